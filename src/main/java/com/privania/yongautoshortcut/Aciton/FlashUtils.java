/*
 * Switches the device torch on and off. On API 23 and above it calls CameraManager.setTorchMode on
 * camera "0"; below that it opens the legacy Camera and sets torch flash mode. The status field
 * records the state this object last set, so open and close return early when nothing would
 * change, and converse toggles between them. On the legacy path the opened camera is held in
 * mCamera until close releases it.
 */
package com.privania.yongautoshortcut.Aciton;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class FlashUtils {
    private Context context;
    /**
     * Set only on API 21 and above; it is read only in the API 23 branches, where it is therefore
     * always set.
     */
    private CameraManager manager;
    public FlashUtils(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        this.context = context;
    }
    private Camera mCamera = null;
    private boolean status = false;

    // 开启
    public void open() {
        if (status) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Camera id "0" is assumed to be the one with the flash. Any exception is printed
                // and status stays false, so the next open tries again.
                manager.setTorchMode("0", true);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }else
        {
            FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures(); //判断是否支持手电筒
            for (FeatureInfo f : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)){
                    // Reuses a camera opened by an earlier call; Camera.open() opens the first
                    // back-facing camera.
                    if (mCamera == null) {
                        mCamera = Camera.open();
                    }
                    Camera.Parameters mParameters = mCamera.getParameters();
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(mParameters);
                    mCamera.startPreview();
                }
            }
        }
        status = true;
    }
    //关闭
    public void close() {
        if (!status) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Only CameraAccessException is caught here, so any other exception propagates and
                // leaves status true.
                manager.setTorchMode("0",false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else
        {
            if (mCamera!=null){
                mCamera.stopPreview();
                mCamera.release();
                // Clearing the field makes the next open call Camera.open() again.
                mCamera=null;
            }
        }
        status = false;
    }
    //转换
    public void converse()
    {
        if (status)
            close();
        else
            open();
    }

    public boolean getState() {
        return status;
    }
}
