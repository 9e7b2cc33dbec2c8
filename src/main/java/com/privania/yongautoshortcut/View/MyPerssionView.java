/*
 * A horizontal permission row. The name text takes the spare width and the state text sits at the
 * end. showType and setNorMalName each set both the shown text and mShowType. The click listener
 * passes that stored type, so a tap reports whichever of the two was called last.
 */
package com.privania.yongautoshortcut.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A permission row: the name from android:text and a state text at the end. A tap reports the
 * state last shown.
 */
public class MyPerssionView extends LinearLayout {

    public enum ShowType {
        YES, NO, NORMAL
    }

    public interface onItemClickListener {
        void onItemClick(ShowType showType);
    }

    private final TextView mState;
    /**
     * This is NORMAL until showType is called, and setNorMalName resets it to NORMAL.
     */
    private ShowType mShowType = ShowType.NORMAL;
    private onItemClickListener mListener;

    public MyPerssionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView name = new TextView(context);
        name.setText(a.getText(0));
        name.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        a.recycle();
        // A width of 0 with weight 1 lets the name fill the row, which pushes the state text to
        // the right end.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mState = new TextView(context);
        addView(mState);
        setOnClickListener(v -> { if (mListener != null) mListener.onItemClick(mShowType); });
    }

    /** Shows YES in green or NO in red. */
    public void showType(ShowType showType) {
        mShowType = showType;
        // Any value other than YES, NORMAL included, is shown as NO in red.
        mState.setText(showType == ShowType.YES ? "YES" : "NO");
        mState.setTextColor(showType == ShowType.YES ? Color.rgb(0x2E, 0x9E, 0x44) : Color.rgb(0xD2, 0x3B, 0x3B));
    }

    public void setNorMalName(String name) {
        mShowType = ShowType.NORMAL;
        mState.setText(name);
        mState.setTextColor(Color.rgb(0x66, 0x66, 0x66));
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
