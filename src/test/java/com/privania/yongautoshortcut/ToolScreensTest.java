/*
 * Four Robolectric tests drive three tool screens: the first-run guide, the automation settings
 * screen (tested twice, once for settings and once for backup and restore) and the permission
 * screen. Each test clicks real views, then checks stored preferences, started intents, toasts,
 * dialog results and database rows. The helpers imported from TestApp and AutomationTest carry
 * dialog answers and observations between steps. Two private helpers find a settings row's switch
 * and a permission row's state label by child position, so both rely on each row's layout order.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.AutomationTest.action;
import static com.privania.yongautoshortcut.AutomationTest.auto;
import static com.privania.yongautoshortcut.AutomationTest.text;
import static com.privania.yongautoshortcut.TestApp.answer;
import static com.privania.yongautoshortcut.TestApp.app;
import static com.privania.yongautoshortcut.TestApp.choose;
import static com.privania.yongautoshortcut.TestApp.idle;
import static com.privania.yongautoshortcut.TestApp.nextStarted;
import static com.privania.yongautoshortcut.TestApp.toast;
import static com.privania.yongautoshortcut.TestApp.type;
import static com.privania.yongautoshortcut.TestApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.privania.yongautoshortcut.AD.FirstActivity;
import com.privania.yongautoshortcut.Base.BaseAutoSettingActivity;
import com.privania.yongautoshortcut.Base.ToolFirstGuideActivity;
import com.privania.yongautoshortcut.Base.ToolPermissionSetting;
import com.privania.yongautoshortcut.Bean.ChangViewBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.MyTool.ActionEnum;
import com.privania.yongautoshortcut.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric runs the activities on the JVM with shadowed Android classes, so started intents and
 * permission requests are recorded for the assertions rather than carried out.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /**
     * JUnit runs this before each of the four tests, so every test starts from what
     * TestApp.newProcess sets up rather than from the screens a previous test left.
     */
    @Before
    public void start() throws Exception {
        TestApp.newProcess();
    }

    @Test
    public void guideShowsThreePagesStartsTheAppAndLeavesOnTheSecondBack() {
        ToolFirstGuideActivity guide = Robolectric.setupActivity(ToolFirstGuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.id_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) guide.findViewById(R.id.indicator)).getChildCount());
        // Jumps to the last page, index 2 of 0..2, before the start button is tapped.
        pager.setCurrentItem(2);
        idle();
        guide.findViewById(R.id.id_start).performClick();
        // Tapping start is expected to do three things: store HasShowGuide=true in the shared
        // preferences file named DataUtil (mode 0 is MODE_PRIVATE), start FirstActivity and finish
        // the guide.
        assertTrue(app().getSharedPreferences("DataUtil", 0).getBoolean("HasShowGuide", false));
        assertEquals(FirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A fresh guide checks the double-back exit: the first BACK only shows the toast and keeps
        // the activity, and the second BACK finishes it.
        ToolFirstGuideActivity again = Robolectric.setupActivity(ToolFirstGuideActivity.class);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(again.isFinishing());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    public static class Views {
        final List<ChangViewBean> events = new ArrayList<>();

        @Subscribe
        public void onChange(ChangViewBean event) {
            events.add(event);
        }
    }

    /**
     * Treats the row layout's last child as its switch, so a row whose switch is not last would
     * fail the cast or toggle the wrong view.
     */
    private static CompoundButton toggle(BaseAutoSettingActivity screen, int row) {
        ViewGroup layout = screen.findViewById(row);
        return (CompoundButton) layout.getChildAt(layout.getChildCount() - 1);
    }

    @Test
    public void settingsStoreAtOnceEditTheDelayPickTheTipAndReset() {
        // The controller is kept so the same screen can later be paused and resumed.
        ActivityController<BaseAutoSettingActivity> controller = Robolectric.buildActivity(BaseAutoSettingActivity.class).setup();
        BaseAutoSettingActivity screen = controller.get();
        toggle(screen, R.id.id_float_hide_layout).performClick();
        toggle(screen, R.id.id_lock_layout).performClick();
        assertTrue(DataUtil.getHideFloat(app()));
        assertTrue(DataUtil.getLockStop(app()));
        // The vibrate flag is set in DataUtil rather than through the screen. After
        // pause().resume() its switch reads checked, so the screen is expected to reload switch
        // states on resume, not only when created.
        DataUtil.setCloseAllVibrate(app(), true);
        controller.pause().resume();
        assertTrue(toggle(screen, R.id.id_close_allvibrate_layout).isChecked());
        assertTrue(toggle(screen, R.id.id_float_hide_layout).isChecked());

        // The first entry of "5" is stored and shown as 5 seconds. The later "abc" and empty
        // entries are expected to leave the stored 5 unchanged.
        screen.findViewById(R.id.id_delaytime_layout).performClick();
        type("5");
        assertEquals("5秒", text(screen.getWindow().getDecorView(), R.id.id_delaytime));
        screen.findViewById(R.id.id_delaytime_layout).performClick();
        type("abc");
        screen.findViewById(R.id.id_delaytime_layout).performClick();
        type("");
        assertEquals(5, DataUtil.getNormalDelayTime(app()));
        // The tip buttons id_bt3 and id_bt2 store the run-tip values 3 and 2.
        screen.findViewById(R.id.id_bt3).performClick();
        assertEquals(3, DataUtil.getRunTip(app()));
        screen.findViewById(R.id.id_bt2).performClick();
        assertEquals(2, DataUtil.getRunTip(app()));

        // Turning the battery row on stores the flag and asks the system to exempt this package
        // from battery optimisation, with the data package:<this package name>.
        toggle(screen, R.id.id_batter_layout).performClick();
        assertTrue(DataUtil.getPowerSet(app()));
        android.content.Intent battery = nextStarted();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + app().getPackageName(), battery.getDataString());

        Views views = new Views();
        // The counter is registered only around the reset, so it counts only the ChangViewBean
        // posts caused by it. The title bar's child at index 2 opens a confirmation, and
        // BUTTON_POSITIVE confirms it.
        EventBus.getDefault().register(views);
        ((ViewGroup) screen.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        EventBus.getDefault().unregister(views);
        // The reset is expected to post exactly one ChangViewBean and restore the defaults: delay
        // 1 and tip 1, hide-float, lock-stop and vibrate off, and pause-call and click-view on.
        assertEquals(1, views.events.size());
        assertEquals(1, DataUtil.getNormalDelayTime(app()));
        assertEquals(1, DataUtil.getRunTip(app()));
        assertFalse(DataUtil.getHideFloat(app()) || DataUtil.getLockStop(app()) || DataUtil.getCloseAllVibrate(app()));
        assertTrue(DataUtil.getPauseCall(app()) && DataUtil.getClickView(app()));
        // The open screen is expected to refresh too: the delay text goes back to 1 second and the
        // first tip button is checked.
        assertEquals("1秒", text(screen.getWindow().getDecorView(), R.id.id_delaytime));
        assertTrue(((CompoundButton) screen.findViewById(R.id.id_bt1)).isChecked());
    }

    @Test
    public void backupWritesEveryAutomationToThePickedFolderAndRestoreAddsThemBack() throws Exception {
        // Two automations are stored first. The backup is expected to keep their order, so
        // saved[1] is the second one.
        auto("auto1", "一", action(ActionEnum.TOOL_WEB, "{\"text\":\"https://a.example\"}", 0, 1, false));
        auto("auto2", "二", action(ActionEnum.SYSTEM_WIFI, "{\"open\":true}", 0, 1, false));
        // The Download folder is created so the backup has a place to go and can be listed
        // afterwards.
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        download.mkdirs();
        BaseAutoSettingActivity screen = Robolectric.setupActivity(BaseAutoSettingActivity.class);
        screen.findViewById(R.id.id_savefile_layout).performClick();
        choose(0);
        // Exactly one file is expected, named with the backup prefix followed by digits and .tsm.
        File[] backups = download.listFiles((dir, name) -> name.matches("自动化小组件备份文件\\d+\\.tsm"));
        assertEquals(1, backups.length);
        // The file is read as UTF-8 JSON, which Gson parses into an AutoBean array.
        AutoBean[] saved = new Gson().fromJson(new String(Files.readAllBytes(backups[0].toPath()), StandardCharsets.UTF_8), AutoBean[].class);
        assertEquals("二", saved[1].getAutoName());

        // Both rows are deleted so the restore can be seen adding them back. The row count and the
        // success toast are awaited with waitFor rather than asserted at once.
        AutoBeanSqlUtil.getInstance().delByID("auto1");
        AutoBeanSqlUtil.getInstance().delByID("auto2");
        screen.findViewById(R.id.id_backfile_layout).performClick();
        choose(0);
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> AutoBeanSqlUtil.getInstance().searchAll().size() == 2);
        waitFor(() -> "数据恢复成功".equals(toast()));

        // The unparsable file's modification time is set 60000 ms (one minute) ahead, so the test
        // relies on choose(0) picking this newest file. The failed restore must show the failure
        // toast and keep the two rows.
        File broken = new File(download, "坏的.tsm");
        Files.write(broken.toPath(), "not a list".getBytes(StandardCharsets.UTF_8));
        broken.setLastModified(System.currentTimeMillis() + 60000);
        screen.findViewById(R.id.id_backfile_layout).performClick();
        choose(0);
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "数据恢复失败".equals(toast()));
        assertEquals(2, AutoBeanSqlUtil.getInstance().searchAll().size());
    }

    /**
     * Reads the row's child at index 1 as its state label, so this depends on the label sitting at
     * that position.
     */
    private static String state(ToolPermissionSetting screen, int row) {
        ViewGroup layout = screen.findViewById(row);
        return ((TextView) layout.getChildAt(1)).getText().toString();
    }

    @Test
    public void permissionRowsShowTheRealStateAndAskForIt() {
        ActivityController<ToolPermissionSetting> controller = Robolectric.buildActivity(ToolPermissionSetting.class).setup();
        ToolPermissionSetting screen = controller.get();
        // At start nothing is granted. The accessibility and overlay rows read NO, the four
        // runtime-permission rows read not granted, and id_per_hou is hidden under Robolectric's
        // default manufacturer.
        assertEquals("NO", state(screen, R.id.id_per_as));
        assertEquals("NO", state(screen, R.id.id_per_float));
        assertEquals(View.GONE, screen.findViewById(R.id.id_per_hou).getVisibility());
        for (int row : new int[]{R.id.id_per_sd, R.id.id_per_camera, R.id.id_per_call, R.id.id_per_location}) {
            assertEquals("未授权", state(screen, row));
        }

        // The accessibility and overlay rows open system settings pages. The call and location
        // rows instead request runtime permissions, which the activity's shadow records.
        screen.findViewById(R.id.id_per_as).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        screen.findViewById(R.id.id_per_float).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        screen.findViewById(R.id.id_per_call).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        screen.findViewById(R.id.id_per_location).performClick();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        // A grant through the application shadow only shows after pause().resume(), so the screen
        // is expected to re-check on resume. Call stays not granted until its own grant.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertEquals("已授权", state(screen, R.id.id_per_camera));
        assertEquals("未授权", state(screen, R.id.id_per_call));
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        controller.pause().resume();
        assertEquals("已授权", state(screen, R.id.id_per_call));

        // The manufacturer is read when a screen is created, so a new activity is set up to see
        // id_per_hou become visible.
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals(View.VISIBLE, Robolectric.setupActivity(ToolPermissionSetting.class).findViewById(R.id.id_per_hou).getVisibility());
    }
}
