// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the maker's picture chooser (not served by any registry). The picker lists the
 * image files of the device's Pictures folder, newest first, at most max, all ticked; the ticked
 * ones are reported, with isOriginal false, as it offers no original-size option. A device camera
 * is not rebuilt: its frame is the newest picture of that folder.
 */
public class YYChoseSDK {
    private final Context mContext;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void chosePic(boolean showCamera, int max, final OnSelectListener listener) {
        final List<File> files = newestPictures(max);
        String[] names = new String[files.size()];
        final boolean[] checked = new boolean[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
            checked[i] = true;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择图片")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (dialog, which) -> {
                    ArrayList<Photo> photos = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) photos.add(new Photo(files.get(i).getPath()));
                    }
                    listener.onResult(photos, false);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .show();
    }

    public void camera(OnSelectListener listener) {
        List<File> files = newestPictures(1);
        if (files.isEmpty()) {
            listener.onCancel();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(files.get(0).getPath()));
        listener.onResult(photos, false);
    }

    private static List<File> newestPictures(int max) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(png|jpe?g|webp|bmp|gif)"));
        if (files == null) files = new File[0];
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        return Arrays.asList(files).subList(0, Math.min(max, files.length));
    }
}
