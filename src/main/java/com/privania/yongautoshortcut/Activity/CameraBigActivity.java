/*
 * Shows a full-screen live camera preview, zoomed in as far as the camera allows. The surface's
 * callbacks drive the camera: it is opened and started once the surface exists, and stopped and
 * released when the surface goes away.
 */
package com.privania.yongautoshortcut.Activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Magnifier: the back camera's preview at its largest zoom.
 */
public class CameraBigActivity extends Activity implements SurfaceHolder.Callback {
    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        setContentView(surfaceView);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() gives the first back-facing camera, or null when there is none; the
            // next line then throws, and the catch closes the screen.
            mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.isZoomSupported()) {
                // Zoom is an index from 0 up to getMaxZoom, so this picks the strongest step.
                parameters.setZoom(parameters.getMaxZoom());
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Null when opening failed in surfaceCreated or the camera was already released.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
