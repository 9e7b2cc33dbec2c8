/*
 * Covers MainActivity from its first start: the bind tab, the two actions seeded into the action
 * table, the exit at the signature check when the app is not debuggable, and the settings tab with
 * its version text and its mail, terms, update and exit controls. Tests that count exits use
 * TestApp.trapExit, whose returned array's first slot is read as the number of exits. release runs
 * after every test, so a failing test does not leave the trap in place.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.TestApp.app;
import static com.privania.yongautoshortcut.TestApp.idle;
import static com.privania.yongautoshortcut.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privania.yongautoshortcut.Aciton.BindFragment;
import com.privania.yongautoshortcut.Activity.MainActivity;
import com.privania.yongautoshortcut.Activity.WebViewActivity;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBeanSqlUtil;
import com.privania.yongautoshortcut.Fragment.SettingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void release() {
        TestApp.releaseExit();
    }

    @Test
    public void firstRunShowsTheBindTabAndSeedsTwoActionsWithIconFiles() throws Exception {
        MainActivity main = TestApp.startMain().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout) instanceof BindFragment);

        // Seeded order matters: the batch QR action comes first and the OCR action second.
        List<ActionBean> actions = ActionBeanSqlUtil.getInstance().searchAll();
        assertEquals("VoListZxing", actions.get(0).getActionID());
        assertEquals("批量提取二维码", actions.get(0).getActionName());
        assertEquals("VoOcr", actions.get(1).getActionType());
        // Every seeded action's icon path must name a file that is not empty.
        for (ActionBean action : actions) {
            assertTrue(new File(action.getActionIcon()).length() > 0);
        }

        // A second MainActivity start must not seed again; the sleep gives any background seeding
        // time to finish before counting, and the count must stay at two.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        assertEquals(2, ActionBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void aReleaseBuildExitsAtTheSignatureCheck() throws Exception {
        TestApp.startMain();
        // Clearing FLAG_DEBUGGABLE after the first start makes the app look like a release build,
        // so only the next MainActivity reaches the signature check and exits, exactly once.
        app().getApplicationInfo().flags &= ~android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        int[] exits = TestApp.trapExit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, exits[0]);
    }

    @Test
    public void settingsTabShowsVersionAndOpensMailTermsAndExitAlsoWhenRecreated() throws Exception {
        MainActivity main = TestApp.startMain().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout) instanceof SettingFragment);
        assertEquals("当前版本：1.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());

        main.findViewById(R.id.id_bt_email).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // The terms links open WebViewActivity with the page address in the url extra and its
        // title in the title extra.
        main.findViewById(R.id.id_server).performClick();
        Intent server = nextStarted();
        assertEquals(WebViewActivity.class.getName(), server.getComponent().getClassName());
        assertEquals("https://www.company.example/privacy/04/server.html", server.getStringExtra("url"));
        main.findViewById(R.id.id_private).performClick();
        assertEquals("《隐私政策》", nextStarted().getStringExtra("title"));

        // As the system recreates it: through the no-argument constructor.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, new SettingFragment()).commitNow();
        assertEquals("当前版本：1.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());
        main.findViewById(R.id.id_server).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With no newer version, update only shows a toast.
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());

        int[] exits = TestApp.trapExit();
        main.findViewById(R.id.id_bt_exit).performClick();
        // Declining the exit dialog leaves the exit count at zero; accepting it exits once and
        // finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, exits[0]);
        main.findViewById(R.id.id_bt_exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, exits[0]);
        assertTrue(main.isFinishing());
    }
}
