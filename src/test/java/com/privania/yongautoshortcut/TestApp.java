package com.privania.yongautoshortcut;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.privania.yongautoshortcut.AD.FirstActivity;
import com.privania.yongautoshortcut.Activity.MainActivity;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.Bean.SQL.FileBeanSqlUtil;
import com.privania.yongautoshortcut.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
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

    /**
     * The app as a new process has it, started at its launch: the app-wide singletons (EventBus,
     * the automation and store caches) start afresh, then MyApp.init runs, as FirstActivity does.
     */
    static void newProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(app());
        for (Object util : new Object[]{AutoBeanSqlUtil.getInstance(), FileBeanSqlUtil.getInstance()}) {
            Field helper = util.getClass().getDeclaredField("mHelper");
            helper.setAccessible(true);
            helper.set(util, null);
        }
        ((MyApp) app()).init();
    }

    /** Shows the fragment in a plain activity that hosts it. */
    static <F extends Fragment> F show(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout frame = new LinearLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        idle();
        return fragment;
    }

    /** Taps a button of the dialog shown last. */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Types into the input dialog shown last and confirms. */
    static void type(String text) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps an entry of the list dialog shown last. */
    static void choose(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    /** Taps an entry of the popup menu shown last. */
    static void pick(int index) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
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
