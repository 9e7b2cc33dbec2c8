/*
 * Robolectric tests for the main screen's grid of actions and for the add-action screen. They
 * drive the UI through TestApp helpers: pick a menu entry, type into an input dialog, or answer a
 * confirm. After each step they check the rows stored in ActionBeanSqlUtil. Each test starts from
 * TestApp.startMain, which begins with two stored actions, and every row count below is derived
 * from that start.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.TestApp.answer;
import static com.privania.yongautoshortcut.TestApp.nextStarted;
import static com.privania.yongautoshortcut.TestApp.pick;
import static com.privania.yongautoshortcut.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privania.yongautoshortcut.Aciton.ActionEnum;
import com.privania.yongautoshortcut.Aciton.FloatEditActivity;
import com.privania.yongautoshortcut.Activity.MainActivity;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBeanSqlUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionGridTest {

    /**
     * Reads the stored actions anew on each call, so every assertion sees the state left by the
     * last UI step.
     */
    private static List<ActionBean> rows() {
        return ActionBeanSqlUtil.getInstance().searchAll();
    }

    /**
     * Builds a fresh cell from the grid's adapter instead of using an on-screen child, so the cell
     * always matches the adapter's current data and carries its click handlers.
     */
    private static View cell(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.id_gridview);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void cellsRenameAndDeleteOnlyAfterConfirmAndClearAllShowsTheEmptyView() throws Exception {
        ActivityController<MainActivity> controller = TestApp.startMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.id_add).performClick();
        // The add button only launches FloatEditActivity, and the grid stays visible with its
        // existing cells.
        assertEquals(FloatEditActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_gridview).getVisibility());
        assertEquals("批量提取文字", ((TextView) cell(main, 1).findViewById(R.id.id_name)).getText().toString());

        // Menu entry 0 renames the action through an input dialog. A second rename with empty
        // input leaves the previous name unchanged.
        cell(main, 0).findViewById(R.id.id_more).performClick();
        pick(0);
        type("二维码");
        assertEquals("二维码", rows().get(0).getActionName());
        cell(main, 0).findViewById(R.id.id_more).performClick();
        pick(0);
        type("");
        assertEquals("二维码", rows().get(0).getActionName());

        // Entry 1 deletes only after the confirm's positive button. The negative answer keeps both
        // rows; the positive one leaves the single row whose ID is VoListZxing.
        cell(main, 1).findViewById(R.id.id_more).performClick();
        pick(1);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, rows().size());
        cell(main, 1).findViewById(R.id.id_more).performClick();
        pick(1);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, rows().size());
        assertEquals("VoListZxing", rows().get(0).getActionID());

        // The third child of the title bar opens a menu whose first entry clears every action,
        // again only after a confirm. Once the table is empty, the grid is hidden and the empty
        // view is shown.
        ViewGroup titleBar = main.findViewById(R.id.id_title_bar);
        titleBar.getChildAt(2).performClick();
        pick(0);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, rows().size());
        titleBar.getChildAt(2).performClick();
        pick(0);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, rows().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.id_gridview).getVisibility());

        // Destroying the activity must also unregister the grid fragment from EventBus, so no
        // destroyed fragment is left subscribed.
        Object grid = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(grid));
    }

    /**
     * Clicks add, then builds FloatEditActivity from the exact intent that was launched, so the
     * screen starts as the grid would start it.
     */
    private static FloatEditActivity openAddScreen(MainActivity main) {
        main.findViewById(R.id.id_add).performClick();
        return Robolectric.buildActivity(FloatEditActivity.class, nextStarted()).setup().get();
    }

    /**
     * Rows follow ActionEnum order, so while no search text is set, an action's ordinal is its row
     * position.
     */
    private static View row(FloatEditActivity edit, ActionEnum action) {
        ListView list = edit.findViewById(R.id.id_listview);
        return list.getAdapter().getView(action.ordinal(), null, list);
    }

    @Test
    public void addScreenListsEveryActionFiltersAndAddsWithAndWithoutValue() throws Exception {
        ActivityController<MainActivity> controller = TestApp.startMain();
        MainActivity main = controller.get();
        FloatEditActivity edit = openAddScreen(main);
        ListView list = edit.findViewById(R.id.id_listview);
        // With no search text, the list holds one row for each ActionEnum value.
        assertEquals(ActionEnum.values().length, list.getAdapter().getCount());
        assertEquals(ActionEnum.TOOL_WEB.getActionName(),
                ((TextView) row(edit, ActionEnum.TOOL_WEB).findViewById(R.id.tv_name)).getText().toString());

        ((EditText) edit.findViewById(R.id.id_my_searchview)).setText("支付宝");
        // Search text filters the rows. The first term matches three actions, NFC matches one, and
        // clearing the text restores the full list.
        assertEquals(3, list.getAdapter().getCount());
        ((EditText) edit.findViewById(R.id.id_my_searchview)).setText("NFC");
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) edit.findViewById(R.id.id_my_searchview)).setText("");
        assertEquals(ActionEnum.values().length, list.getAdapter().getCount());

        // Adding SysVibrary asks for a value. An empty entry adds nothing and keeps the screen
        // open, so the count stays at 2. The value 3 stores a third row with detail "3" and closes
        // the screen.
        row(edit, ActionEnum.SysVibrary).findViewById(R.id.bt_add).performClick();
        type("");
        assertEquals(2, rows().size());
        assertTrue(!edit.isFinishing());
        row(edit, ActionEnum.SysVibrary).findViewById(R.id.bt_add).performClick();
        type("3");
        assertTrue(edit.isFinishing());
        ActionBean vibrate = rows().get(2);
        assertEquals("SysVibrary", vibrate.getActionType());
        assertEquals("3", vibrate.getJsonDetail());

        // SysWlan takes no value. Adding it from two fresh screens still adds only one row, whose
        // ID is the type name, so the count goes from 3 to 4, not to 5.
        for (int i = 0; i < 2; i++) {
            row(openAddScreen(main), ActionEnum.SysWlan).findViewById(R.id.bt_add).performClick();
        }
        assertEquals(4, rows().size());
        assertEquals("SysWlan", rows().get(3).getActionID());

        // The pause and resume cycle brings the grid up to date before the new fourth cell is
        // checked for its name and icon.
        controller.pause().resume();
        View wlan = cell(main, 3);
        assertEquals("网络设置", ((TextView) wlan.findViewById(R.id.id_name)).getText().toString());
        assertNotNull(((ImageView) wlan.findViewById(R.id.auto_icon_photo)).getDrawable());
    }
}
