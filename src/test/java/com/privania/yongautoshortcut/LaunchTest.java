/*
 * Checks the agreement dialog that FirstActivity shows on launch. Its confirm button only shows a
 * toast until the checkbox is ticked; after that it closes the dialog, marks MyApp initialised,
 * starts MainActivity and finishes. A later launch then goes straight on to MainActivity. The
 * dialog's two links open WebViewActivity pages, and cancel finishes without recording agreement,
 * so the next launch asks again.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.TestApp.app;
import static com.privania.yongautoshortcut.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.privania.yongautoshortcut.AD.FirstActivity;
import com.privania.yongautoshortcut.Activity.MainActivity;
import com.privania.yongautoshortcut.Activity.WebViewActivity;
import com.privania.yongautoshortcut.App.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchAgreementNeedsTheTickThenOpensMainAndIsNotAskedAgain() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Confirming before ticking gives a toast, the dialog stays open, nothing is started and
        // the app is not initialised.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(nextStarted());
        assertFalse(MyApp.getInstance().mHasInit);

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(MyApp.getInstance().mHasInit);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // A second launch shows no new dialog, since the latest dialog is still the first one, and
        // starts MainActivity at once.
        FirstActivity second = Robolectric.setupActivity(FirstActivity.class);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPagesAndCancelClosesWithoutAgreeing() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Each link passes its page title and address as the title and url extras.
        dialog.findViewById(R.id.tv_server).performClick();
        Intent server = nextStarted();
        assertEquals(WebViewActivity.class.getName(), server.getComponent().getClassName());
        assertEquals("《服务协议》", server.getStringExtra("title"));
        assertEquals("https://www.company.example/privacy/04/server.html", server.getStringExtra("url"));
        dialog.findViewById(R.id.tv_private).performClick();
        assertEquals("https://www.company.example/privacy/04/private.html", nextStarted().getStringExtra("url"));

        // Cancel finishes the activity without starting anything.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        assertNull(nextStarted());
        // A fresh launch shows a new dialog, which proves that cancelling did not record
        // agreement.
        Robolectric.setupActivity(FirstActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
