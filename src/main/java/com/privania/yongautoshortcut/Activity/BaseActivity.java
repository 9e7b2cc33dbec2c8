/*
 * Every screen built on this class joins MyApp's record of open screens when it is created and
 * leaves it when destroyed, so that record holds just the screens still alive.
 */
package com.privania.yongautoshortcut.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privania.yongautoshortcut.App.MyApp;

/**
 * Registers each open screen with MyApp, so that MyApp.exit() finishes it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApp.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
