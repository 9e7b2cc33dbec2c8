// Stand-in for a library of the app's maker that no registry serves (listed in README.md).
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's view library (not served by any registry), with only the calls this
 * app makes: a popup list, an app chooser, and the signature check, which always refuses because
 * the maker's signing data is not here.
 */
public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();

    public static YYSDK getInstance() {
        return ourInstance;
    }

    public interface OnAppChoseListener {
        void result(boolean isSucess, AppBean appBean);
    }

    public void init(Context context) {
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
            apps.add(new AppBean(String.valueOf(info.loadLabel(pm)), info.loadIcon(pm)));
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
}
