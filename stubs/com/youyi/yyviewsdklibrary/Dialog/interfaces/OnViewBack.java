// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

import android.view.View;

import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;

/**
 * Stand-in for the maker's view library (not served by any registry): hands over the shown dialog
 * and its inflated layout.
 */
public interface OnViewBack {
    void result(XDialog xDialog, View view);
}
