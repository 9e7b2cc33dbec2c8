package com.privania.yongautoshortcut.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImgUtil {

    /**
     * Saves the picture as name.jpg in the app's files and returns its path, or null when it
     * cannot be written.
     */
    public static String saveBitmpToAPPFileJPG(Bitmap bitmap, String name) {
        File file = new File(MyApp.getContext().getFilesDir(), name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The picture as a Base64 string of its PNG bytes.
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Shows an automation's icon: the picture in the string, or the default icon when it is empty.
     */
    public static void setAutoIcon(ImageView imageView, String icon) {
        if (TextUtils.isEmpty(icon)) {
            imageView.setImageResource(R.drawable.icon_small);
        } else {
            imageView.setImageBitmap(stringToBitMap(icon));
        }
    }

    public static Bitmap stringToBitMap(String string) {
        byte[] bytes = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Scales the picture to the given width, keeping its shape.
     */
    public static Bitmap zoomImgWidth(Bitmap bitmap, int width) {
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
