// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for the maker's picture cropper (not served by any registry): crops the centre square
 * of the picture, saves it as a PNG in the app's cache and reports its path and bitmap.
 */
public class YYCutSDK {
    private final Context mContext;

    public enum CutShape {
        Squar
    }

    public interface OnYYCutListener {
        void result(boolean isSucess, String path, Bitmap bitmap);
    }

    private YYCutSDK(Context context) {
        mContext = context;
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK(context);
    }

    public void cut(String path, boolean isFix, CutShape cutShape, OnYYCutListener listener) {
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            listener.result(false, null, null);
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File file = new File(mContext.getCacheDir(), "cut_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            listener.result(false, null, null);
            return;
        }
        listener.result(true, file.getPath(), square);
    }
}
