package com.privania.yongautoshortcut.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs: a dialog holding a layout, a confirm dialog, an input dialog and a bottom
 * menu.
 */
public class LayoutDialogUtil {
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    public interface EditMethod {
        void edit(String value);
    }

    public interface onAutoListListener {
        void result(List<AutoBean> data);
    }

    public interface OnMenuClickListener {
        void click(int position);
    }

    public static class MenuBean {
        private final int img;
        private final String name;
        private final Drawable drawable;

        public MenuBean(int img, String name, Drawable drawable) {
            this.img = img;
            this.name = name;
            this.drawable = drawable;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Shows a dialog holding the layout and returns it.
     */
    public static Dialog createDailog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Sure reports true, cancel false; each button shows only when its flag is set.
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean hasCancel,
                                      boolean hasSure, String cancelText, String sureText, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable);
        if (hasCancel) builder.setNegativeButton(cancelText, (dialog, which) -> listener.result(false));
        if (hasSure) builder.setPositiveButton(sureText, (dialog, which) -> listener.result(true));
        builder.show();
    }

    /**
     * An input dialog; on confirm its text goes to editMethod. inputType is Android's InputType.
     */
    public void edit(Context context, int inputType, String title, String hint, String value, final EditMethod editMethod) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(value);
        new AlertDialog.Builder(context).setTitle(title).setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> editMethod.edit(editText.getText().toString()))
                .show();
    }

    /**
     * A menu at the bottom of the screen that reports the tapped index.
     */
    public void buttomMenuDialog(Context context, List<MenuBean> list, final OnMenuClickListener listener, boolean hasCancel) {
        ArrayAdapter<MenuBean> adapter = new ArrayAdapter<MenuBean>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                MenuBean bean = getItem(position);
                view.setCompoundDrawablesWithIntrinsicBounds(bean.drawable != null ? bean.drawable : context.getDrawable(bean.img), null, null, null);
                view.setCompoundDrawablePadding(24);
                return view;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setAdapter(adapter, (dialog, which) -> listener.click(which));
        if (hasCancel) builder.setNegativeButton("取消", null);
        builder.show().getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * A list of automations (the given ones, or all stored when null) to pick from; the picked one
     * goes to the listener. max is how many the caller takes; this list picks one at a time.
     */
    public void choseAutoList(Context context, String title, List<AutoBean> autoBeans, int max, final onAutoListListener listener) {
        final List<AutoBean> list = autoBeans != null ? autoBeans : AutoBeanSqlUtil.getInstance().searchAll();
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getAutoName();
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(names, (dialog, which) -> listener.result(new ArrayList<>(list.subList(which, which + 1))))
                .show();
    }
}
