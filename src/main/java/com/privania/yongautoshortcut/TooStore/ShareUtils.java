/*
 * Singleton helper for the share market: downShareFile passes a shared file's id and password to
 * the HTTP helper's download call, and downTipDialog shows a consent dialog before a download. The
 * dialog's checkbox starts from the stored has-read flag. Confirming requires the box to be
 * ticked, saves the flag as true and reports true to the listener, while cancel reports false.
 * Both results go to the same OnBasicListener, which may be null.
 */
package com.privania.yongautoshortcut.TooStore;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.SQL.FileBean;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.HttpUtilXYPro;
import com.privania.yongautoshortcut.inteface.OnBasicListener;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.YYSDK;

public class ShareUtils {

    private static final String TAG = "ShareUtils";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ShareUtils ourInstance = new ShareUtils();

    public static ShareUtils getInstance() {
        return ourInstance;
    }

    private Intent mIntent;
    private ShareUtils() {
    }

    public void downShareFile(final Context context, FileBean fileBean, final OnBasicListener onBasicListener) {
        // fileBean must be non-null; the listener is handed through unchanged, so its result is
        // whatever downFile reports.
        HttpUtilXYPro.getInstance().downFile(context, fileBean.getFile_id(), fileBean.getFile_password(), onBasicListener);
    }
  public    void downTipDialog(final Context context, final OnBasicListener onBasicListener){
        YYSDK.getInstance().showDefine(context, false,true, R.layout.dialog_share_tip_down, new OnViewBack() {
            @Override
            public void result(final XDialog xDialog, View view) {
                TextView cancel = view.findViewById(R.id.tv_cancel);
                TextView sure_tv = view.findViewById(R.id.tv_sure);
                final CheckBox mCheckbox=view.findViewById(R.id.id_checkbox);
                // Pre-ticks the box when the user has agreed before, so a returning user can
                // confirm with one tap.
                mCheckbox.setChecked( DataUtil.getHasReadShareDown(MyApp.getContext()));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xDialog.dismiss();
                        if (onBasicListener != null) {
                            onBasicListener.result(false,"");
                        }
                    }
                });
                sure_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An unticked box keeps the dialog open and shows an error toast, and the
                        // listener is not called.
                        if(!mCheckbox.isChecked()){
                            YYSDK.toast(YYSDK.YToastEnum.err,"请先勾选同意按钮才可继续！");
                            return;
                        }
                        // The flag is stored before the dialog is dismissed, so the next dialog
                        // opens already ticked.
                        DataUtil.setHasReadShareDown(MyApp.getContext(),true);
                        xDialog.dismiss();
                        if (onBasicListener != null) {
                            onBasicListener.result(true,"");
                        }
                    }
                });
            }
        });
    }
}
