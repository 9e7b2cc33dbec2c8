/*
 * Robolectric tests of the automation screens and runner. They cover the first-start import of the
 * bundled automation and building a new automation in the editor. They also cover each entry of a
 * list cell's more menu, running a tapped automation, and pausing, resuming or stopping a run. The
 * last test covers remark text and sorting. Static helpers store fixtures, bind list rows straight
 * from adapters, and wait for background work before asserting. Each test begins from fresh
 * TestApp process state with a debug build.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.TestApp.answer;
import static com.privania.yongautoshortcut.TestApp.app;
import static com.privania.yongautoshortcut.TestApp.choose;
import static com.privania.yongautoshortcut.TestApp.idle;
import static com.privania.yongautoshortcut.TestApp.nextStarted;
import static com.privania.yongautoshortcut.TestApp.toast;
import static com.privania.yongautoshortcut.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.privania.yongautoshortcut.Adapter.ToolAutoAdapter;
import com.privania.yongautoshortcut.AutoUtils.ToolActionData;
import com.privania.yongautoshortcut.AutoUtils.ToolAutoUtils;
import com.privania.yongautoshortcut.Base.ToolMainActivity;
import com.privania.yongautoshortcut.Base.yzautoDevActivity001;
import com.privania.yongautoshortcut.Bean.DoAutoBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.Fragment.SettingFragment;
import com.privania.yongautoshortcut.MyTool.ActionEnum;
import com.privania.yongautoshortcut.MyTool.AddToolActivity;
import com.privania.yongautoshortcut.MyTool.ChoseActionActivity;
import com.privania.yongautoshortcut.MyTool.GroupEnum;
import com.privania.yongautoshortcut.MyTool.MyToolDesignFragment;
import com.privania.yongautoshortcut.Util.BackgroundExecutor;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.ImgUtil;
import com.privania.yongautoshortcut.Util.ShortCutUtils;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AutomationTest {

    @Before
    public void start() throws Exception {
        // Runs before every test so that no state carries over. Tests that need the non-debug
        // paths clear the debuggable flag themselves, later in the test.
        TestApp.newProcess();
        TestApp.debugBuild();
    }

    /** One stored action; detail is its DetailBean as JSON. */
    static ActionBean action(ActionEnum type, String detail, int sortNum, int delay, boolean msUnit) {
        // The action ID is built from sortNum, so sortNum 2 gives action2. Fixtures in one
        // automation therefore need distinct sortNum values. Every fixture starts enabled.
        ActionBean actionBean = new ActionBean();
        actionBean.setActionID("action" + sortNum);
        actionBean.setActionType(type.toString());
        actionBean.setActionName(type.getActionName());
        actionBean.setJsonDetail(detail);
        actionBean.setSortNum(sortNum);
        actionBean.setDelayTime(delay);
        actionBean.setMsUnit(msUnit);
        actionBean.setEnable(true);
        return actionBean;
    }

    static AutoBean auto(String autoID, String name, ActionBean... actions) {
        // The automation is stored at once and returned. Its actions are copied into a new
        // ArrayList so that the list can grow or shrink.
        AutoBean autoBean = new AutoBean(null, autoID, "", name, "", "", "", "", 1, false, true, false, "", "", "", 1,
                null, null, new ArrayList<>(Arrays.asList(actions)), true, "#47b0f1");
        AutoBeanSqlUtil.getInstance().add(autoBean);
        return autoBean;
    }

    /** The cell or row that the list's adapter makes for that position. */
    static View row(RecyclerView list, int position) {
        // Creates and binds a holder straight from the adapter, so a row can be inspected without
        // layout or scrolling. The row carries whatever listeners the adapter attaches.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the background work queued so far is done. */
    static void drainBackground() throws InterruptedException {
        // Queues a count-down after the tasks already queued and waits up to 20 seconds for it. It
        // then idles the main looper so that results posted back to it are applied.
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        idle();
    }

    static ActivityController<ToolMainActivity> toolMain() throws InterruptedException {
        // Builds the main screen, then waits for its background loading, so the list contents are
        // settled when the controller is returned.
        ActivityController<ToolMainActivity> main = Robolectric.buildActivity(ToolMainActivity.class).setup();
        drainBackground();
        return main;
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void firstStartImportsTheShippedAutomationOnceTabsFloatButtonAndReleaseExit() throws Exception {
        // The overlay permission is granted so that the float button can be shown on start.
        ShadowSettings.setCanDrawOverlays(true);
        ToolMainActivity main = toolMain().get();
        // After the first start, the first-run flag is cleared and the one bundled automation is
        // listed.
        assertFalse(DataUtil.getFisrtData(app()));
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("闪一下手电筒", text(row(list(main), 0), R.id.id_name));
        assertTrue(YYFloatButton.isShowing());

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Selecting settings in the bottom navigation swaps the fragment in the main frame. A long
        // press on the navigation bar opens the dev screen while the build is debuggable.
        navigation.setSelectedItemId(R.id.id_menu_setting);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout) instanceof SettingFragment);
        navigation.performLongClick();
        assertEquals(yzautoDevActivity001.class.getName(), nextStarted().getComponent().getClassName());

        // Deleting the imported automation and starting again leaves the list empty, which shows
        // the import runs only on the first start.
        AutoBeanSqlUtil.getInstance().delByID("auto_demo_light");
        ToolMainActivity again = toolMain().get();
        assertTrue(AutoBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals(View.VISIBLE, again.findViewById(R.id.id_empty).getVisibility());

        // With the debuggable flag cleared, building the main screen must request exactly one
        // process exit. The trap is released in finally, so a failure cannot leave it set.
        app().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        int[] exits = TestApp.trapExit();
        try {
            Robolectric.buildActivity(ToolMainActivity.class).setup();
        } finally {
            TestApp.releaseExit();
        }
        assertEquals(1, exits[0]);
    }

    /**
     * The picker is built from the exact intent the editor launched, so it gets whatever extras
     * the editor passes.
     */
    private static ChoseActionActivity openPicker(AddToolActivity edit) {
        edit.findViewById(R.id.id_add_action).performClick();
        return Robolectric.buildActivity(ChoseActionActivity.class, nextStarted()).setup().get();
    }

    /**
     * Actions are shown on one page per GroupEnum. An action's row position is the number of
     * actions in the same group with a lower ordinal. For example, an action preceded by two
     * actions of its group in ActionEnum sits at position 2 on its page. The name check confirms
     * the position before the click.
     */
    private static void tapAction(ChoseActionActivity chose, ActionEnum action) {
        GroupEnum group = action.getGroupType();
        ViewPager pager = chose.findViewById(R.id.id_view_pager);
        pager.setCurrentItem(group.ordinal());
        idle();
        // The page must be current and the looper idle first, so that the fragment the pager
        // adapter holds for the group has built its ListView.
        ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(group.ordinal()).getView();
        int position = (int) Arrays.stream(ActionEnum.values())
                .filter(a -> a.getGroupType() == group && a.ordinal() < action.ordinal()).count();
        assertEquals(action.getActionName(), text(list.getAdapter().getView(position, null, list), R.id.tv_name));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorPicksActionsWithTheirValuesColoursAndIconAndSavesAsANewAutomation() throws Exception {
        // Marks the first start as done, so nothing is imported and the list starts empty.
        DataUtil.setFisrtData(app(), false);
        ToolMainActivity main = toolMain().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        ((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        // The first child of the title bar opens the editor, and so does the add button used next.
        assertEquals(AddToolActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.id_add).performClick();
        AddToolActivity edit = Robolectric.buildActivity(AddToolActivity.class, nextStarted()).setup().get();

        // Saving with no actions only shows a toast and keeps the editor open.
        edit.findViewById(R.id.id_done).performClick();
        assertEquals("您还没添加动作哦！", toast());
        assertFalse(edit.isFinishing());

        ChoseActionActivity chose = openPicker(edit);
        TabLayout tabs = chose.findViewById(R.id.id_tablayout);
        assertEquals(GroupEnum.values().length, tabs.getTabCount());
        assertEquals(GroupEnum.TOOL.getGroupName(), tabs.getTabAt(GroupEnum.TOOL.ordinal()).getText().toString());
        // TOOL_WEB asks for a value. An empty entry keeps the picker open; a filled entry adds the
        // action and closes the picker.
        tapAction(chose, ActionEnum.TOOL_WEB);
        type("");
        assertFalse(chose.isFinishing());
        tapAction(chose, ActionEnum.TOOL_WEB);
        type("https://a.example");
        assertTrue(chose.isFinishing());
        chose = openPicker(edit);
        // SYSTEM_WIFI offers a list of choices instead of text input. Picking choice 1 stores the
        // action and closes the picker.
        tapAction(chose, ActionEnum.SYSTEM_WIFI);
        choose(1);
        assertTrue(chose.isFinishing());
        RecyclerView actions = edit.findViewById(R.id.id_action_listview);
        assertEquals(2, actions.getAdapter().getItemCount());
        // A remark joins the action's label with its value, so the web action's remark ends with
        // the address typed above.
        assertEquals("打开网页：https://a.example", text(row(actions, 0), R.id.tv_remark));
        assertEquals("关闭wifi", text(row(actions, 1), R.id.tv_remark));

        // Colour choice 1 tints the background red through a SRC_ATOP filter, and the saved cell
        // must show the same filter.
        edit.findViewById(R.id.id_color).performClick();
        choose(1);
        PorterDuffColorFilter red = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        assertEquals(red, ((ImageView) edit.findViewById(R.id.id_bg)).getColorFilter());
        // A 300x200 picture is provided and image read permission is granted. After the picture is
        // chosen and confirmed, the stored icon decodes to a bitmap 100 pixels wide.
        TestApp.picture("icon.png", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        edit.findViewById(R.id.auto_icon).performClick();
        choose(1);
        answer(AlertDialog.BUTTON_POSITIVE);
        edit.findViewById(R.id.id_done).performClick();
        assertTrue(edit.isFinishing());
        AutoBean saved = AutoBeanSqlUtil.getInstance().searchAll().get(0);
        // An automation saved without a name gets the default name. Both actions are kept.
        assertEquals("新组件", saved.getAutoName());
        assertEquals(2, saved.getActionList().size());
        assertEquals(100, ImgUtil.stringToBitMap(saved.getAutoIcon()).getWidth());

        // Saving launches the main screen. That screen's first cell shows the name, an action
        // count of 2 and the same red tint.
        Intent home = nextStarted();
        assertEquals(ToolMainActivity.class.getName(), home.getComponent().getClassName());
        View cell = row(list(Robolectric.buildActivity(ToolMainActivity.class, home).setup().get()), 0);
        assertEquals("新组件", text(cell, R.id.id_name));
        assertEquals("包含2个动作", text(cell, R.id.id_detail));
        assertEquals(red, ((ImageView) cell.findViewById(R.id.id_bg)).getColorFilter());
    }

    @Test
    public void screensLeaveTheEventBusWhenClosedAndARecreatedListStillOpensTheEditor() throws Exception {
        DataUtil.setFisrtData(app(), false);
        ActivityController<ToolMainActivity> main = toolMain();
        // The list fragment and the editor must both unregister from EventBus when their screens
        // are destroyed.
        Object list = main.get().getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        ActivityController<AddToolActivity> edit = Robolectric.buildActivity(AddToolActivity.class).setup();
        edit.destroy();
        main.destroy();
        assertFalse(EventBus.getDefault().isRegistered(list));
        assertFalse(EventBus.getDefault().isRegistered(edit.get()));

        // As the system recreates it: through the no-argument constructor.
        TestApp.show(new MyToolDesignFragment()).getView().findViewById(R.id.id_add).performClick();
        assertEquals(AddToolActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static void more(ActivityController<ToolMainActivity> main, int position, int entry) {
        // Pause and resume bring the list up to date with the stored automations before each menu
        // use, because the previous step may have added, renamed or removed one.
        main.pause().resume();
        row(list(main.get()), position).findViewById(R.id.img_more).performClick();
        choose(entry);
    }

    @Test
    public void moreMenuEditsCopiesSharesPinsAndDeletes() throws Exception {
        DataUtil.setFisrtData(app(), false);
        auto("auto1", "新组件", action(ActionEnum.TOOL_WEB, "{\"text\":\"https://a.example\"}", 0, 0, true));
        ActivityController<ToolMainActivity> main = toolMain();

        // Entry 0 opens the editor with the automation's ID. Saving there updates that row, so the
        // table still holds one automation with the same ID and the new name.
        more(main, 0, 0);
        Intent editIntent = nextStarted();
        assertEquals("auto1", editIntent.getStringExtra("autoID"));
        AddToolActivity edit = Robolectric.buildActivity(AddToolActivity.class, editIntent).setup().get();
        EditText name = edit.findViewById(R.id.id_edit_name);
        assertEquals("新组件", name.getText().toString());
        name.setText("改名");
        edit.findViewById(R.id.id_done).performClick();
        List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        assertEquals("auto1", all.get(0).getAutoID());
        assertEquals("改名", all.get(0).getAutoName());
        // Takes the launch queued by saving, so that later checks only see newer launches.
        nextStarted();

        // Entry 1 makes a copy. The copy gets a suffixed name and a new ID, and its actions are
        // pointed at that new ID.
        more(main, 0, 1);
        all = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals("改名_副本", all.get(1).getAutoName());
        assertNotEquals("auto1", all.get(1).getAutoID());
        assertEquals(all.get(1).getAutoID(), all.get(1).getActionList().get(0).getAutoID());

        // Entry 4 deletes only after a confirm. Here it acts on the copy at position 1, so the
        // count drops from 2 to 1 only on the positive answer.
        more(main, 1, 4);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, AutoBeanSqlUtil.getInstance().searchAll().size());
        more(main, 1, 4);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, AutoBeanSqlUtil.getInstance().searchAll().size());

        // Entry 2 shares through a chooser. The inner send intent carries a content URI, and its
        // stream is a JSON array of automations.
        more(main, 0, 2);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = app().getContentResolver().openInputStream(uri)) {
            AutoBean[] shared = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), AutoBean[].class);
            assertEquals("改名", shared[0].getAutoName());
        }

        // Entry 3 pins only after a confirm. The negative answer opens the app's details settings
        // instead, and the positive answer pins a shortcut labelled with the automation's name.
        more(main, 0, 3);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        more(main, 0, 3);
        answer(AlertDialog.BUTTON_POSITIVE);
        List<ShortcutInfo> pinned = app().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("改名", pinned.get(0).getShortLabel().toString());
        // A ToolAutoAdapter built directly on the application context can pin too, and it reports
        // success with a toast.
        SwipeMenuRecyclerView appList = new SwipeMenuRecyclerView(app(), null);
        appList.setAdapter(new ToolAutoAdapter(app(), appList, AutoBeanSqlUtil.getInstance().searchAll()));
        ShadowToast.reset();
        row(appList, 0).findViewById(R.id.img_more).performClick();
        choose(3);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("发送成功！", toast());
        // Starting RunActivity from the pinned shortcut's intent runs the automation. This is seen
        // when the web action launches its address.
        Robolectric.buildActivity(ShortCutUtils.RunActivity.class, pinned.get(0).getIntent()).setup();
        TestApp.waitFor(() -> {
            Intent web = nextStarted();
            return web != null && "https://a.example".equals(web.getDataString());
        });

        // A long press on the more button opens the editor. The menu has 6 entries in a debug
        // build and 5 once the debuggable flag is cleared.
        row(list(main.get()), 0).findViewById(R.id.img_more).performLongClick();
        assertEquals(AddToolActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(list(main.get()), 0).findViewById(R.id.img_more).performClick();
        assertEquals(6, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        app().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        row(list(main.get()), 0).findViewById(R.id.img_more).performClick();
        assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void tappingACellRunsTheEnabledActionsInOrderAfterTheirDelays() throws Exception {
        DataUtil.setFisrtData(app(), false);
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The sortNum 3 action is disabled, and the final check that nothing more launches
        // confirms it never runs.
        ActionBean disabled = action(ActionEnum.TOOL_URL_SCHEME, "{\"text\":\"demo://off\"}", 3, 0, true);
        disabled.setEnable(false);
        // Actions run by sortNum, not by list order. The click (0) runs first, then the web page
        // (1) after 300 ms, then wifi off (2), whose delay of 1 is not in milliseconds.
        auto("auto1", "运行", action(ActionEnum.SYSTEM_WIFI, "{\"open\":false}", 2, 1, false),
                action(ActionEnum.ACTION_CLICK_PLUS, "{\"pointX0\":5,\"pointY0\":5}", 0, 0, true),
                action(ActionEnum.TOOL_WEB, "{\"text\":\"https://a.example\"}", 1, 300, true), disabled);
        ToolMainActivity main = toolMain().get();
        row(list(main), 0).performClick();
        // The tap starts the run at once and records its ID in SDK.nowAutoID. The page opens only
        // after its delay, so nothing has launched yet.
        assertEquals("auto1", SDK.nowAutoID);
        assertNull(nextStarted());
        TestApp.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("https://a.example", nextStarted().getDataString());
        // Wifi is still on when the page opens and turns off only afterwards. When the run ends,
        // the ID is reset to empty.
        assertTrue(wifi.isWifiEnabled());
        TestApp.waitFor(() -> !wifi.isWifiEnabled());
        TestApp.waitFor(() -> "".equals(SDK.nowAutoID));
        assertNull(nextStarted());
    }

    @Test
    public void pauseHoldsARunResumeGoesOnAndStopEndsIt() throws Exception {
        AutoBean web = auto("auto1", "网页", action(ActionEnum.TOOL_WEB, "{\"text\":\"https://a.example\"}", 0, 200, true));
        EventBus.getDefault().post(new DoAutoBean(ToolActionData.DOAUTO_TYPE_START, web));
        // A pause right after start holds the run, so no page opens during a 600 ms wait despite
        // the 200 ms delay. Resume lets the page open.
        EventBus.getDefault().post(new DoAutoBean(ToolActionData.DOAUTO_TYPE_PAUSE, null));
        Thread.sleep(600);
        idle();
        assertNull(nextStarted());
        EventBus.getDefault().post(new DoAutoBean(ToolActionData.DOAUTO_TYPE_RESUME, null));
        TestApp.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        nextStarted();

        EventBus.getDefault().post(new DoAutoBean(ToolActionData.DOAUTO_TYPE_START, web));
        // Stop clears SDK.nowAutoID straight after the post, and the pending page never opens.
        EventBus.getDefault().post(new DoAutoBean(ToolActionData.DOAUTO_TYPE_STOP, null));
        assertEquals("", SDK.nowAutoID);
        Thread.sleep(600);
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void remarksComeFromTheStoredRemarkElseFromTheTypeAndSortingFollowsSortNum() {
        ActionBean click = action(ActionEnum.ACTION_CLICK_PLUS, "{\"pointX0\":10,\"pointY0\":20,\"repeat\":2,\"druation\":50}", 2, 0, false);
        // The click remark lists the point, the repeat count and the duration in ms, built here
        // from 10,20 with repeat 2 and druation 50.
        assertEquals("位置10,20,2次,50ms", ToolAutoUtils.getRemark(click));
        ActionBean volume = action(ActionEnum.SYSTEM_VOLUME_NUM, "{\"progress\":50}", 0, 0, false);
        assertEquals("音量大小：50", ToolAutoUtils.getRemark(volume));
        // A type with no values set falls back to the prompt text.
        assertEquals("点击此处可备注", ToolAutoUtils.getRemark(action(ActionEnum.TIP_DIALOG_IMG_NEW, "{}", 1, 0, false)));
        // A stored remark overrides the generated one. For an unknown type such as GONE, the
        // stored remark is the only text.
        volume.setActionRemark("调大");
        assertEquals("调大", ToolAutoUtils.getRemark(volume));
        ActionBean unknown = action(ActionEnum.TOOL_WEB, "{}", 1, 0, false);
        unknown.setActionType("GONE");
        unknown.setActionRemark("旧动作");
        assertEquals("旧动作", ToolAutoUtils.getRemark(unknown));

        List<ActionBean> list = new ArrayList<>(Arrays.asList(click, unknown, volume));
        // sortList orders by sortNum, so the input with sort numbers 2, 1, 0 becomes volume (0),
        // unknown (1), click (2).
        ToolAutoUtils.sortList(list);
        assertEquals(Arrays.asList(volume, unknown, click), list);

        auto("auto1", "两步", click, volume);
        volume.setAutoID("auto1");
        // getActionNum gives 1 for this action while auto1 is stored and 0 once auto1 is deleted,
        // so the result depends on the stored automation, not on the action alone.
        assertEquals(1, ToolAutoUtils.getActionNum(volume));
        AutoBeanSqlUtil.getInstance().delByID("auto1");
        assertEquals(0, ToolAutoUtils.getActionNum(volume));
    }
}
