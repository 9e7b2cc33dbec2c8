/*
 * Shows a full-screen launch page that, while DataUtil.getFisrtTip returns true, blocks in a
 * non-cancelable dialog until the user ticks a checkbox and accepts the service agreement and
 * privacy policy. Accepting stores false for that flag, so later launches skip the dialog. App
 * initialization through MyApp.init runs only after acceptance, or directly when the flag is
 * already false. Both paths then reach showAD, whose callback calls jumMain to start MainActivity
 * and finish this page. Declining finishes the page without initializing anything.
 */
package com.privania.yongautoshortcut.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.yongautoshortcut.Activity.MainActivity;
import com.privania.yongautoshortcut.Activity.WebViewActivity;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {
    private static final String TAG = "SplashActivity00";
    /**
     * Reused by both link listeners; each click builds a new Intent into it.
     */
    private Intent mIntent;
    /**
     * Kept as a field so a dialog that is still showing can be dismissed before a new one is
     * built, and so the button listeners can dismiss it.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        showTip();

    }

    private void showTip() {
        // True sends the user through the agreement dialog; false skips straight to initialization
        // and the ad.
        if (DataUtil.getFisrtTip(this)) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.dialog_xy_agreement);
            // With cancelable off, the back key and outside taps do not close the dialog, so only
            // the cancel or sure buttons end it.
            mDialog.setCancelable(false);
            TextView id_content = mDialog.findViewById(R.id.id_content);
            TextView tv_server = mDialog.findViewById(R.id.tv_server);
            TextView tv_private = mDialog.findViewById(R.id.tv_private);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
            final CheckBox id_checkbox = mDialog.findViewById(R.id.id_checkbox);
            id_content.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            // Each link opens WebViewActivity with "title" and "url" extras on top of the dialog,
            // which stays open for the user's return.
            tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", "https://www.company.example/privacy/04/server.html");
                    startActivity(mIntent);
                }
            });
            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", "https://www.company.example/privacy/04/private.html");
                    startActivity(mIntent);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves without storing the flag or calling init, so the dialog appears again
                    // on the next launch.
                    mDialog.dismiss();
                    finish();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unticked checkbox only shows a toast; the dialog stays open and nothing
                    // is stored.
                    if (!id_checkbox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is stored before init and the ad, so the agreement is not asked for
                    // again even if a later step does not finish.
                    DataUtil.setFisrtTip(FirstActivity.this, false);
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    showAD();
                }
            });
        } else {
            MyApp.getInstance().init();
            showAD();
        }
    }

    private void showAD() {
        // The listener ignores isSucess, so the main screen opens whether or not the ad was shown.
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isSucess) {
                jumMain();
            }
        });
    }


    private void jumMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes this page from the back stack, so leaving MainActivity with back does
        // not return here.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back does not close the page while the dialog or ad
        // is up; all other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
