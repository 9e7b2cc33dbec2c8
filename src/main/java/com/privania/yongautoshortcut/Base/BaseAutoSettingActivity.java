/*
 * Settings screen for automation runs. onCreate inflates the layout, looks up the views, wires the
 * title bar and then each setting row. onResume redraws every control from the values DataUtil
 * stores. Each switch writes its new state straight to DataUtil, and the three radio buttons store
 * a run-tip mode of 1, 2 or 3. The delay row edits a whole number of seconds. The title-bar menu
 * restores the defaults, and two rows either write all autos as JSON into a .tsm file in a chosen
 * folder or read them back from one.
 */
package com.privania.yongautoshortcut.Base;

import com.privania.yongautoshortcut.Activity.BaseActivity;
import com.privania.yongautoshortcut.App.MyApp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.xiaoyi.intentsdklibrary.Utils.ArrayGson;
import com.privania.yongautoshortcut.Bean.ChangViewBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.FileUtils;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.privania.yongautoshortcut.Util.TimeUtils;
import com.privania.yongautoshortcut.View.MyNameDetailView;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.privania.yongautoshortcut.Util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener only for the three run-tip radio buttons registered in initView.
 */
public class BaseAutoSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BaseAutoSettingActivity";

    /**
     * These view fields are all assigned in initView and stay null until it runs.
     */
    LmiotTitleBar mIdTitleBar;
    MyNameDetailView mIdBatterLayout;
    MyNameDetailView mIdSavefileLayout;
    MyNameDetailView mIdBackfileLayout;
    RadioButton mIdBt1;
    RadioButton mIdBt2;
    RadioButton mIdBt3;
    MyNameDetailView mIdDelaytimeLayout;
    TextView mIdDelaytime;
    MyNameDetailView mIdFloatHideLayout;
    MyNameDetailView mIdShowClickviewLayout;
    MyNameDetailView mIdLockLayout;
    MyNameDetailView mIdCallLayout;
    MyNameDetailView mIdCloseAllvibrateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_auto_setting);
        // initView must come first, because init and setSwitch attach listeners to the fields it
        // fills.
        initView();
        init();
        setSwitch();

    }


    private void backFileMethod() {
        // Entry point for the restore row. The picking, reading and storing happen in
        // backFileData.
        backFileData();
    }

    private void saveFileMethod() {
        // Asks the folder picker for a target folder. On failure, the picker's state text is shown
        // as an error toast.
        YYPickSDK.getInstance(this).choseFolder(new YYPickSDK.OnFolderListener() {
            @Override
            public void result(boolean success, String state, String mFilePath) {
                if (success) {
                    zipFileData(mFilePath);
                } else {
                    ToastUtil.err(state);
                }
            }
        });
    }

    /**
     * Writes every stored auto as one JSON array into a new file inside the chosen folder,
     * creating the folder if it is missing. An IOException is reported with a failure toast, and
     * no success message is shown.
     */
    private void zipFileData(String mFilePath) {
        try {
            File zipFile = new File(mFilePath);
            if (!zipFile.exists()) {
                zipFile.mkdirs();
            }
            // The name is a fixed prefix plus the current time plus .tsm. backFileData's picker
            // filters on the same tsm extension.
            zipFile = new File(zipFile, "自动化小组件备份文件" + TimeUtils.getCurrentTime() + ".tsm");
            if (!zipFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                new File(zipFile.getParent()).mkdirs();
                //noinspection ResultOfMethodCallIgnored
                zipFile.createNewFile();
            }
            // searchAll is serialized as a list of AutoBean, which is the shape backFileData
            // parses back with fromJsonList.
            List<AutoBean> lists = AutoBeanSqlUtil.getInstance().searchAll();
            FileUtils.saveStringToFile(new Gson().toJson(lists), zipFile);
            ToastUtil.success("备份成功：" + zipFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.err("备份失败！");
        }
    }

    private void backFileData() {
        // Restricts picking to files with the tsm extension that zipFileData writes.
        YYPickSDK.getInstance(this).choseFile("tsm", 1, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean success, String state, List<String> filePaths) {
                if (success) {
                    // Only the first chosen path is used. An empty or null list does nothing and
                    // shows no message.
                    if (filePaths != null && filePaths.size() > 0) {
                        final String filePath = filePaths.get(0);
                        // Reading the file, parsing it and inserting into the database run on a
                        // new thread instead of the picker callback's thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                File backfile = new File(filePath);
                                String dataStr = FileUtils.readFileToString(backfile);

                                ArrayList<AutoBean> list = new ArrayGson().fromJsonList(dataStr, AutoBean.class);
                                // A null parse result is reported as a failure, and nothing is
                                // passed to addList.
                                if (list != null) {
                                    AutoBeanSqlUtil.getInstance().addList(list);
                                    ToastUtil.success("数据恢复成功");
                                } else {
                                    ToastUtil.err("数据恢复失败");
                                }
                            }
                        }.start();
                    }
                } else {
                    ToastUtil.err(state);
                }
            }
        });
    }

    private void init() {
        // The back button finishes the screen, the menu button opens the reset confirmation, and a
        // title click does nothing.
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                BaseAutoSettingActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {
                showResetDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showAllData();
    }

    private void setSwitch() {
        mIdSavefileLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                saveFileMethod();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        mIdBackfileLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                backFileMethod();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        mIdBatterLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                // Stores the switch state before the system dialog opens. The stored flag is the
                // user's choice and is never read back from the system here;
                // isIgnoringBatteryOptimizations queries the real state.
                DataUtil.setPowerSet(MyApp.getContext(), checked);
                // Only switching on opens the system dialog. Switching off just stores false.
                if(checked){
                    gotoPowerSet();
                }
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        // This and each later switch write their state to the matching DataUtil flag at once.
        // showAllData reads the same flags back.
        mIdCloseAllvibrateLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                DataUtil.setCloseAllVibrate(BaseAutoSettingActivity.this, checked);
            }

            @Override
            public void onItemClick(View view) {

            }
        });

        mIdFloatHideLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                DataUtil.setHideFloat(BaseAutoSettingActivity.this, checked);
            }

            @Override
            public void onItemClick(View view) {

            }
        });

        mIdLockLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                DataUtil.setLockStop(BaseAutoSettingActivity.this, checked);
            }

            @Override
            public void onItemClick(View view) {

            }
        });

        mIdCallLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                DataUtil.setPauseCall(BaseAutoSettingActivity.this, checked);
            }

            @Override
            public void onItemClick(View view) {

            }
        });

        mIdShowClickviewLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                DataUtil.setClickView(BaseAutoSettingActivity.this, checked);
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        mIdDelaytimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Opens a numeric input prefilled with the current delay in seconds.
                LayoutDialogUtil.getInstance().edit(BaseAutoSettingActivity.this,
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        "默认延时", "单位秒", DataUtil.getNormalDelayTime(MyApp.getContext())+"",
                        new LayoutDialogUtil.EditMethod() {
                            @Override
                            public void edit(String str) {
                                try {
                                    // Integer.parseInt accepts only whole numbers. "3" stores 3
                                    // and the label shows 3秒, while "1.5" or an empty string
                                    // throws NumberFormatException, so nothing is stored and the
                                    // label keeps its old text.
                                    DataUtil.setNormalDelayTime(MyApp.getContext(),Integer.parseInt(str));
                                    mIdDelaytime.setText(DataUtil.getNormalDelayTime(MyApp.getContext()) + "秒");
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

    }


    /**
     * Pushes the stored values into every control. It runs on each onResume and after a reset, so
     * changes made elsewhere show on return.
     */
    private void showAllData() {
        mIdDelaytime.setText(DataUtil.getNormalDelayTime(MyApp.getContext()) + "秒");
        mIdBatterLayout.setChecked(DataUtil.getPowerSet(MyApp.getContext()));
        mIdCloseAllvibrateLayout.setChecked(DataUtil.getCloseAllVibrate(this));
        mIdFloatHideLayout.setChecked(DataUtil.getHideFloat(this));
        mIdLockLayout.setChecked(DataUtil.getLockStop(this));
        mIdCallLayout.setChecked(DataUtil.getPauseCall(this));
        mIdShowClickviewLayout.setChecked(DataUtil.getClickView(this));
        int type=DataUtil.getRunTip(this);
        // Only stored values 1, 2 or 3 check a button. Any other value leaves the radio buttons as
        // they are.
        switch (type){
            case 1:
                mIdBt1.setChecked(true);
                break;
            case 2:
                mIdBt2.setChecked(true);
                break;
            case 3:
                mIdBt3.setChecked(true);
        }
    }

    public void gotoPowerSet(){
        try{
            // The package: URI names this app, so the system dialog asks to exempt this package
            // from battery optimizations. A failure to start it, such as no activity handling the
            // action, is printed and ignored.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only on Android M (API 23) and later, and only when the system reports this
     * package as exempt. Below M, or on any exception, it returns false.
     */
    public boolean isIgnoringBatteryOptimizations(){
        try{
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            boolean isIgnoring = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isIgnoring = pm.isIgnoringBatteryOptimizations(getPackageName());
            }
            return isIgnoring;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }


    private void showResetDialog() {
        // Only the confirm answer resets the values. showAllData then redraws the controls so they
        // show the new defaults at once.
        LayoutDialogUtil.showSureDialog(this, true,
                "温馨提示",
                "您是否要恢复默认设置?",
                true, true, "取消", "确定重置", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            resetData();
                            showAllData();
                        }
                    }
                });
    }

    /**
     * Defaults are: 1 second delay; close-all-vibrate, hide-float and lock-stop off; run tip 1;
     * pause-call and click-view on; float point 50. The power-set flag is left as it is.
     */
    private void resetData() {
        DataUtil.setNormalDelayTime(MyApp.getContext(), 1);
        DataUtil.setCloseAllVibrate(this, false);
        DataUtil.setHideFloat(this, false);
        DataUtil.setRunTip(this, 1);
        DataUtil.setLockStop(this, false);
        DataUtil.setPauseCall(this, true);
        DataUtil.setClickView(this, true);
        DataUtil.setFloatPoint(this, 50);
        // Posts a ChangViewBean with "actionView" on the default EventBus so other subscribers can
        // react to the reset.
        EventBus.getDefault().post(new ChangViewBean("actionView"));
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBatterLayout = findViewById(R.id.id_batter_layout);
        mIdSavefileLayout = findViewById(R.id.id_savefile_layout);
        mIdBackfileLayout = findViewById(R.id.id_backfile_layout);
        mIdBt1 = findViewById(R.id.id_bt1);
        mIdBt1.setOnClickListener(this);
        mIdBt2 = findViewById(R.id.id_bt2);
        mIdBt2.setOnClickListener(this);
        mIdBt3 = findViewById(R.id.id_bt3);
        mIdBt3.setOnClickListener(this);
        mIdDelaytimeLayout = findViewById(R.id.id_delaytime_layout);
        mIdDelaytime = findViewById(R.id.id_delaytime);
        mIdFloatHideLayout = findViewById(R.id.id_float_hide_layout);
        mIdShowClickviewLayout = findViewById(R.id.id_show_clickview_layout);
        mIdLockLayout = findViewById(R.id.id_lock_layout);
        mIdCallLayout = findViewById(R.id.id_call_layout);
        mIdCloseAllvibrateLayout = findViewById(R.id.id_close_allvibrate_layout);
    }

    @Override
    public void onClick(View view) {
        // The isChecked test ignores clicks that leave a button unchecked. The stored mode equals
        // the button number, which matches the switch in showAllData.
        switch (view.getId()) {
            case R.id.id_bt1:
                if (mIdBt1.isChecked()) {
                    DataUtil.setRunTip(this, 1);
                }
                break;
            case R.id.id_bt2:
                if (mIdBt2.isChecked()) {
                    DataUtil.setRunTip(this, 2);
                }
                break;
            case R.id.id_bt3:
                if (mIdBt3.isChecked()) {
                    DataUtil.setRunTip(this, 3);
                }
                break;
        }
    }
}
