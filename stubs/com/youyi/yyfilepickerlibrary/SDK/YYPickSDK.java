// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the maker's file picker (not served by any registry), working in the device's
 * Download folder. The folder chooser lists that folder and its sub-folders; the file chooser
 * lists the files with the given extension, newest first, and lets at most max be ticked.
 */
public class YYPickSDK {
    private final Context mContext;

    public interface OnFolderListener {
        void result(boolean success, String state, String path);
    }

    public interface OnPickListener {
        void result(boolean success, String state, List<String> paths);
    }

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    public void choseFolder(final OnFolderListener listener) {
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final List<File> folders = new ArrayList<>();
        folders.add(download);
        File[] children = download.listFiles(File::isDirectory);
        if (children != null) folders.addAll(Arrays.asList(children));
        String[] names = new String[folders.size()];
        names[0] = download.getAbsolutePath();
        for (int i = 1; i < names.length; i++) {
            names[i] = folders.get(i).getName();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择文件夹")
                .setItems(names, (dialog, which) -> listener.result(true, "", folders.get(which).getAbsolutePath()))
                .setNegativeButton("取消", (dialog, which) -> listener.result(false, "已取消", null))
                .setOnCancelListener(dialog -> listener.result(false, "已取消", null))
                .show();
    }

    /**
     * withSubFolders: whether files in the sub-folders of Download are listed too.
     */
    public void choseFile(String ext, final int max, boolean withSubFolders, final OnPickListener listener) {
        final List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "." + ext.toLowerCase(), withSubFolders, files);
        if (files.isEmpty()) {
            listener.result(false, "没有找到文件", null);
            return;
        }
        files.sort(Comparator.comparingLong(File::lastModified).reversed());
        String[] names = new String[files.size()];
        final boolean[] checked = new boolean[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择文件")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                    checked[which] = isChecked;
                    int count = 0;
                    for (boolean c : checked) if (c) count++;
                    if (count > max) {
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                    }
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    List<String> paths = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) paths.add(files.get(i).getAbsolutePath());
                    }
                    listener.result(true, "", paths);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.result(false, "已取消", null))
                .setOnCancelListener(dialog -> listener.result(false, "已取消", null))
                .show();
    }

    private static void collect(File folder, String suffix, boolean withSubFolders, List<File> out) {
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                if (withSubFolders) collect(child, suffix, true, out);
            } else if (child.getName().toLowerCase().endsWith(suffix)) {
                out.add(child);
            }
        }
    }
}
