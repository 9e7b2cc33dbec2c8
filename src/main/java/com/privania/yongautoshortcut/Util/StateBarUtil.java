/*
 * Helps screens draw beneath the status bar. immersive makes the bar transparent and lays content
 * out full-screen. setPadding then pushes a view down by the bar's height so that the bar does not
 * cover its content.
 */
package com.privania.yongautoshortcut.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class StateBarUtil {

    /**
     * Lets the screen's content run under a transparent status bar.
     */
    public static void immersive(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Moves the view's content below the status bar.
     */
    public static void setPadding(Context context, View view) {
        // Adds to the current top padding, so calling it twice on the same view shifts the view
        // down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system dimension is looked up by name, and a missing resource gives 0 instead of an
        // error.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
