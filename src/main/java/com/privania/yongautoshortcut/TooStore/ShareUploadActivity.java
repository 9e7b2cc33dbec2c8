/*
 * Lets the user pick one stored automation, choose a share category and write a description, then
 * uploads it to the share server from the title bar's menu button. onCreate binds the views and
 * wires the title bar and category popup before initData loads data, so every listener exists by
 * the time the data arrives. The automation comes from the intent's autoID extra, otherwise from
 * the first stored record, and a non-null DataUtil.scriptBean overrides both while also
 * pre-filling the description and category for editing. onResume paints the name and icon from
 * mAutoBean, and the picker dialog calls it again after a new choice.
 */
package com.privania.yongautoshortcut.TooStore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.privania.yongautoshortcut.Activity.BaseActivity;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.Bean.SQL.FileBean;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.ClickUtils;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.FileUtils;
import com.privania.yongautoshortcut.Util.HttpUtilXYPro;
import com.privania.yongautoshortcut.Util.ImgUtil;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.privania.yongautoshortcut.Util.PhoneUtil;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.privania.yongautoshortcut.Util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class ShareUploadActivity extends BaseActivity  implements View.OnClickListener {

    /**
     * Automation being shared; it stays null until one is found or picked, and upLoad refuses to
     * send while it is null.
     */
    private AutoBean mAutoBean;
    private Intent mIntent;
    private String mAutoID;
    /**
     * Category sent as its enum constant name; it starts as TOOL and is replaced by the popup
     * choice or by an edited share's stored type.
     */
    private ShareTypeEnum mShareTypeEnum=ShareTypeEnum.TOOL;

    TextView mIdEmpty;
    LmiotTitleBar mIdTitleBar;
    RoundedImageView mAutoIcon;
    TextView mIdName;
    TextView mIdTime;
    TextView mIdChange;
    TextView mIdShareType;
    TextView mIdChangeType;
    EditText mIdEditDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the other setup steps, since setTitle, setSpinner and initData
        // all dereference the view fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_upload);
        initView();
        setTitle();
        setSpinner();
        initData();
    }

    private void initData(){
        mAutoID=getIntent().getStringExtra("autoID");
        // With no autoID extra, the first record of the automation table is used, and both the
        // empty view and the upload menu are toggled by whether any record exists; with an id, the
        // lookup result is used as it is and those views are not touched.
        if(TextUtils.isEmpty(mAutoID)){
            List<AutoBean> autoBeans= AutoBeanSqlUtil.getInstance().searchAll();
            if(autoBeans.size()>0){
                mAutoBean=autoBeans.get(0);
                mIdEmpty.setVisibility(View.GONE);
                mIdTitleBar.showTvMenu(true);
            }else{
                mIdTitleBar.showTvMenu(false);
                mIdEmpty.setVisibility(View.VISIBLE);
            }
        }else{
            mAutoBean=AutoBeanSqlUtil.getInstance().searchByID(mAutoID);
        }
        // A non-null DataUtil.scriptBean means an existing share is being edited: its detail and
        // type are copied in, and its file_id selects the automation, replacing the choice made
        // above.
        if(DataUtil.scriptBean!=null){
            mIdEditDetail.setText(DataUtil.scriptBean.getFile_detail());
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // for a null one; either case falls back to TOOL, so the label below always gets a
            // category name.
            try{
                mShareTypeEnum=ShareTypeEnum.valueOf(DataUtil.scriptBean.getFile_type());
            }catch (IllegalArgumentException | NullPointerException e){
                mShareTypeEnum=ShareTypeEnum.TOOL;
            }
            String des= mShareTypeEnum.getShareTypeName();
            mIdShareType.setText(des);
            mAutoBean=AutoBeanSqlUtil.getInstance().searchByID(DataUtil.scriptBean.getFile_id());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first start this runs after initData, so the header shows the automation chosen
        // there; when mAutoBean is null the name and icon keep their layout defaults.
        if(mAutoBean!=null){
            String name= mAutoBean.getAutoName();
            mIdName.setText(name);
            String img=mAutoBean.getAutoIcon();
            // The stored icon is a string that ImgUtil turns into a bitmap; an empty one shows the
            // bundled small icon instead.
            if(TextUtils.isEmpty(img)){
                Glide.with(this).load(R.drawable.icon_small).into(mAutoIcon);
            }else{
                Glide.with(this).load(ImgUtil.stringToBitMap(img)).into(mAutoIcon);
            }
        }
    }

    private void setSpinner(){
        mIdShareType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> desCN=new ArrayList<>();
                ShareTypeEnum[] shareTypeEnums=ShareTypeEnum.values();
                for (ShareTypeEnum shareTypeEnum:shareTypeEnums){
                    desCN.add(shareTypeEnum.getShareTypeName());
                }
                String[] arrays= desCN.toArray(new String[desCN.size()]);
                YYSDK.getInstance().showPopup(ShareUploadActivity.this, arrays, null,v, new OnSelectListener() {
                    @Override
                    public void onSelect(int index, String value) {
                        // The popup list was built in values() order, so the selected index maps
                        // straight back into shareTypeEnums; for example, index 1 picks
                        // values()[1].
                        mShareTypeEnum=shareTypeEnums[index];
                        mIdShareType.setText(mShareTypeEnum.getShareTypeName());
                    }
                });
            }
        });
    }

    private void setTitle(){
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override public void onBackClick(View v) { finish(); }
            // The menu item is the upload action; initData hides it when no automation is stored.
            @Override public void onMenuClick(View v) {
                upLoad();
            }
            @Override public void onTitleClick(View v) { }
        });
    }

    private void chosAutoDialog(){
        LayoutDialogUtil.getInstance().choseAutoList(this, "请选择一个自动化", null, 1, new LayoutDialogUtil.onAutoListListener() {
            @Override
            public void result(List<AutoBean> data) {
                // A non-empty result replaces mAutoBean with its first entry and calls onResume
                // directly to repaint the header; a null or empty result keeps the current choice.
                if(data!=null&&data.size()>0){
                    mAutoBean=data.get(0);
                    onResume();
                }
            }
        });
    }

    private void upLoad(){
        try {
            if(TextUtils.isEmpty(mIdEditDetail.getText().toString())){
                mIdEditDetail.setText("");
            }
            // This guard must come before anything dereferences mAutoBean, because the rest of the
            // method assumes it is set.
            if(mAutoBean==null){
                ToastUtil.warning("请先选择一个自动化！");
                return;
            }
            final String autoJson = new Gson().toJson(mAutoBean);
            String app_name=mAutoBean.getAutoName();//自动化名称
            String android_id = PhoneUtil.getIMEI(MyApp.getContext());//机器码
            final String imgString =mAutoBean.getAutoIcon();//logo
            final String note= mIdEditDetail.getText().toString().trim();//简介
            int file_size = FileUtils.getStringSize(autoJson);//文件大小
            final String osd= TextUtils.isEmpty("")?"": FileUtils.encode("");//加密秘钥
            // If getActionList returns null, size() throws; the outer catch turns that into an
            // error toast, and no request is sent.
            int screenshots=mAutoBean.getActionList().size();//动作张数
            String phone_model=PhoneUtil.getBrand();
            String phone_system= PhoneUtil.getModel();
            int MyScreenWidth=MyApp.mWidth;//手机分辨率宽度
            int MyScreenHeight=MyApp.mHeight;//手机分辨率高度
            String app_version=PhoneUtil.getAPPVersion();// 应用版本
            // The values the asynchronous callbacks use are captured as finals, because those
            // callbacks run after this method has returned.
            final String bindAutoID=mAutoBean.getAutoID();
            // A new share first queries the user's own shared files and then uploads from that
            // callback, whatever its success flag says; an edit uploads at once. Both paths send
            // the same arguments.
            if(DataUtil.scriptBean==null){
                HttpUtilXYPro.getInstance().searchSelfShareFile(ShareUploadActivity.this, new HttpUtilXYPro.OnFileListener() {
                    @Override
                    public void result(boolean success, String msg, List<FileBean> beanList) {
                        if(beanList==null){
                            beanList=new ArrayList<>();
                        }
                        // mShareTypeEnum is read when this callback runs, not when upload was
                        // tapped, so a category changed in the meantime is the one that gets sent.
                        HttpUtilXYPro.getInstance().uploadShareFile(ShareUploadActivity.this, bindAutoID,mShareTypeEnum.toString(),imgString, note, osd, 0, new HttpUtilXYPro.OnUploadListener() {
                            @Override
                            public void result(boolean success, String msg, String data) {
                                // On success the phone vibrates, a toast asks the user to wait for
                                // review and the activity closes; on failure it stays open so the
                                // upload can be retried.
                                if(success){
                                    ClickUtils.onlyVibrate(MyApp.getContext());
                                    ToastUtil.success("上传成功,请等待审核！");
                                    finish();
                                }else{
                                    ToastUtil.err("上传失败！");
                                }
                            }
                        });
                    }
                });
            }else{
                HttpUtilXYPro.getInstance().uploadShareFile(ShareUploadActivity.this, bindAutoID,mShareTypeEnum.toString(),imgString, note, osd, 0, new HttpUtilXYPro.OnUploadListener() {
                    @Override
                    public void result(boolean success, String msg, String data) {
                        if(success){
                            ClickUtils.onlyVibrate(MyApp.getContext());
                            ToastUtil.success("上传成功,请等待自动审核！");
                            finish();
                        }else{
                            ToastUtil.err("上传失败！");
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.err("读取数据错误！");
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mAutoIcon = findViewById(R.id.auto_icon);
        mIdName = findViewById(R.id.id_name);
        mIdTime = findViewById(R.id.id_time);
        mIdChange = findViewById(R.id.id_change);
        mIdShareType = findViewById(R.id.id_share_type);
        mIdChangeType = findViewById(R.id.id_change_type);
        mIdEditDetail = findViewById(R.id.id_edit_detail);
        // Only id_change is routed to this activity's onClick; the category label gets its own
        // listener in setSpinner.
        mIdChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // id_change opens the automation picker; any other id does nothing.
        switch (v.getId()){
            case R.id.id_change:
                chosAutoDialog();
                break;
        }
    }
}
