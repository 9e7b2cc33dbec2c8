// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's view library (not served by any registry), with only the calls this
 * app makes: a popup list, an app chooser, a dialog of the app's own layout, a big picture, short
 * toasts on the context given to init, and the signature check, which always refuses because the
 * maker's signing data is not here.
 */
public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private static Context sContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    public interface OnAppChoseListener {
        void result(boolean isSucess, AppBean appBean);
    }

    public enum YToastEnum {
        success, err, warning, info
    }

    public void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void toast(YToastEnum type, String text) {
        // Before init runs (a screen started by its intent), the running app is taken.
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /**
     * A popup list under the anchor; the picked index and text go to the listener. Icons are not
     * shown.
     */
    public void showPopup(Context context, String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(0, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            listener.onSelect(item.getItemId(), item.getTitle().toString());
            return true;
        });
        popupMenu.show();
    }

    /**
     * A dialog listing the launchable apps; the picked one goes to the listener, cancelling reports
     * false.
     */
    public void choseAPP(Context context, String title, final OnAppChoseListener listener) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final List<AppBean> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            apps.add(new AppBean(String.valueOf(info.loadLabel(pm)), info.loadIcon(pm), info.activityInfo.packageName));
        }
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).toString();
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names, (dialog, which) -> listener.result(true, apps.get(which)))
                .setOnCancelListener(dialog -> listener.result(false, null))
                .show();
    }

    /**
     * Shows the layout in a dialog, full screen when asked, and hands the dialog and the inflated
     * layout to the callback.
     */
    public XDialog showDefine(Context context, boolean fullScreen, boolean cancelable, int layoutId, OnViewBack onViewBack) {
        XDialog dialog = new XDialog(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.show();
        if (fullScreen) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        onViewBack.result(dialog, view);
        return dialog;
    }

    /**
     * The picture at url on a full-screen dialog, with the small view's picture shown until it
     * loads; tapToClose lets a tap on it close the dialog.
     */
    public void showBigImg(Context context, ImageView from, String url, boolean tapToClose) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(context);
        Glide.with(context).load(url).placeholder(from.getDrawable()).into(big);
        if (tapToClose) {
            big.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.setContentView(big);
        dialog.show();
    }
}
