// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

/**
 * Stand-in for the maker's permission library (not served by any registry). Each call checks the
 * real permission: granted, it reports true; not granted, it shows the purpose, asks the system
 * for it (from an Activity) and reports false, so the user runs the action again once granted.
 */
public class YYPerUtils {
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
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
        if (context == null) context = sContext;
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, permission);
            return;
        }
        Toast.makeText(context, purpose, Toast.LENGTH_LONG).show();
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{permission}, 1);
        }
        listener.result(false, permission);
    }
}
