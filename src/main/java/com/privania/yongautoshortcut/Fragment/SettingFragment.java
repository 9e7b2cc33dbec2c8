/*
 * Settings tab that shows the app version and rows for feedback mail, update check, service terms,
 * privacy policy and exit. onCreateView inflates the layout and sends each row's click to this
 * fragment's onClick, which branches on the view id. The Context for the version lookup, intents
 * and dialog comes from the constructor or, if none was given, from the Activity saved in
 * onAttach. The version text is refreshed on each resume.
 */
package com.privania.yongautoshortcut.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.privania.yongautoshortcut.AD.ADSDK;
import com.privania.yongautoshortcut.Activity.WebViewActivity;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.privania.yongautoshortcut.Util.PhoneUtil;
import com.privania.yongautoshortcut.Util.ToastUtil;

/**
 * 配置界面
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SettingFragment";
    //邮箱
    private LinearLayout mIdBtEmail;
    //更新
    private LinearLayout mIdBtUpdate;
    //服务条款
    private LinearLayout mIdServer;
    //隐私条款
    private LinearLayout mIdPrivate;
    //退出按钮
    private TextView mIdBtExit;
    //版本
    private TextView mIdVersion;
    private RoundedImageView mImgUserLogo;
    private String mQuickerAPPIMG;

    /**
     * Set by the one-argument constructor, otherwise filled from mActivity in onCreateView.
     */
    private Context myContext;
    private View mIdServerLine;
    /**
     * Each terms or policy click overwrites this with a new Intent before starting it.
     */
    private Intent mIntent;
    private Activity mActivity;

    public SettingFragment() {
        // Required empty public constructor
    }

    /**
     * The no-argument constructor, which the system uses when it recreates the fragment, leaves
     * myContext null until onCreateView falls back to the attached Activity.
     */
    public SettingFragment(Context context) {
        myContext = context;
    }

    /**
     * Activity overload of onAttach; it keeps the Activity so onCreateView can fall back to it
     * when no Context was passed in.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onAttach runs before onCreateView in the fragment lifecycle, so mActivity is already set
        // when this fallback needs it.
        if (myContext == null) myContext = getMyActivity();
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_tool_setting, null);
        mImgUserLogo = view.findViewById(R.id.img_user_logo);
        mIdVersion = view.findViewById(R.id.id_version);
        mIdBtUpdate = view.findViewById(R.id.id_bt_update);
        mIdServer = view.findViewById(R.id.id_server);
        mIdServerLine = view.findViewById(R.id.id_server_line);
        mIdPrivate = view.findViewById(R.id.id_private);
        mIdBtExit = view.findViewById(R.id.id_bt_exit);
        mIdBtEmail = view.findViewById(R.id.id_bt_email);
        mIdBtEmail.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Joins the label and the version; if the lookup fails, the label shows with an empty
        // suffix.
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
    }

    /**
     * Reads versionName for this package from PackageManager; any exception, such as
     * NameNotFoundException, is printed and "" is returned instead.
     */
    private String getVersion() {
        try {
            String pkName = myContext.getPackageName();
            String versionName = myContext.getPackageManager().
                    getPackageInfo(pkName, 0).versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void copyID() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bt_email:
                sendMail();
                break;
            case R.id.id_server:
                mIntent = new Intent(myContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // A check version starting with "VV" selects the serverv page; any other value
                // loads server.html. The privacy branch below follows the same rule.
                if (ADSDK.nowCheckVersion.startsWith("VV")) {
                    mIntent.putExtra("url", ADSDK.HOST + "/serverv.html");
                } else {
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                }
                startActivity(mIntent);

                break;
            case R.id.id_private:
                mIntent = new Intent(myContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                if (ADSDK.nowCheckVersion.startsWith("VV")) {
                    mIntent.putExtra("url", ADSDK.HOST + "/privatev.html");
                } else {
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                }
                startActivity(mIntent);
                break;
            case R.id.id_bt_update:
                // Makes no network check; this row always shows the same message.
                ToastUtil.info("已经是最新版本！");
                break;
            case R.id.id_bt_exit:

                // MyApp's exit runs only if the user confirms; cancelling closes the dialog and
                // leaves the app running.
                LayoutDialogUtil.showSureDialog(myContext, true,
                        "温馨提示", "您是否要退出APP?",
                        true, true,
                        "取消", "确定",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isClickYes) {
                                if (isClickYes) {
                                    MyApp.getInstance().exit();
                                }
                            }
                        });

                break;

        }
    }

    /**
     * 发送邮件
     */
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI targets mail apps only; if none can handle it,
            // startActivity throws and the catch below shows the unsupported toast.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // Body prefills the brand, model, Android version and the getIMEI value on separate
            // labelled lines, ending with a prompt and blank lines for the user's description.
            String _body = "【手机品牌】" + PhoneUtil.getBrand() + "\n" + "【手机品牌】" + PhoneUtil.getModel() + "\n" + "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" + "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + "请描述具体问题：" + "\n\n";
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            // Subject is the app name followed directly by the version string, with no separator.
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, _body);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持！");
            e.printStackTrace();
        }
    }


}
