/*
 * Shows the app's permission checklist and lets the user open the setting for, or request, each
 * missing permission. Every row's state and click listener are set again in onResume, so returning
 * from a system settings page refreshes the rows. The first three rows use YES/NO states and open
 * the matching settings screen only when they show NO. The storage, camera, phone and location
 * rows show a text label, request the permission only when clicked in the NORMAL state, and update
 * the label on success. initView runs in onCreate, before onResume reads the views.
 */
package com.privania.yongautoshortcut.Base;

import com.privania.yongautoshortcut.App.MyApp;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.xiaoyi.intentsdklibrary.CheckUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.PhoneUtil;
import com.privania.yongautoshortcut.View.MyPerssionView;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.privania.yongautoshortcut.Util.ToastUtil;

/**
 * 权限设置界面
 */
public class ToolPermissionSetting extends AppCompatActivity {


    /**
     * Bound in initView; each MyPerssionView field below is one row of the checklist.
     */
    LmiotTitleBar mIdTitleBar;
    MyPerssionView mIdPerAs;
    MyPerssionView mIdPerFloat;
    MyPerssionView mIdPerHou;
    MyPerssionView mIdPerSd;
    MyPerssionView mIdPerCamera;
    MyPerssionView mIdPerCall;
    MyPerssionView mIdPerLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_permission);
        initView();
        // Only the back button has an action; menu and title taps do nothing.
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //无障碍
        if (ActionAsSDK.getInstance().checkAs(MyApp.getContext())) {
            mIdPerAs.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerAs.showType(MyPerssionView.ShowType.NO);
        }
        // Set again on every resume; the click acts only when the row shows NO, so a YES row does
        // nothing.
        mIdPerAs.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {

                if (showType == MyPerssionView.ShowType.NO) {
                    ActionNormalSDK.getInstance().gotoAsSetting(MyApp.getContext());
                }

            }
        });

        //浮动权限
        if (CheckUtil.checkOp(MyApp.getContext())) {
            mIdPerFloat.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerFloat.showType(MyPerssionView.ShowType.NO);
        }
        mIdPerFloat.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType == MyPerssionView.ShowType.NO) {
                    ActionNormalSDK.getInstance().gotoFloatPermissionSetting(MyApp.getContext());
                }
            }
        });

        //厂商权限
        if (PhoneUtil.getPhoneCompany().equals("xiaomi")) {
            mIdPerHou.setVisibility(View.VISIBLE);

            if (CheckUtil.checkXiaoMiOP(MyApp.getContext())) {
                mIdPerHou.showType(MyPerssionView.ShowType.YES);
            } else {
                mIdPerHou.showType(MyPerssionView.ShowType.NO);
            }
            mIdPerHou.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
                @Override
                public void onItemClick(MyPerssionView.ShowType showType) {
                    if (showType == MyPerssionView.ShowType.NO) {
                        ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                    }
                }
            });
        } else {
            mIdPerHou.setVisibility(View.GONE);
        }

        //SD卡
        if (YYPerUtils.hasSD()) {
            mIdPerSd.setNorMalName("已授权");
        } else {
            mIdPerSd.setNorMalName("未授权");
        }
        mIdPerSd.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType == MyPerssionView.ShowType.NORMAL) {
                    // Passes this activity and a prompt; the label changes to granted only when
                    // result reports success, so a refusal leaves the label as it was.
                    YYPerUtils.sd(ToolPermissionSetting.this, "您现在要申请存储权限么？", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String message) {
                            if (isSuccess) {
                                ToastUtil.success("申请成功！");
                                mIdPerSd.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });

        //照相机
        if (YYPerUtils.hasCamera()) {
            mIdPerCamera.setNorMalName("已授权");
        } else {
            mIdPerCamera.setNorMalName("未授权");
        }
        mIdPerCamera.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType == MyPerssionView.ShowType.NORMAL) {
                    YYPerUtils.camera(ToolPermissionSetting.this, "您现在要申请相机权限么？", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String message) {
                            if (isSuccess) {
                                ToastUtil.success("申请成功！");
                                mIdPerCamera.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });

        //电话

        if (YYPerUtils.hasCall()) {
            mIdPerCall.setNorMalName("已授权");
        } else {
            mIdPerCall.setNorMalName("未授权");
        }
        mIdPerCall.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType == MyPerssionView.ShowType.NORMAL) {
                    // Unlike the storage and camera requests, this call passes the application
                    // context rather than the activity.
                    YYPerUtils.call(MyApp.getContext(), "您现在要申请电话权限吗？", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String message) {
                            if (isSuccess) {
                                ToastUtil.success("申请成功！");
                                mIdPerCall.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });


        /*定位*/
        if (YYPerUtils.hasLocaton()) {
            mIdPerLocation.setNorMalName("已授权");
        } else {
            mIdPerLocation.setNorMalName("未授权");
        }
        mIdPerLocation.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType showType) {
                if (showType == MyPerssionView.ShowType.NORMAL) {
                    // The location request takes only a listener, with no context or prompt text.
                    YYPerUtils.location(new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String message) {
                            if (isSuccess) {
                                ToastUtil.success("申请成功！");
                                mIdPerLocation.setNorMalName("已授权");
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Must run before onResume, which uses every field set here.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdPerAs = findViewById(R.id.id_per_as);
        mIdPerFloat = findViewById(R.id.id_per_float);
        mIdPerHou = findViewById(R.id.id_per_hou);
        mIdPerSd = findViewById(R.id.id_per_sd);
        mIdPerCamera = findViewById(R.id.id_per_camera);
        mIdPerCall = findViewById(R.id.id_per_call);
        mIdPerLocation = findViewById(R.id.id_per_location);
    }


}
