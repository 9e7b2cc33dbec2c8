// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.example.yideng.loaddialoglibrary;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the maker's loading dialog library (not served by any registry): one loading
 * dialog at a time, shown and hidden.
 */
public class LmiotDialog {
    private static ProgressDialog sDialog;

    public static void show(Context context) {
        hidden();
        sDialog = ProgressDialog.show(context, null, "加载中...");
    }

    public static void hidden() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
