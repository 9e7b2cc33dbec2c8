package com.privania.yongautoshortcut;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.privania.yongautoshortcut.AD.FirstActivity;
import com.privania.yongautoshortcut.Activity.MainActivity;
import com.privania.yongautoshortcut.Util.DataUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests. */
final class TestApp {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is queued on the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
            idle();
        }
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The app as a debug build has it, so MainActivity's signature check lets it pass. */
    static void debugBuild() {
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /** A launch after the agreement was accepted, as a debug build; waits for the first-run seeding. */
    static ActivityController<MainActivity> startMain() throws InterruptedException {
        DataUtil.setFisrtTip(app(), false);
        Robolectric.setupActivity(FirstActivity.class);
        debugBuild();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        GridView grid = main.get().findViewById(R.id.id_gridview);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        return main;
    }

    /** Turns System.exit into an exception that the app's exit() catches, and counts the calls. */
    @SuppressWarnings("removal")
    static int[] trapExit() {
        int[] exits = {0};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits[0]++;
                throw new SecurityException("exit " + status);
            }
        });
        return exits;
    }

    @SuppressWarnings("removal")
    static void releaseExit() {
        System.setSecurityManager(null);
    }

    /** Saves a picture into the device's Pictures folder, newer than those already there. */
    static File picture(String name, Bitmap bitmap) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File[] all = dir.listFiles();
        file.setLastModified(System.currentTimeMillis() + 1000L * all.length);
        return file;
    }
}
