/*
 * Runs action beans through DoActionUtils.doActionBean, or through the grid cells of MainActivity,
 * and checks what they do to Robolectric's shadowed services: started intents, clipboard,
 * vibrator, torch, permission requests and dialogs. Each test starts from TestApp.startMain. Input
 * pictures are saved with TestApp.picture, which gives each later file a later modification time.
 * Helpers draw a QR code, a line of words and a blank gray image, so the batch scan and text
 * reading cells get known inputs. Native graphics mode makes the drawn bitmaps hold real pixels
 * and text.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.TestApp.app;
import static com.privania.yongautoshortcut.TestApp.idle;
import static com.privania.yongautoshortcut.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.camera2.CameraManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.GridView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.privania.yongautoshortcut.Aciton.DoActionUtils;
import com.privania.yongautoshortcut.Aciton.ResultActivity;
import com.privania.yongautoshortcut.Activity.MainActivity;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunActionTest {

    /**
     * ID and type are both set to the type string, which is what selects the action. The detail
     * goes in as the raw JSON detail; here it is often a bare number or URL.
     */
    private static ActionBean action(String type, String detail) {
        ActionBean actionBean = new ActionBean();
        actionBean.setActionID(type);
        actionBean.setActionType(type);
        actionBean.setJsonDetail(detail);
        return actionBean;
    }

    /**
     * Encodes the text as a 240 by 240 QR code and copies it one matrix cell per pixel: black
     * where the bit is set, white elsewhere.
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * Draws black anti-aliased text at size 90 on a white 700 by 200 bitmap, starting at x 30 with
     * its baseline at 130, so the picture holds one clear line of words.
     */
    private static Bitmap words(String text) {
        Bitmap bitmap = Bitmap.createBitmap(700, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        canvas.drawText(text, 30, 130, paint);
        return bitmap;
    }

    /**
     * A uniform gray picture with no code or words in it.
     */
    private static Bitmap plain() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    /** Taps the grid cell at that position and ticks every offered picture. */
    private static String tapCellAndPickAll(MainActivity main, int position) throws Exception {
        GridView grid = main.findViewById(R.id.id_gridview);
        // getView builds a fresh cell view for the position, and clicking it fires the same
        // listener a tap on the grid would.
        grid.getAdapter().getView(position, null, grid).performClick();
        // Only the positive button of the latest dialog is pressed, so every picture the dialog
        // offers must already be ticked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the result screen has been started before the intent is
        // read.
        idle();
        Intent result = nextStarted();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        return result.getStringExtra("value");
    }

    @Test
    public void batchQrCellShowsTheDecodedTextOfEachCodePicture() throws Exception {
        MainActivity main = TestApp.startMain().get();
        TestApp.picture("one.png", qr("first code"));
        TestApp.picture("plain.png", plain());
        TestApp.picture("two.png", qr("https://second.example"));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Newest picture first: two.png was saved last, so it has the latest time, and one.png
        // comes next. plain.png adds no line, and each decoded text ends with a newline.
        assertEquals("https://second.example\nfirst code\n", tapCellAndPickAll(main, 0));
    }

    @Test
    public void batchOcrCellShowsTheWordsOfThePickedPicturesAndSkipsAnUnreadableOne() throws Exception {
        MainActivity main = TestApp.startMain().get();
        TestApp.picture("a.png", words("HELLO"));
        TestApp.picture("b.png", words("WORLD"));
        // Replaces the saved PNG with text bytes, so the file has a picture name but cannot be
        // decoded and must add no line.
        Files.write(TestApp.picture("broken.png", plain()).toPath(), "no picture".getBytes());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // b.png is newer than a.png, so WORLD comes first; broken.png adds nothing.
        assertEquals("WORLD\nHELLO\n", tapCellAndPickAll(main, 1));
    }

    @Test
    public void picturesNeedTheStoragePermissionFirst() throws Exception {
        MainActivity main = TestApp.startMain().get();
        DoActionUtils.getInstance().doActionBean(main, action("VoListZxing", ""));
        // Without READ_MEDIA_IMAGES granted, no picture dialog may appear; the action must request
        // that permission instead.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void cameraScanShowsTheCodeAndCopiesItOnConfirm() throws Exception {
        MainActivity main = TestApp.startMain().get();
        TestApp.picture("frame.png", qr("scanned text"));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // With the camera permission granted, the code in frame.png is what the scan is expected
        // to report in its dialog.
        DoActionUtils.getInstance().doActionBean(main, action("TOOL01", ""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("scanned text", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog must put the shown code on the clipboard.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("scanned text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void vibrateRunsTheGivenSecondsAndAtLeastOne() throws Exception {
        MainActivity main = TestApp.startMain().get();
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(vibrator).setHasVibrator(true);
        DoActionUtils.getInstance().doActionBean(main, action("SysVibrary", "3"));
        // The detail is a number of seconds: 3 gives 3000 ms.
        assertEquals(3000, shadowOf(vibrator).getMilliseconds());
        // A detail of 0 is raised to the one-second minimum, 1000 ms.
        DoActionUtils.getInstance().doActionBean(main, action("SysVibrary", "0"));
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void torchTurnsOnOffAndBlinksTheGivenCount() throws Exception {
        MainActivity main = TestApp.startMain().get();
        CameraManager cameras = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        // Camera "0" must exist so the torch calls have a target.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        DoActionUtils.getInstance().doActionBean(main, action("SysLEDOn", ""));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        DoActionUtils.getInstance().doActionBean(main, action("SysLEDOff", ""));
        assertTrue(!shadowOf(cameras).getTorchMode("0"));

        // Blinking goes on after the call returns. So the test samples the torch every 20 ms for
        // five seconds and counts each off-to-on change. A count of 2 must give exactly two, with
        // the torch ending off.
        DoActionUtils.getInstance().doActionBean(main, action("OtherShan", "2"));
        int flashes = 0;
        boolean on = false;
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            boolean now = shadowOf(cameras).getTorchMode("0");
            if (now && !on) flashes++;
            on = now;
            Thread.sleep(20);
        }
        assertEquals(2, flashes);
        assertTrue(!on);
    }

    @Test
    public void settingsSmsWebAndAlipayCellsStartTheirIntents() throws Exception {
        MainActivity main = TestApp.startMain().get();
        // Each row holds the action type, its detail, the expected intent action and the expected
        // data string; null means the intent carries no data.
        String[][] cases = {
                {"SysWlan", "", Settings.ACTION_WIFI_SETTINGS, null},
                {"SysBLueTooth", "", Settings.ACTION_BLUETOOTH_SETTINGS, null},
                {"SysNFC", "", Settings.ACTION_NFC_SETTINGS, null},
                {"ToolMsg", "", Intent.ACTION_VIEW, "sms:"},
                {"TOOL_WEB", "https://www.company.example/", Intent.ACTION_VIEW, "https://www.company.example/"},
                {"TOOL_ZFB_SAO", "", Intent.ACTION_VIEW, "alipayqr://platformapi/startapp?saId=10000007"},
                {"TOOL_ZFB01", "", Intent.ACTION_VIEW, "alipays://platformapi/startapp?appId=20000056"},
                {"TOOL_ZFB02", "", Intent.ACTION_VIEW, "alipays://platformapi/startapp?appId=20000123"},
        };
        for (String[] c : cases) {
            DoActionUtils.getInstance().doActionBean(main, action(c[0], c[1]));
            Intent intent = nextStarted();
            // The type string is the assertion message, so a failing row names itself.
            assertEquals(c[0], c[2], intent.getAction());
            assertEquals(c[0], c[3], intent.getDataString());
        }
    }

    @Test
    public void callAsksForThePhonePermissionThenCallsTheStoredNumber() throws Exception {
        MainActivity main = TestApp.startMain().get();
        DoActionUtils.getInstance().doActionBean(main, action("TOOL_CALL", "10086"));
        // The first call only asks for CALL_PHONE. Robolectric records that request as a started
        // intent, and no call intent may follow it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(nextStarted());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, the same bean starts a call at once, with the detail as
        // a tel: URI.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        DoActionUtils.getInstance().doActionBean(main, action("TOOL_CALL", "10086"));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }
}
