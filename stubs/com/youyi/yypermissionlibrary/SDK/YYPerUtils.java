// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Stand-in for the maker's permission library (not served by any registry). Each call checks the
 * real permission: granted, it reports true; not granted, it shows the purpose, asks the system
 * for it (from the given Activity, else from the resumed one) and reports false, so the user runs
 * the action again once granted.
 */
public class YYPerUtils {
    private static Context sContext;
    private static Activity sResumed;

    // Remembers the resumed Activity, so a call without one can still ask the system.
    private static final Application.ActivityLifecycleCallbacks RESUMED = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            sResumed = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (sResumed == activity) sResumed = null;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
        // The app calls this more than once; unregistering first keeps one registration.
        Application app = (Application) sContext;
        app.unregisterActivityLifecycleCallbacks(RESUMED);
        app.registerActivityLifecycleCallbacks(RESUMED);
    }

    // Before initContext runs (a screen started by its intent), the running app is taken.
    private static Context context() {
        if (sContext == null) {
            try {
                initContext((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return sContext;
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(context());
    }

    public static boolean hasSD() {
        return granted(pictures());
    }

    public static boolean hasCamera() {
        return granted(Manifest.permission.CAMERA);
    }

    public static boolean hasCall() {
        return granted(Manifest.permission.CALL_PHONE);
    }

    public static boolean hasLocaton() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static boolean granted(String permission) {
        return context().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void camera(Context context, String purpose, OnPerListener listener) {
        check(context, purpose, Manifest.permission.CAMERA, listener);
    }

    public static void cameraThree(Context context, String purpose, OnPerListener listener) {
        check(context, purpose, Manifest.permission.CAMERA, listener);
    }

    public static void callThree(Context context, String purpose, OnPerListener listener) {
        check(context, purpose, Manifest.permission.CALL_PHONE, listener);
    }

    public static void call(Context context, String purpose, OnPerListener listener) {
        check(context, purpose, Manifest.permission.CALL_PHONE, listener);
    }

    public static void location(OnPerListener listener) {
        check(null, "定位权限申请目的：\n用于获取当前位置", Manifest.permission.ACCESS_FINE_LOCATION, listener);
    }

    public static void sd(Context context, String purpose, OnPerListener listener) {
        check(context, purpose, pictures(), listener);
    }

    public static void sdMIThree(Context context, String purpose, OnPerListener listener) {
        check(context, purpose, pictures(), listener);
    }

    private static String pictures() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private static void check(Context context, String purpose, String permission, OnPerListener listener) {
        if (context == null) context = context();
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, permission);
            return;
        }
        Toast.makeText(context, purpose, Toast.LENGTH_LONG).show();
        Activity activity = context instanceof Activity ? (Activity) context : sResumed;
        if (activity != null) {
            activity.requestPermissions(new String[]{permission}, 1);
        }
        listener.result(false, permission);
    }
}
