package com.privania.yongautoshortcut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import storeserver.StoreServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the app as Android's launcher does (its MAIN/LAUNCHER
 * activity), or the activity named by -Dactivity (e.g. Base.ToolMainActivity) by its intent, or
 * hosts the fragment named by -Dfragment (e.g. TooStore.ShareFragment) in a plain activity, and
 * leaves a picture of the screen it shows in target/screen.png. The store's server stand-in runs on
 * this machine and the store setting points at it. The app runs as its release build, so a
 * signature check exits; that exit is caught and reported.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        RuntimeEnvironment.getApplication().getSharedPreferences("HttpUtilXYPro", 0).edit()
                .putString("host", StoreServer.start().url()).commit();
        String name = System.getProperty("activity", "");
        String fragment = System.getProperty("fragment", "");
        Intent launcher = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName)
                : new Intent().setClassName(packageName, packageName + "." + name);
        if (!fragment.isEmpty()) {
            launcher = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class);
        }
        Class<? extends Activity> activityClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        int[] exits = TestApp.trapExit();
        Activity activity;
        try {
            activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
            if (!fragment.isEmpty()) {
                FrameLayout host = new FrameLayout(activity);
                host.setId(View.generateViewId());
                activity.setContentView(host);
                ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(host.getId(), Class.forName(packageName + "." + fragment).asSubclass(Fragment.class).newInstance())
                        .commitNow();
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            TestApp.releaseExit();
        }
        if (exits[0] > 0) {
            System.out.println(activityClass.getSimpleName() + " exited the app (System.exit), as the release build does at its signature check");
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activityClass.getSimpleName() + ": " + file.getAbsolutePath());
    }
}
