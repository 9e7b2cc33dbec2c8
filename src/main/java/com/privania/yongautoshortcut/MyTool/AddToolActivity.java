/*
 * Lets the user build a new action group or edit a stored one, with a name, a background colour,
 * an icon and an ordered list of actions. An "autoID" intent extra picks the mode: without it a
 * fresh ID and an empty list are created; with it the AutoBean is loaded from AutoBeanSqlUtil and
 * fills the screen. Actions arrive two ways. In the first, a listener is placed in DataUtil before
 * ChoseActionActivity opens, and it appends to mActionList. In the second, EventBus ActionBean
 * events are added straight to the adapter. On done, saveData reads the adapter's list, builds an
 * AutoBean, stores it and opens ToolMainActivity.
 */
package com.privania.yongautoshortcut.MyTool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.privania.yongautoshortcut.AD.ADSDK;
import com.privania.yongautoshortcut.Adapter.ToolActionAdapter;
import com.privania.yongautoshortcut.Activity.BaseActivity;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Base.ToolMainActivity;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.ActivityUtil;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.ImgUtil;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.privania.yongautoshortcut.Util.PhoneUtil;
import com.privania.yongautoshortcut.Util.RandomUtil;
import com.privania.yongautoshortcut.Util.StateBarUtil;
import com.privania.yongautoshortcut.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.privania.yongautoshortcut.Util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddToolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views bound in initView; the clickable ones all route to onClick through this activity.
     */
    ImageView mIdBg;
    RoundedImageView mAutoIcon;
    MyEditView mIdEditName;
    ImageView mIdColor;
    SwipeMenuRecyclerView mIdActionListview;
    TextView mIdAddAction;
    LinearLayout mIdRemain;
    ImageView mIdBack;
    ImageView mIdDone;
    private ToolActionAdapter mToolActionAdapter; //适配器
    private List<ActionBean> mActionList; //数据
    /**
     * ImgUtil string form of the icon bitmap. It is empty for a new group, and while empty the
     * edit-picture entry stays out of the icon menu.
     */
    private String mAutoIconString;//组合默认Icon
    /**
     * Background tint as a string for Color.parseColor. It applies until the picker or a loaded
     * group replaces it, and it is saved as the group's colour.
     */
    private String mBgRGB = "#47b0f1";
    /**
     * Set once in init, taken from the intent or newly created, and written into the AutoBean on
     * save.
     */
    private String mAutoID; //组件ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tool);
        // initView must run before init, because init writes into the views that initView binds.
        initView();
        init();
        // Registered here and unregistered in onDestroy, so ActionBean events reach onMessageEvent
        // only while this activity exists.
        EventBus.getDefault().register(this);
        StateBarUtil.immersive(this);
        // Pads the top container for the status bar, since immersive mode lets content draw under
        // it.
        StateBarUtil.setPadding(this, mIdRemain);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化
     */
    private void init() {

        // Color.parseColor throws IllegalArgumentException for a string it cannot read; the catch
        // keeps a bad colour from stopping setup.
        try{
            mIdBg.setColorFilter(Color.parseColor(mBgRGB));
        }catch (Exception e){
            e.printStackTrace();
        }

        mAutoID = getIntent().getStringExtra("autoID"); //组件ID传递过来：如果有，是修改组件

        // A missing extra and an empty one both count as a new group.
        if (TextUtils.isEmpty(mAutoID)) {//为空：是新建组件任务
            mAutoID = TimeUtils.createAutoID();//创建组件ID
            // Starts with no rows, so the done button only shows the empty-list toast until an
            // action is added.
            setData(new ArrayList<ActionBean>());//创建默认数据源

            //兼容新建组件
            String autoName = getIntent().getStringExtra("autoName");
            if (!TextUtils.isEmpty(autoName))
                mIdEditName.setText(autoName);//创建组件名称

            mAutoIconString = "";
            ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString); //创建默认图标

        } else {//不为空：是修改组件任务
            //解析老组件数据
            AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(mAutoID);
            mIdEditName.setText(autoBean.getAutoName());
            mAutoIconString = autoBean.getAutoIcon();
            // The stored colour overrides the default, so the tint is applied again below.
            mBgRGB = autoBean.getBgColorRgb();
            try{
                mIdBg.setColorFilter(Color.parseColor(mBgRGB));
            }catch (Exception e){
                e.printStackTrace();
            }
            ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
            // setData swaps a null stored list for an empty one.
            setData(autoBean.getActionList());//设置数据源
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_done://OK按钮
                saveData();
                break;
            case R.id.auto_icon://组合图标
                setAutoIcon();
                break;
            case R.id.id_color:
                //组合颜色
                YYColorPickerSDK.getInstance().choseColor(this, Color.CYAN, true, new YYColorPickerSDK.OnColorListener() {
                    @Override
                    public void result(int status, String rgb) {
                        Log.d("AddToolActivity009:", rgb);
                        mBgRGB = rgb;
                        mIdBg.setColorFilter(Color.parseColor(mBgRGB));
                    }
                });
                break;
            case R.id.id_add_action: //添加动作
                // The listener goes into the DataUtil static field before ChoseActionActivity
                // opens, so whatever later calls that field reaches this callback.
                DataUtil.mOnChoseActionLitener = new DataUtil.OnChoseActionLitener() {
                    @Override
                    public void result(boolean isSuccess, DetailBean bean, ChoseActionBean choseActionBean) {
                        //把选中的动作根据相关信息封装成bean对象
                        ActionBean actionBean = new ActionBean();
                        actionBean.setActionID(TimeUtils.createActionID());//ActionID
                        actionBean.setActionType(choseActionBean.getActionEnum().toString());//ActionEnum
                        actionBean.setActionName(choseActionBean.getActionName());//动作名称
                        actionBean.setActionRemark(choseActionBean.getActionDetail());//动作内容
                        // New actions get a delay value of 1 with the millisecond flag off, are
                        // enabled, and have an empty case value.
                        actionBean.setDelayTime(1);//延迟时间
                        actionBean.setMsUnit(false);
                        // The sort number is the list size before the add, so the first action
                        // gets 0 and the third gets 2.
                        actionBean.setSortNum(mActionList.size());//排序号
                        actionBean.setCreateTime(TimeUtils.getCurrentTime());//创建时间
                        actionBean.setEnable(true);
                        actionBean.setAs(choseActionBean.getActionEnum().isAs());
                        // The chosen action's detail bean is kept as Gson JSON.
                        actionBean.setJsonDetail(new Gson().toJson(bean));
                        actionBean.setCaseValue("");
                        mActionList.add(actionBean);
                        // showListView builds a new adapter over mActionList, which makes the
                        // added row appear.
                        showListView();//更新ListView数据
                    }
                };

                ActivityUtil.skipActivity(AddToolActivity.this, ChoseActionActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Delivered on the main thread and dropped while no adapter exists. This path adds through the
     * adapter, not to mActionList directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionBean actionBean) {
        //接收ActionBean并添加到适配器
        if (mToolActionAdapter != null)
            mToolActionAdapter.addBean(actionBean);

    }

    /*
    * 首先设置数据，然后把数据适配到listView上
    * */
    private void setData(List<ActionBean> actionList) {
        mActionList = actionList;
        if (mActionList == null) mActionList = new ArrayList<>();
        //前半部分：设置数据
        showListView(); //后半部分：适配到listView上面
    }


    /*
    * 适配到list上并且更新listView适配数据
    *
    * */
    private void showListView() {
        mToolActionAdapter = new ToolActionAdapter(this, 1, mIdActionListview, mActionList);
        mIdActionListview.setAdapter(mToolActionAdapter);
    }


    /*
    * 用户点击OK按钮之后，处理数据
    * */
    private void saveData() {
        //组合数据
        List<ActionBean> saveActionList = mToolActionAdapter.getData();
        if (saveActionList.size() == 0) {
            ToastUtil.err("您还没添加动作哦！");
            return;
        }
        String name = mIdEditName.getText().toString();
        // A blank name is saved as the default name.
        if (TextUtils.isEmpty(name)) name = "新组件";
        boolean isSu = false;
        // The flag is true when any action reports isAs; for example, three actions with only the
        // second marked give true.
        for (ActionBean actionBean : saveActionList){
            if (actionBean.isAs()) isSu = true;
        }
        //组合就绪
        AutoBean autoBean = new AutoBean(
                null,
                mAutoID,//组合ID
                "",
                name,//用户设置组合名称
                mAutoIconString,//组合Icon
                "",
                "",
                "",
                1,
                isSu,
                true,
                false,
                TimeUtils.getCurrentTime(), //组合创建时间
                PhoneUtil.getIMEI(MyApp.getContext()),//设备ID
                "",
                1,
                null,
                null,
                saveActionList, //动作集合
                true,
                mBgRGB);  //组件颜色
        // Both modes pass mAutoID, so an edit is stored under the group's existing ID.
        AutoBeanSqlUtil.getInstance().add(autoBean);
        ToastUtil.success("保存成功！");


        /**********AD********/
        if (ADSDK.mIsGDT){
            startActivity(new Intent(AddToolActivity.this,ToolMainActivity.class));
            finish();
        }else {
            int value = com.privania.yongautoshortcut.Util.RandomUtil.getRandomNum(1,3);
            if (value == 2){
                ADSDK.getInstance().showAD(AddToolActivity.this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean goHome) {
                        startActivity(new Intent(AddToolActivity.this,ToolMainActivity.class));
                        finish();
                    }
                });
            }else {
                startActivity(new Intent(AddToolActivity.this,ToolMainActivity.class));
                finish();
            }
        }
    }


    /*
     * 设置组合旗帜Icon
     * */

    private void setAutoIcon() {

        List<LayoutDialogUtil.MenuBean> menuBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(mAutoIconString)){
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "前往拍照", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
        }else {
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "前往拍照", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.edit_time, "编辑图片", null));
        }

        LayoutDialogUtil.getInstance().buttomMenuDialog(this, menuBeanList, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int index) {
                // Indices follow the order in which the menu entries were added.
                switch (index) {
                    case 0://启动相机
                        // Camera and album each ask for their permission first and open the
                        // chooser only when it is granted; a picked photo then goes through
                        // resloveIcon.
                        YYPerUtils.camera(AddToolActivity.this, "拍照需要申请相机权限哦", new OnPerListener() {
                            @Override
                            public void result(boolean isSuccess, String str) {
                                if (isSuccess) {
                                    YYChoseSDK.getInstance(AddToolActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> list, boolean isOriginal) {
                                            resloveIcon(!list.isEmpty(), list);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            }
                        });


                        break;
                    case 1://相册
                        YYPerUtils.sd(AddToolActivity.this, "选择相册需要申请存储权限哦", new OnPerListener() {
                            @Override
                            public void result(boolean isSuccess, String str) {
                                if (isSuccess) {
                                    //跳转到选择相册
                                    YYChoseSDK.getInstance(AddToolActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> list, boolean isOriginal) {
                                            resloveIcon(!list.isEmpty(), list);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            }
                        });


                        break;
                    case 2://应用图标
                        YYSDK.getInstance().choseAPP(AddToolActivity.this, "请选择一个图标", new YYSDK.OnAppChoseListener() {
                            @Override
                            public void result(boolean isSuccess, AppBean appBean) {
                                if (isSuccess) {
                                    // The app's icon is rendered to a bitmap and stored as the
                                    // icon string without cropping or scaling.
                                    Bitmap bitmap = drawableToBitamp(appBean.getAppIcon());
                                    mAutoIconString = ImgUtil.bitmapToString(bitmap);
                                    ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
                                }
                            }
                        });

                        break;
                    case 3://编辑旗帜

                        // The current icon is decoded and written to a "temp" JPG, because the
                        // cutter takes a file path.
                        String path = ImgUtil.saveBitmpToAPPFileJPG(ImgUtil.stringToBitMap(mAutoIconString),"temp");
                        YYCutSDK.getInstance(AddToolActivity.this).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                            @Override
                            public void result(boolean isSuccess, String filePath, Bitmap bitmap) {
                                if (isSuccess) {
                                    // The cropped result is scaled to width 100 before encoding,
                                    // as in resloveIcon.
                                    Bitmap bitmap2 = ImgUtil.zoomImgWidth(bitmap, 100);
                                    mAutoIconString = ImgUtil.bitmapToString(bitmap2);
                                    ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
                                }
                            }
                        });
                        break;
                }
            }
        }, false);
    }

    /*
    * 裁剪所选图片并设为图标
    * */
    private void resloveIcon(boolean hasPhoto, List<Photo> list) {
        if (hasPhoto) {
            String path = list.get(0).path;
            YYCutSDK.getInstance(AddToolActivity.this).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                @Override
                public void result(boolean isSuccess, String filePath, Bitmap bitmap) {
                    if (isSuccess) {
                        Bitmap bitmap2 = ImgUtil.zoomImgWidth(bitmap, 100);
                        mAutoIconString = ImgUtil.bitmapToString(bitmap2);
                        ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
                    }
                }
            });
        }
    }

    /**
     * Draws a drawable into a new bitmap at its intrinsic size. That size must be positive, since
     * Bitmap.createBitmap rejects zero or negative dimensions.
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // Non-opaque drawables need ARGB_8888 to keep alpha, while opaque ones use RGB_565 at two
        // bytes per pixel.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; a drawable's default bounds are empty, so it would paint
        // nothing.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;

    }


    /*
    * 初始化组件
    * */
    private void initView() {

        mIdBack = findViewById(R.id.id_back);
        mIdDone = findViewById(R.id.id_done);
        mIdRemain = findViewById(R.id.id_remain);
        mIdBg = findViewById(R.id.id_bg);
        mAutoIcon = findViewById(R.id.auto_icon);
        mIdEditName = findViewById(R.id.id_edit_name);
        mIdColor = findViewById(R.id.id_color);
        mIdActionListview = findViewById(R.id.id_action_listview);
        mIdAddAction = findViewById(R.id.id_add_action);


        mIdBack.setOnClickListener(this);
        mIdDone.setOnClickListener(this);
        mAutoIcon.setOnClickListener(this);
        mIdColor.setOnClickListener(this);
        mIdAddAction.setOnClickListener(this);
    }
}
