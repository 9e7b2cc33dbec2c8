package com.privania.yongautoshortcut.Base;

import android.os.Bundle;
import android.widget.TextView;

import com.privania.yongautoshortcut.Activity.BaseActivity;

/**
 * The developer page that debug builds open from the tool main screen. Nothing says what it
 * shows, so it is a plain page with its title.
 */
public class yzautoDevActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("开发页面");
        title.setPadding(48, 48, 48, 48);
        setContentView(title);
    }
}
