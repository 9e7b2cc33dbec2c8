/*
 * Hosts the main screen: a bottom navigation bar that swaps a design fragment and a settings
 * fragment into one container. onCreate inflates the layout and runs the signature check. It then
 * starts first-launch setup on a background thread, builds the menu and shows the floating button
 * when allowed. Both fragments are created once in setMenu and reused on every tab switch. In
 * debug builds, a long press on the navigation bar opens a developer screen.
 */
package com.privania.yongautoshortcut.Base;

import com.privania.yongautoshortcut.Activity.BaseActivity;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Fragment.SettingFragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.privania.yongautoshortcut.MyTool.MyToolDesignFragment;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.ActivityUtil;
import com.privania.yongautoshortcut.Util.BackgroundExecutor;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.DebugUtli;
import com.privania.yongautoshortcut.Util.RawUtils;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * 主界面
 */
public class ToolMainActivity extends BaseActivity {
    private static final String TAG = "ToolMainActivity";
    /**
     * Created once in setMenu and kept, so each tab switch puts the same instance back into the
     * container instead of a new one.
     */
    private MyToolDesignFragment mMyToolDesignFragment;
    private SettingFragment mSettingFragment;


    BottomNavigationView mNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_main);
        mNavigation = findViewById(R.id.navigation);
        // In non-debug builds, a failed isRightSign check for SignEnum.privania exits the app. Debug
        // builds skip the check. The rest of this method still runs after exit() returns.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.privania)) {
            MyApp.getInstance().exit();
        }
        initFirstData();
        setMenu();
        floatData();
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            /*调试版本：长按进入开发页面*/
            mNavigation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(ToolMainActivity.this, yzautoDevActivity001.class);
                    return true;
                }
            });
        }
    }

    private void initFirstData() {

        // Runs off the main thread, so the first-run setup may still be working while the menu is
        // already showing.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Acts only when the stored first-run flag is true. It sets the float size to 30,
                // clears the flag, runs initNormalData, clears the flag again and then loads the
                // raw files, so later launches skip the whole block.
                if (DataUtil.getFisrtData(ToolMainActivity.this)) {
                    /*设置浮动球大小默认*/
                    YYFloatButton.setFloatViewSize(MyApp.getContext(), 30);
                    DataUtil.setFisrtData(ToolMainActivity.this, false);
                    initNormalData();
                    DataUtil.setFisrtData(ToolMainActivity.this, false);
                    RawUtils.getAllRawFile();
                }
            }
        });

    }

    /**
     * Has no body, so the call from the first-run block has no effect.
     */
    private void initNormalData() {


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 显示浮动按钮
     */
    private void floatData() {
        // Both hasOp and the user's show-float setting must be true; the isShowing check then
        // skips the show call when the button is already up.
        if (YYPerUtils.hasOp() && DataUtil.getShowFloatButton(MyApp.getContext())) {
            if (!YYFloatButton.isShowing()) {
                YYFloatButton.show(MyApp.getContext());
            }
        }
    }

    /**
     * 设置菜单
     */
    private void setMenu() {
        mMyToolDesignFragment = new MyToolDesignFragment(this);
        mSettingFragment = new SettingFragment(this);
        // Applied to the freshly inflated bar before the listener is set and the first item is
        // selected.
        ToolMainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_design:
                        // commitAllowingStateLoss lets the swap go ahead even after the activity
                        // state has been saved, accepting that such a transaction may not be
                        // restored.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout, mMyToolDesignFragment)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout, mSettingFragment)
                                .commitAllowingStateLoss();
                        break;

                }
                // Returning true marks the tapped item as selected for every id, including ids the
                // switch does not handle.
                return true;
            }
        });
        // Selecting the design item triggers the listener above, which loads the first fragment,
        // so this call must come after the listener is set.
        mNavigation.setSelectedItemId(R.id.id_menu_design);
    }


}
