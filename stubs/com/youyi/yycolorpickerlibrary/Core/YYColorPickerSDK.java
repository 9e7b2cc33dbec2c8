// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yycolorpickerlibrary.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Stand-in for the maker's colour picker (not served by any registry): a list of named colours,
 * the given default first, each with a square of its colour. The picked one is reported as
 * (1, "#RRGGBB"); cancelling reports nothing. The swatches are opaque, so showAlpha changes
 * nothing.
 */
public class YYColorPickerSDK {
    private static final YYColorPickerSDK ourInstance = new YYColorPickerSDK();

    public static YYColorPickerSDK getInstance() {
        return ourInstance;
    }

    public interface OnColorListener {
        void result(int status, String rgb);
    }

    public void choseColor(Context context, int defaultColor, boolean showAlpha, final OnColorListener listener) {
        String[] names = {"默认", "红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "灰色", "黑色"};
        final int[] colors = {defaultColor, Color.RED, Color.rgb(0xFF, 0x98, 0x00), Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.rgb(0x9C, 0x27, 0xB0), Color.GRAY, Color.BLACK};
        final int side = (int) (24 * context.getResources().getDisplayMetrics().density);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                GradientDrawable square = new GradientDrawable();
                square.setColor(colors[position]);
                square.setSize(side, side);
                view.setCompoundDrawablesWithIntrinsicBounds(square, null, null, null);
                view.setCompoundDrawablePadding(side / 2);
                return view;
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("选择颜色")
                .setAdapter(adapter, (dialog, which) ->
                        listener.result(1, String.format("#%06X", 0xFFFFFF & colors[which])))
                .show();
    }
}
