// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.lmiot.floatviewsdklibrary.SDK;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Stand-in for the maker's float button library (not served by any registry): a round button over
 * other apps, its size in dp stored by setFloatViewSize. Tapping it opens or closes a menu under
 * it whose one entry, "关闭", removes the button and the menu. Both sit at the left edge, the
 * button four sizes from the top.
 */
public class YYFloatButton {
    private static final String PREFS = "YYFloatButton";
    private static WindowManager sWindowManager;
    private static View sButton;
    private static View sMenu;

    public static void setFloatViewSize(Context context, int size) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("size", size).apply();
    }

    public static boolean isShowing() {
        return sButton != null;
    }

    public static void show(final Context context) {
        sWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final int size = (int) (context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("size", 30)
                * context.getResources().getDisplayMetrics().density);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.argb(0xCC, 0x1E, 0x6F, 0xD9));
        sButton = new View(context);
        sButton.setBackground(round);
        sButton.setOnClickListener(v -> {
            if (sMenu != null) {
                hideMenu();
                return;
            }
            TextView close = new TextView(context);
            close.setText("关闭");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setPadding(size / 3, size / 4, size / 3, size / 4);
            close.setOnClickListener(c -> {
                hideMenu();
                sWindowManager.removeView(sButton);
                sButton = null;
            });
            sMenu = close;
            int wrap = WindowManager.LayoutParams.WRAP_CONTENT;
            sWindowManager.addView(sMenu, params(wrap, wrap, 5 * size));
        });
        sWindowManager.addView(sButton, params(size, size, 4 * size));
    }

    public static void hideMenu() {
        if (sMenu != null) {
            sWindowManager.removeView(sMenu);
            sMenu = null;
        }
    }

    private static WindowManager.LayoutParams params(int width, int height, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.y = y;
        return params;
    }
}
