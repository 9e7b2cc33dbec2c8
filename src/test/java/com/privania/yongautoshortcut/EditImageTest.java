/*
 * Drives the image-editing menu of EditImgUtils on a started MainActivity and checks the picture
 * it hands back through its callback. Each test calls tap, which opens the menu for a picture
 * string and clicks one item, and the callback records every outcome in results. result then
 * requires exactly one successful outcome and decodes its message as a bitmap. Pictures are drawn
 * with native graphics so their pixel colours can be checked.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.TestApp.app;
import static com.privania.yongautoshortcut.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.privania.yongautoshortcut.Aciton.EditImgUtils;
import com.privania.yongautoshortcut.Activity.MainActivity;
import com.privania.yongautoshortcut.Util.ImgUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageTest {

    /**
     * Each callback outcome as "isSucess:msg", in call order; JUnit makes a new instance for each
     * test, so every test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Solid picture of the given size in a red tone, rgb(200, 60, 60), so a crop can be told apart
     * from blue rows painted over it.
     */
    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 60));
        return bitmap;
    }

    /** Opens the menu for that picture and taps the item. */
    private AlertDialog tap(MainActivity main, String imgString, int item) {
        // The requested icon width is 100, which the size assertions in the tests expect.
        EditImgUtils.getInstance().edit(main, imgString, 100, (isSucess, msg) -> results.add(isSucess + ":" + msg));
        // The menu is the latest alert dialog; it is returned so a test can count its items.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(item);
        idle();
        return menu;
    }

    private Bitmap result() {
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("true:"));
        // substring(5) drops the five-character "true:" prefix, leaving the encoded bitmap string.
        return ImgUtil.stringToBitMap(results.get(0).substring(5));
    }

    @Test
    public void albumPictureBecomesASquareIconOfTheGivenWidth() throws Exception {
        MainActivity main = TestApp.startMain().get();
        TestApp.picture("wide.png", picture(300, 200));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With no current picture (empty string) the menu has three items and item 1 takes the
        // album picture; the 300 by 200 picture and the media permission must be in place before
        // the tap.
        AlertDialog menu = tap(main, "", 1);
        assertEquals(3, menu.getListView().getAdapter().getCount());
        // Confirms the dialog that follows the album choice; only then does the callback run,
        // giving a 100 by 100 icon from the 300 by 200 picture.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Bitmap icon = result();
        assertEquals(100, icon.getWidth());
        assertEquals(100, icon.getHeight());
    }

    @Test
    public void editCropsTheCurrentPicture() throws Exception {
        MainActivity main = TestApp.startMain().get();
        Bitmap tall = picture(200, 400);
        // Paints rows 0 to 99 and 300 to 399 blue, leaving a red 200 by 200 band in rows 100 to
        // 299.
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 200; x++) {
                if (y < 100 || y >= 300) tall.setPixel(x, y, Color.BLUE);
            }
        }
        // With a current picture the menu gains a fourth item, and item 3 crops that picture.
        AlertDialog menu = tap(main, ImgUtil.bitmapToString(tall), 3);
        assertEquals(4, menu.getListView().getAdapter().getCount());
        Bitmap icon = result();
        assertEquals(100, icon.getWidth());
        assertEquals(100, icon.getHeight());
        // Both corners stay red (red above 150, blue below 110) only if the kept square lies
        // inside the red band, as a centred 200 by 200 square scaled by one half does.
        for (int corner : new int[]{icon.getPixel(3, 3), icon.getPixel(96, 96)}) {
            assertTrue(Color.red(corner) > 150 && Color.blue(corner) < 110);
        }
    }

    @Test
    public void appIconItemHandsBackThePickedAppsIcon() throws Exception {
        MainActivity main = TestApp.startMain().get();
        tap(main, "", 2);
        // Item 2 opens a second list of apps, whose first entry is expected to read 快捷动作.
        AlertDialog apps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("快捷动作", shadowOf(apps).getItems()[0].toString());
        shadowOf(apps).clickOnItem(0);
        idle();
        Bitmap icon = result();
        // The width is compared with the launcher drawable's intrinsic width, not with the
        // requested 100.
        assertEquals(app().getDrawable(R.drawable.ic_launcher).getIntrinsicWidth(), icon.getWidth());
    }

    @Test
    public void cameraAsksForItsPermissionThenItsPictureBecomesTheIcon() throws Exception {
        MainActivity main = TestApp.startMain().get();
        tap(main, "", 0);
        // Without the camera permission, the first tap only requests it and the callback does not
        // run.
        assertEquals(0, results.size());
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        TestApp.picture("frame.png", picture(300, 200));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the same tap goes through and the supplied 300 by 200
        // frame comes back 100 high.
        tap(main, "", 0);
        assertEquals(100, result().getHeight());
    }
}
