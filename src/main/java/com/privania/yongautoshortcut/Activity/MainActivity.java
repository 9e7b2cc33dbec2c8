/*
 * Runs the app's main screen, a bottom navigation bar that swaps a bind tab and a settings tab
 * into one frame. onCreate checks the app signature, looks up the navigation view, seeds default
 * actions on a background thread when DataUtil.getFisrtData reports true, and then wires the tabs.
 * initView must run before setMenu, because setMenu uses mNavigation. Seeding saves each action's
 * icon as a file and its record in the action database, then posts a ChangeBean event.
 */
package com.privania.yongautoshortcut.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privania.yongautoshortcut.Aciton.ActionEnum;
import com.privania.yongautoshortcut.Aciton.BindFragment;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.ChangeBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBeanSqlUtil;
import com.privania.yongautoshortcut.Fragment.SettingFragment;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.BackgroundExecutor;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.DebugUtli;
import com.privania.yongautoshortcut.Util.ImgUtil;
import com.privania.yongautoshortcut.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";



    /**
     * Set by initView and null until then, so anything that touches it must run after initView.
     */
    BottomNavigationView mNavigation;

    /**
     * Both fragments are built once in setMenu and reused on every tab switch, so each tab keeps
     * the same instance.
     */
    private BindFragment mBindFragment;
    private SettingFragment mSettingFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Debug builds skip this check; other builds exit the whole app unless the signature
        // matches SignEnum.privania.
        if(!DebugUtli.isDebugVersion(MyApp.getContext())){
            if(!YYSDK.getInstance().isRightSign(SignEnum.privania)){
                MyApp.getInstance().exit();
            }
        }

        initView();

        initFirstData();

        setMenu();

    }




    /**
     * 初始化第一次数据
     */
    private void initFirstData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before seeding so that a later check reads false.
                // initNormalData only queues another background task and returns at once.
                if(DataUtil.getFisrtData(MainActivity.this)){
                    //初始化基本数据
                    DataUtil.setFisrtData(MainActivity.this,false);
                    initNormalData();
                    DataUtil.setFisrtData(MainActivity.this,false);
                }

            }
        });

    }


    /**
     * 初始化基础数据
     */
    private void initNormalData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // These types are not TOOL_CALL, so each default action's ID is its enum name and
                // its icon file is saved under that name.
                addAction(ActionEnum.VoListZxing,"批量提取二维码","" , R.drawable.a110);
                addAction(ActionEnum.VoOcr,"批量提取文字","" , R.drawable.a120);
                // Tells the bind tab to show the seeded actions.
                EventBus.getDefault().post(new ChangeBean());
            }
        });





    }

    /**
     * Builds one ActionBean and stores it through ActionBeanSqlUtil. TOOL_CALL gets a fresh ID
     * from TimeUtils.createID, so several calls can exist side by side. Every other type uses its
     * enum name as the ID, so adding the same type twice gives the same ID twice. A drawableId of
     * 0 means the action has no icon.
     */
    private void addAction(ActionEnum actionEnum, String actioName, String jsonDetail, int drawableId) {
        ActionBean actionBean = new ActionBean();
        if(actionEnum.equals(ActionEnum.TOOL_CALL)){
            String id =""+TimeUtils.createID();
            actionBean.setActionID(id);
        }else{
            actionBean.setActionID(actionEnum.toString());
        }

        actionBean.setActionName(actioName);
        actionBean.setActionType(actionEnum.toString());
        actionBean.setJsonDetail(jsonDetail);

        if(drawableId!=0){
            // The resource is decoded and saved as a JPG named after the action ID, and the
            // returned path becomes the action's icon.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),drawableId);
            String iconPath = ImgUtil.saveBitmpToAPPFileJPG(bitmap,actionBean.getActionID());
            actionBean.setActionIcon(iconPath);
            Log.d(TAG,"保存："+actioName+"："+iconPath);

        }

        ActionBeanSqlUtil.getInstance().add(actionBean);

    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 底部导航栏
     */
    private void setMenu() {
        mBindFragment = new BindFragment(this);
        mSettingFragment = new SettingFragment(this);

        // Runs before the listener is set and the first item is selected, so the items are laid
        // out without shifting from the start.
        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.id_menu_bind:
                        // commitAllowingStateLoss lets the switch go through even after the
                        // activity saved its state; such a transaction is not restored later.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mBindFragment)
                                .commitAllowingStateLoss();
                        break;

                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mSettingFragment)
                                .commitAllowingStateLoss();
                        break;
                }
                // Returning true shows the tapped item as selected.
                return true;
            }
        });

        // Selecting the bind item fires the listener above, which puts the bind fragment in the
        // frame as the first screen.
        mNavigation.setSelectedItemId(R.id.id_menu_bind);



    }

    private void initView() {
        mNavigation = findViewById(R.id.navigation);
    }



}
