/*
 * Robolectric tests that start two of the app's screens and check what they show: the web page
 * screen's title and loaded address, and the magnifier screen's camera. Each test builds its
 * activity through setup, so onCreate, onStart and onResume have run before any check.
 */
package com.privania.yongautoshortcut;

import static com.privania.yongautoshortcut.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.privania.yongautoshortcut.Activity.CameraBigActivity;
import com.privania.yongautoshortcut.Activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void webPageShowsItsTitleAndLoadsItsUrl() {
        Intent intent = new Intent(app(), WebViewActivity.class)
                .putExtra("title", "《服务协议》").putExtra("url", "https://www.company.example/privacy/04/server.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The title is read by position, so this check holds only while the title is the bar's
        // second child and the back button its first.
        ViewGroup titleBar = web.findViewById(R.id.id_title_bar);
        assertEquals("《服务协议》", ((TextView) titleBar.getChildAt(1)).getText().toString());
        assertEquals("https://www.company.example/privacy/04/server.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        titleBar.getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void magnifierPreviewsTheCamera() {
        // A back-facing camera is registered under id 0, the id the last assertion expects to be
        // opened.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CameraBigActivity big = Robolectric.buildActivity(CameraBigActivity.class).setup().get();
        // Takes the SurfaceView as the first child of the content frame.
        SurfaceView surface = (SurfaceView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric never creates the surface on its own, so each callback on the fake holder is
        // told it was created, and only then is the camera expected to be open.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertFalse(big.isFinishing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }
}
