/*
 * Tests the shared store end to end against a local StoreServer. Before each test, the app
 * singletons are reset as a new process would have them. The server is then started, and the
 * "host" preference of HttpUtilXYPro is pointed at it. share seeds files on the server. Pages are
 * reached through ShareFragment's ViewPager and read from each page's RecyclerView. Paging and
 * refresh come from scrolling and synthetic drags on the refresh layout. Requests answer off the
 * main thread, so checks go through TestApp.waitFor, which polls while it idles the main looper.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.AutomationTest.action;
import static com.privania.yongautoshortcut.AutomationTest.auto;
import static com.privania.yongautoshortcut.AutomationTest.row;
import static com.privania.yongautoshortcut.AutomationTest.text;
import static com.privania.yongautoshortcut.TestApp.answer;
import static com.privania.yongautoshortcut.TestApp.app;
import static com.privania.yongautoshortcut.TestApp.choose;
import static com.privania.yongautoshortcut.TestApp.idle;
import static com.privania.yongautoshortcut.TestApp.nextStarted;
import static com.privania.yongautoshortcut.TestApp.pick;
import static com.privania.yongautoshortcut.TestApp.toast;
import static com.privania.yongautoshortcut.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.privania.yongautoshortcut.Base.ToolMainActivity;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.Bean.SQL.FileBean;
import com.privania.yongautoshortcut.Bean.SQL.FileBeanSqlUtil;
import com.privania.yongautoshortcut.MyTool.ActionEnum;
import com.privania.yongautoshortcut.TooStore.ShareDetailActivity;
import com.privania.yongautoshortcut.TooStore.ShareFragment;
import com.privania.yongautoshortcut.TooStore.ShareTypeEnum;
import com.privania.yongautoshortcut.TooStore.ShareUploadActivity;
import com.privania.yongautoshortcut.TooStore.ShareUtils;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.HttpUtilXYPro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Replaced whenever serve runs, and stopped after each test.
     */
    private StoreServer mServer;

    @Before
    public void start() throws Exception {
        // Fresh EventBus and database helpers keep earlier tests' state out. scriptBean is cleared
        // because the upload screen treats a non-null value as an earlier upload.
        TestApp.newProcess();
        DataUtil.scriptBean = null;
        serve();
    }

    @After
    public void stop() {
        mServer.stop();
    }

    /** A new store server on this machine, which the store setting points at. */
    private void serve() {
        mServer = StoreServer.start();
        // commit writes the host at once, before any request can read it.
        app().getSharedPreferences("HttpUtilXYPro", Context.MODE_PRIVATE).edit().putString("host", mServer.url()).commit();
    }

    /** A file on the server holding the automation autoID, named name, tinted red. */
    private void share(String autoID, String name, int downloads, ShareTypeEnum type) {
        // The content is a whole AutoBean with one web action, stored as Gson JSON, so a download
        // can rebuild the automation from it.
        AutoBean content = new AutoBean(null, autoID, "", name, "", "", "", "", 1, false, true, false, "", "", "", 1, null, null,
                new ArrayList<>(List.of(action(ActionEnum.TOOL_WEB, "{\"text\":\"https://a.example\"}", 0, 1, false))), true, "#FF0000");
        // The part of the name after ## is expected to tint the row, red here. The downloads count
        // is shown on the row, and the sharer line of the detail screen is built from the uploader
        // field dev123456.
        mServer.put(new FileBean(autoID, name + ".tsm", name + "##FF0000", "", "简介" + name, downloads, "", 0, "dev123456", type.toString()),
                new Gson().toJson(content));
    }

    /** The store shown in an activity that hosts it, as the start command does. */
    private static ShareFragment showStore() {
        // Each call builds a new host activity, so each call shows a fresh store.
        return TestApp.show(new ShareFragment());
    }

    /** An activity that shows the store, which the system can recreate. */
    public static class StoreHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            setContentView(R.layout.activity_main);
            if (state == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.id_main_framelayout, new ShareFragment()).commitNow();
            }
        }
    }

    /**
     * Selects the tab by the type's ordinal and runs the page switch. This relies on getItem
     * returning the page already attached at that position, since a newly made fragment would have
     * no view.
     */
    private static View page(ShareFragment store, ShareTypeEnum type) {
        ViewPager pager = store.getView().findViewById(R.id.id_viewpager);
        pager.setCurrentItem(type.ordinal());
        idle();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(type.ordinal());
        return page.getView();
    }

    private static String shown(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static RecyclerView rows(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    /**
     * Gives 0 while the page has no adapter yet, so waits can poll before the first load ends.
     */
    private static int count(View page) {
        RecyclerView.Adapter adapter = rows(page).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** A finger drag on the refresh layout from one height to another. */
    private static void drag(View page, float fromY, float toY) {
        View layout = page.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, toY, 0));
        idle();
    }

    /**
     * Scrolls far past the end so the list rests at its bottom, and idles five seconds so the
     * scroll settles before the upward drag.
     */
    private static void loadMore(View page) {
        ((NestedScrollView) page.findViewById(R.id.id_netscrollview)).scrollTo(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        drag(page, 300, 100);
    }

    @Test
    public void storeListsATypeMostDownloadedFirstLoadsMoreRefreshesAndKeepsACache() throws Exception {
        // Twelve Hot files, more than one page of ten, plus one TOOL file that must appear only on
        // its own tab.
        for (int i = 0; i < 12; i++) {
            share("hot" + i, "热门" + i, i, ShareTypeEnum.Hot);
        }
        share("tool", "工具一", 99, ShareTypeEnum.TOOL);
        ShareFragment store = showStore();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) store.getView().findViewById(R.id.id_tablayout)).getChildAt(0);
        // One tab per ShareTypeEnum value, with Hot first.
        assertEquals(ShareTypeEnum.values().length, tabs.getChildCount());
        assertEquals("热门", ((TextView) tabs.getChildAt(0)).getText().toString());

        View hot = page(store, ShareTypeEnum.Hot);
        // The first load brings a page of ten out of the twelve.
        waitFor(() -> count(hot) == 10);
        View first = row(rows(hot), 0);
        assertEquals("热门9", text(first, R.id.id_name));
        assertEquals("9下载", text(first, R.id.id_down_num));
        // The ##FF0000 suffix of the seeded name must show as a red SRC_ATOP filter on the row's
        // color background.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), ((ImageView) first.findViewById(R.id.id_color_bg)).getColorFilter());
        assertEquals(1, count(page(store, ShareTypeEnum.TOOL)));

        // Loading more brings the other two rows, and all twelve are also kept in the local
        // FileBeanSqlUtil cache.
        loadMore(hot);
        waitFor(() -> count(hot) == 12);
        assertEquals(12, FileBeanSqlUtil.getInstance().searchByType(ShareTypeEnum.Hot).size());
        // A newly shown store lists the cached twelve without waiting. Loading more there finds
        // nothing further, so the bottom tip shows and the count stays at 12.
        View reopened = page(showStore(), ShareTypeEnum.Hot);
        assertEquals(12, count(reopened));
        loadMore(reopened);
        waitFor(() -> reopened.findViewById(R.id.id_bottom_tip).getVisibility() == View.VISIBLE);
        assertEquals(12, count(reopened));
        loadMore(hot);
        waitFor(() -> hot.findViewById(R.id.id_bottom_tip).getVisibility() == View.VISIBLE);

        ((NestedScrollView) hot.findViewById(R.id.id_netscrollview)).scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Scrolls to the top, then drags down to refresh. The list must fall back to the first
        // ten, the cache must hold only those ten, and the bottom tip must hide again.
        drag(hot, 100, 300);
        waitFor(() -> count(hot) == 10);
        assertEquals(10, FileBeanSqlUtil.getInstance().searchByType(ShareTypeEnum.Hot).size());
        assertEquals(View.GONE, hot.findViewById(R.id.id_bottom_tip).getVisibility());

        // With the server stopped, a new store still shows the ten cached rows.
        mServer.stop();
        View cached = page(showStore(), ShareTypeEnum.Hot);
        assertEquals(10, count(cached));
    }

    @Test
    public void aRecreatedStoreKeepsTheTypeOfEachTab() throws Exception {
        share("tool", "工具一", 1, ShareTypeEnum.TOOL);
        ActivityController<StoreHost> host = Robolectric.buildActivity(StoreHost.class).setup();
        // recreate destroys the activity and rebuilds it from saved state, so the pages come back
        // through the fragment manager.
        host.recreate();
        idle();
        Fragment store = host.get().getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        ViewPager pager = store.getView().findViewById(R.id.id_viewpager);
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager ID and the
        // position, so this finds the restored TOOL page. That page must still load TOOL files:
        // one row.
        Fragment tool = store.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + ShareTypeEnum.TOOL.ordinal());
        waitFor(() -> count(tool.getView()) == 1);
        assertEquals("工具一", text(row(rows(tool.getView()), 0), R.id.id_name));
    }

    @Test
    public void withTheServerDownTheEmptyViewShowsAndATapReloads() throws Exception {
        // With no server, the first load fails and the empty view shows. A tap on it retries
        // against the new server, and the view must hide once the row arrives.
        mServer.stop();
        View hot = page(showStore(), ShareTypeEnum.Hot);
        waitFor(() -> hot.findViewById(R.id.id_empty).getVisibility() == View.VISIBLE);
        serve();
        share("hot", "热门", 1, ShareTypeEnum.Hot);
        hot.findViewById(R.id.id_empty).performClick();
        waitFor(() -> count(hot) == 1);
        assertEquals(View.GONE, hot.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void downloadDetailAndDebugDelete() throws Exception {
        // Three downloads against two puts shared1 in the first row.
        share("shared1", "共享自动化", 3, ShareTypeEnum.Hot);
        share("shared2", "第二个", 2, ShareTypeEnum.Hot);
        View hot = page(showStore(), ShareTypeEnum.Hot);
        waitFor(() -> count(hot) == 2);

        // The row's download button saves the automation locally under its shared ID, and the home
        // list then shows it by name.
        row(rows(hot), 0).findViewById(R.id.id_down).performClick();
        waitFor(() -> "下载成功，请前往首页查看".equals(toast()));
        assertEquals("共享自动化", AutoBeanSqlUtil.getInstance().searchByID("shared1").getAutoName());
        TestApp.debugBuild();
        DataUtil.setFisrtData(app(), false);
        ToolMainActivity main = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        assertEquals("共享自动化", text(row(main.findViewById(R.id.recycler_view), 0), R.id.id_name));

        // Tapping the row body starts ShareDetailActivity. Robolectric only records that intent,
        // so the screen is built from it here.
        row(rows(hot), 0).performClick();
        Intent detail = nextStarted();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        ShareDetailActivity screen = Robolectric.buildActivity(ShareDetailActivity.class, detail).setup().get();
        assertEquals("共享自动化", shown(screen, R.id.id_name));
        // The sharer line is 用户 plus the last four characters of the uploader field: 3456 from
        // dev123456.
        assertEquals("分享者：用户3456", shown(screen, R.id.id_user));
        assertEquals("是否加密：否", shown(screen, R.id.id_password));
        assertEquals("自动化简介：\n\n简介共享自动化", shown(screen, R.id.id_detail));
        assertEquals("下载积分：0积分", shown(screen, R.id.id_fen));
        // The local copy is deleted first, so its return proves the detail screen's own download
        // button saved it.
        AutoBeanSqlUtil.getInstance().delByID("shared1");
        screen.findViewById(R.id.id_down).performClick();
        waitFor(() -> AutoBeanSqlUtil.getInstance().searchByID("shared1") != null);

        // In a debug build, a long press on the second row asks to delete it; confirming removes
        // it from the server and from the list.
        row(rows(hot), 1).performLongClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> count(hot) == 1);
        assertEquals("删除成功！", toast());
        // On a fresh, empty server, downloading the row still listed must report that the store
        // has no such file.
        mServer.stop();
        serve();
        row(rows(hot), 0).findViewById(R.id.id_down).performClick();
        waitFor(() -> "共享市场没有这个文件".equals(toast()));

        // With the debuggable flag cleared, a long press must show no dialog, so the latest dialog
        // is still the same object.
        app().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        Dialog before = ShadowDialog.getLatestDialog();
        row(rows(hot), 0).performLongClick();
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void uploadFromTheListMenuWithTypeAndDetailThenEditChangeAndEmpty() throws Exception {
        TestApp.debugBuild();
        DataUtil.setFisrtData(app(), false);
        // Two local automations. Entry index 5 of a row's menu starts the upload screen for that
        // row.
        auto("auto1", "我的自动化", action(ActionEnum.TOOL_WEB, "{\"text\":\"https://a.example\"}", 0, 1, false));
        auto("auto2", "另一个", action(ActionEnum.SYSTEM_WIFI, "{\"open\":true}", 0, 1, false));
        ActivityController<ToolMainActivity> main = Robolectric.buildActivity(ToolMainActivity.class).setup();
        RecyclerView list = main.get().findViewById(R.id.recycler_view);
        row(list, 0).findViewById(R.id.img_more).performClick();
        choose(5);
        // The upload screen is started after a delay, so the test waits for the intent. scriptBean
        // stays null because auto1 has no upload yet.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent upload = nextStarted();
        assertEquals("auto1", upload.getStringExtra("autoID"));
        assertNull(DataUtil.scriptBean);
        ShareUploadActivity screen = Robolectric.buildActivity(ShareUploadActivity.class, upload).setup().get();
        assertEquals("我的自动化", shown(screen, R.id.id_name));
        // The type button opens a popup whose item at the AI ordinal is AI.
        screen.findViewById(R.id.id_share_type).performClick();
        pick(ShareTypeEnum.AI.ordinal());
        assertEquals("AI", shown(screen, R.id.id_share_type));
        ((EditText) screen.findViewById(R.id.id_edit_detail)).setText("自动打开网页");
        ((ViewGroup) screen.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        // The title bar's third child submits, and the screen finishes once the upload succeeds.
        waitFor(screen::isFinishing);
        assertEquals("上传成功,请等待审核！", toast());

        List<FileBean> ai = new ArrayList<>();
        // Reads page 1 of the AI type straight from the server, through the same HTTP helper the
        // app uses.
        HttpUtilXYPro.getInstance().searchByType(ShareTypeEnum.AI, 1, (success, msg, files) -> ai.addAll(files));
        waitFor(() -> ai.size() == 1);
        // The stored name is the automation name plus a ## suffix.
        assertEquals("我的自动化##47b0f1", ai.get(0).getApp_name());
        assertEquals("自动打开网页", ai.get(0).getFile_detail());
        // Built with no extras, the detail screen reads its file from DataUtil.mFileBean. It
        // counts the actions in the uploaded content: one.
        DataUtil.mFileBean = ai.get(0);
        assertEquals("动作数量：1个", shown(Robolectric.buildActivity(ShareDetailActivity.class).setup().get(), R.id.id_action_num));

        // A second upload of auto1 finds the first one. So scriptBean is set, and the screen is
        // filled with that upload's detail and type.
        row(list, 0).findViewById(R.id.img_more).performClick();
        choose(5);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        screen = Robolectric.buildActivity(ShareUploadActivity.class, nextStarted()).setup().get();
        assertNotNull(DataUtil.scriptBean);
        assertEquals("自动打开网页", ((EditText) screen.findViewById(R.id.id_edit_detail)).getText().toString());
        assertEquals("AI", shown(screen, R.id.id_share_type));
        // The change button lists the local automations, and index 1 switches the screen to auto2.
        screen.findViewById(R.id.id_change).performClick();
        choose(1);
        assertEquals("另一个", shown(screen, R.id.id_name));

        // A stored upload with a null type must open with the default type 工具.
        DataUtil.scriptBean = new FileBean("auto2", "另一个.tsm", "另一个##", "", "", 0, "", 0, "dev123456", null);
        screen = Robolectric.buildActivity(ShareUploadActivity.class).setup().get();
        assertEquals("工具", shown(screen, R.id.id_share_type));

        // With no upload and no local automations, the screen shows its empty view and hides the
        // submit button.
        DataUtil.scriptBean = null;
        AutoBeanSqlUtil.getInstance().delByID("auto1");
        AutoBeanSqlUtil.getInstance().delByID("auto2");
        screen = Robolectric.buildActivity(ShareUploadActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, ((ViewGroup) screen.findViewById(R.id.id_title_bar)).getChildAt(2).getVisibility());
    }

    @Test
    public void downloadTermsRefuseConfirmUntilTickedAndRememberTheAgreement() {
        // The terms dialog stays open until its box is ticked and then remembers the agreement.
        // Next time it opens with the box ticked. The callback hears true for confirm and false
        // for cancel.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> heard = new ArrayList<>();
        ShareUtils.getInstance().downTipDialog(host, (isSuccess, msg) -> heard.add(isSuccess));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(((CheckBox) dialog.findViewById(R.id.id_checkbox)).isChecked());
        dialog.findViewById(R.id.tv_sure).performClick();
        // Confirming with the box unticked only shows a toast: the dialog stays up and the
        // callback is not called.
        assertEquals("请先勾选同意按钮才可继续！", toast());
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(DataUtil.getHasReadShareDown(app()));

        ShareUtils.getInstance().downTipDialog(host, (isSuccess, msg) -> heard.add(isSuccess));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.id_checkbox)).isChecked());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // The unticked confirm added nothing, so the list is exactly one true, then one false.
        assertEquals(List.of(true, false), heard);
    }
}
