// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the maker's scanner library (not served by any registry): decodes pictures with
 * zxing core. A device camera is not rebuilt: the scan's frame is the newest picture of the
 * device's Pictures folder.
 */
public class ZxingSdk {
    private final Context mContext;

    public interface OnZxingResultListener {
        void result(String result);
    }

    private ZxingSdk(Context context) {
        mContext = context;
    }

    public static ZxingSdk getInstance(Context context) {
        return new ZxingSdk(context);
    }

    public void startScan(boolean isFull, final OnZxingResultListener listener) {
        YYChoseSDK.getInstance(mContext).camera(new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isFull) {
                listener.result(reslovePath(photos.get(0).path));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The decoded text of the code in the picture, or "" when there is none.
     */
    public static String reslovePath(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return "";
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints).getText();
        } catch (Exception e) {
            return "";
        }
    }
}
