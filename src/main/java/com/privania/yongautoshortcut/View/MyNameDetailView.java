package com.privania.yongautoshortcut.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: the name from android:text, then any children declared in the layout, then a
 * switch when android:checkable is true. A toggle of the switch reports onChecked, a tap on a row
 * without a switch reports onItemClick.
 */
public class MyNameDetailView extends LinearLayout {

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean checked);
    }

    private Switch mSwitch;
    private onItemClickListener mListener;
    private final CompoundButton.OnCheckedChangeListener mCheckedListener = (button, isChecked) -> {
        if (mListener != null) mListener.onChecked(isChecked);
    };

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
        TextView name = new TextView(context);
        name.setText(a.getText(0));
        name.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (a.getBoolean(1, false)) {
            mSwitch = new Switch(context);
            mSwitch.setOnCheckedChangeListener(mCheckedListener);
        } else {
            setOnClickListener(v -> { if (mListener != null) mListener.onItemClick(this); });
        }
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the layout's own children, so the switch ends the row.
        if (mSwitch != null) addView(mSwitch);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /** Sets the switch without reporting it to the listener. */
    public void setChecked(boolean checked) {
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(checked);
        mSwitch.setOnCheckedChangeListener(mCheckedListener);
    }
}
