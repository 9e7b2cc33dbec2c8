/*
 * Shows the stored automations as a two-column grid of cards and turns taps on them into actions.
 * Each card is filled from one AutoBean with its colour, icon, name and action count, and the name
 * is highlighted when a search term is set. Tapping a card posts a start event on EventBus, while
 * the more button opens a bottom menu to edit, copy, share as a file, pin to the home screen,
 * delete, or upload. Copy and delete write through AutoBeanSqlUtil and then reload the whole list
 * from it. The list, search term and last upload Intent are fields shared by the binding code and
 * the menu callbacks.
 */
package com.privania.yongautoshortcut.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.privania.yongautoshortcut.AutoUtils.ToolActionData;
import com.privania.yongautoshortcut.AutoUtils.ToolAutoUtils;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.DoAutoBean;
import com.privania.yongautoshortcut.Bean.SQL.ActionBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.Bean.SQL.FileBean;
import com.privania.yongautoshortcut.MyTool.ActionEnum;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.TooStore.ShareUploadActivity;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.DebugUtli;
import com.privania.yongautoshortcut.Util.FileUtils;
import com.privania.yongautoshortcut.Util.HttpUtilXYPro;
import com.privania.yongautoshortcut.Util.ImgUtil;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.privania.yongautoshortcut.Util.ShortCutUtils;
import com.privania.yongautoshortcut.Util.TimeUtils;
import com.privania.yongautoshortcut.Util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ToolAutoAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ToolAutoAdapter";
    /**
     * Target grid passed in by the caller; the constructor configures it, so it must not be null.
     */
    SwipeMenuRecyclerView mIdGridview;
    private Context mContext;
    private List<AutoBean> mList;
    /**
     * Null or empty means names are shown as plain text; otherwise every occurrence in a name is
     * highlighted.
     */
    private String mSearchName;
    /**
     * Reassigned on each upload lookup; it only holds the Intent most recently started from
     * uploadAuto.
     */
    private Intent mIntent;

    public ToolAutoAdapter(Context mContext, SwipeMenuRecyclerView mIdGridview, List<AutoBean> mList) {
        this.mContext = mContext;
        this.mIdGridview = mIdGridview;
        this.mList = mList;
        // Runs after the fields are set, because initGridView reads mContext and mIdGridview.
        initGridView();
    }

    private void initGridView() {
        // Two columns; returning false from canScrollVertically stops this layout manager from
        // scrolling vertically on its own.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        mIdGridview.setLayoutManager(manager);
        mIdGridview.setItemViewSwipeEnabled(false);
        mIdGridview.setLongPressDragEnabled(false);

        // Move events are turned into sortData calls, which swap the two positions and save the
        // new order.
        OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                sortData(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                int position = srcHolder.getAdapterPosition();
            }
        };
        // Drag stays off even though a move listener is registered, so this listener only fires if
        // drag is enabled elsewhere.
        mIdGridview.setLongPressDragEnabled(false);
        mIdGridview.setOnItemMoveListener(mItemMoveListener);
        mIdGridview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout is used for every item, which matches getItemViewType always returning 0.
        View view = View.inflate(mContext, R.layout.item_auto_gridview, null);
        return new AutoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //绑定数据
        bingView(holder, position);
    }

    private void bingView(RecyclerView.ViewHolder holder, final int position) {
        final AutoViewHolder autoViewHolder = (AutoViewHolder) holder;

        // The position must be inside mList; getItemCount reports its size, so RecyclerView only
        // asks for valid indexes.
        final AutoBean autoBean = mList.get(position);

        // 背景颜色
        String bgColorRgb = autoBean.getBgColorRgb();
        // Without a stored colour the accent colour tints the background; a value such as
        // "#FF5722" goes through Color.parseColor, and a string it cannot parse is caught and only
        // printed.
        if (TextUtils.isEmpty(bgColorRgb)) {
            autoViewHolder.colorBg.setColorFilter(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            try {
                autoViewHolder.colorBg.setColorFilter(Color.parseColor(bgColorRgb));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 图标
        ImgUtil.setAutoIcon(autoViewHolder.autoIcon, autoBean.getAutoIcon());

        // AS
        boolean isAs = checkAsAction(autoBean);
        // The AS badge shows only when checkAsAction finds at least one action whose enum reports
        // isAs.
        autoViewHolder.btAs.setVisibility(isAs ? View.VISIBLE : View.GONE);

        // 名字
        String autoName = autoBean.getAutoName();
        if (TextUtils.isEmpty(mSearchName)) {
            autoViewHolder.name.setText(autoName);
        } else {
            // String.replace is literal and replaces every match, so name "run run" with search
            // "run" becomes two red font spans; the HTML is then rendered by Html.fromHtml.
            autoName = autoName.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>");
            autoViewHolder.name.setText(Html.fromHtml(autoName));
        }
        // 细节
        autoViewHolder.detail.setText("包含" + autoBean.getActionList().size() + "个动作");

        // 点击事件
        autoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().hideMenuDialog();
                // DOAUTO_TYPE_START with the bean is posted to EventBus for a subscriber to run the auto.
                // The menu dialog is hidden first.
                EventBus.getDefault().post(new DoAutoBean(ToolActionData.DOAUTO_TYPE_START, autoBean));
            }
        });

        // 长按点击
        autoViewHolder.more.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the more button opens the same edit screen as menu item 0.
                ToolAutoUtils.gotAddActionActivity(mContext, autoBean.getAutoID(), autoBean.getAutoName());
                return true;
            }
        });

        // 更多 点击
        autoViewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(autoBean);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so setData may be given null without breaking the count.
        return mList == null ? 0 : mList.size();
    }

    public void sortData(int fromPos, int toPos) {
        try {
            // Only the two entries trade places; the others keep their positions.
            Collections.swap(mList, fromPos, toPos);
            notifyItemMoved(fromPos, toPos);
            // After the swap every item's sortNum is set to its index, e.g. [A,B,C] with swap(0,1)
            // gives B=0, A=1, C=2, and the list is written back so the order survives reloads.
            for (int i = 0; i < mList.size(); i++) {
                AutoBean autoBean = mList.get(i);
                autoBean.setSortNum(i);
                AutoBeanSqlUtil.getInstance().addList(mList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Replaces both the list and the search term and redraws every item in a single call.
     */
    public void setData(List<AutoBean> scriptList, String name) {
        this.mList = scriptList;
        this.mSearchName = name;
        notifyDataSetChanged();
    }

    /**
     * Keeps the current list and only changes the highlight, redrawing all items.
     */
    public void setSearchName(String name) {
        this.mSearchName = name;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    private void showMoreDialog(final AutoBean autoBean) {

        // The order of entries fixes the switch below: index 0 edit, 1 copy, 2 share, 3 shortcut,
        // 4 delete, and 5 upload, which exists only in debug builds.
        final List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_edit, "编辑", null));

        list.add(new LayoutDialogUtil.MenuBean(R.drawable.copy, "复制", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.share_file, "分享文件", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_shortcut, "发送到桌面", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_del, "删除自动化", null));
        // 调试版本还可以上传
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            list.add(new LayoutDialogUtil.MenuBean(R.drawable.upload, "上传到市场", null));
        }
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, list, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        //  修改
                        ToolAutoUtils.gotAddActionActivity(mContext, autoBean.getAutoID(), autoBean.getAutoName());
                        break;
                    case 1:
                        // 复制
                        copyAuto(autoBean);
                        break;
                    case 2:
                        // 文件分享
                        List<AutoBean> autos = new ArrayList<>();
                        autos.add(autoBean);
                        // The bean is wrapped in a one-element list, so the shared file always
                        // holds a JSON array.
                        String json = new Gson().toJson(autos);

                        // 存储文件
                        String tsmPath = FileUtils.saveAPPFile(autoBean.getAutoName() + ".tsm", json);
                        // app包名
                        String mPackageName = mContext.getPackageName();
                        // 文件分享兼容7.0
                        Uri fileUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(mContext, mPackageName + ".fileprovider", new File(tsmPath));
                        } else {
                            fileUri = Uri.fromFile(new File(tsmPath));
                        }

                        // 开始分享文件
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.setType("*/*");  //此处可发送多种文件
                        // The application context is not an Activity, and Android needs
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                        if (mContext instanceof MyApp) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // Wrapping the intent in a chooser lets the user pick the receiving app
                        // each time.
                        mContext.startActivity(Intent.createChooser(intent, "分享自动化文件"));
                        break;
                    case 3:

                        // The dialog explains the permission needed for home-screen shortcuts; the
                        // result callback either adds the shortcut or opens this app's settings
                        // page.
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "发送到桌面需开启相应权限："
                                + "\n\n1.打开应用管理>>"

                                + "\n2.找到权限管理>>"
                                + "\n3.允许桌面快捷方式。"
                                + "\n", true, true, "前往开启", "我已开启", new LayoutDialogUtil.OnResultClickListener() {

                            @Override
                            public void result(boolean isAgree) {
                                // When the icon string is empty or does not decode to a bitmap, the
                                // shortcut is added without an icon.
                                if (isAgree) {
                                    // 有权限
                                    String autoIcon = autoBean.getAutoIcon();
                                    if (!TextUtils.isEmpty(autoIcon)) {
                                        // The stored icon is a string form decoded back into a
                                        // Bitmap by ImgUtil before it is placed on the shortcut.
                                        Bitmap autoBitmap = ImgUtil.stringToBitMap(autoIcon);
                                        if (autoBitmap != null) {
                                            // 有图标
                                            ShortCutUtils.addShortcut(mContext, autoBean.getAutoName(), autoBean.getAutoID(), autoBitmap);
                                        } else {
                                            // 无图标
                                            ShortCutUtils.addShortcut(mContext, autoBean.getAutoName(), autoBean.getAutoID());
                                        }

                                    } else {
                                        // 无图标
                                        ShortCutUtils.addShortcut(mContext, autoBean.getAutoName(), autoBean.getAutoID());
                                    }
                                    // Shown after either addShortcut branch runs; it does not
                                    // check whether the launcher accepted the shortcut.
                                    ToastUtil.success("发送成功！");
                                } else {
                                    // 没权限
                                    ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                                }
                            }
                        });
                        break;
                    case 4:
                        // Deletion happens only after the user confirms; the name is shown so the
                        // user knows which automation will go.
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "删除后不可恢复，您确定要删除:\n" + autoBean.getAutoName() + "吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isAgree) {
                                if (isAgree) {
                                    AutoBeanSqlUtil.getInstance().delByID(autoBean.getAutoID());
                                    ToastUtil.success("删除成功！");
                                    // The adapter's list is replaced with everything searchAll
                                    // returns, and mSearchName is left as it was.
                                    mList = AutoBeanSqlUtil.getInstance().searchAll();
                                    notifyDataSetChanged();
                                }
                            }
                        });

                        break;
                    case 5:
                        //  上传到市场
                        uploadAuto(autoBean);
                        break;
                }
            }
        }, false);


    }

    private void uploadAuto(final AutoBean autoBean) {
        // Looks up the stored file by automation ID first, so the upload screen can tell a new
        // upload from an update.
        HttpUtilXYPro.getInstance().searchOneFile(autoBean.getAutoID(), new HttpUtilXYPro.OnFileOneListener() {
            @Override
            public void result(boolean isSuccess, String message, FileBean fileBean) {
                // DataUtil.scriptBean is set before the activity starts: null for a file not yet
                // stored, the found record for an update. A failed lookup starts nothing.
                if (!isSuccess) {
                    ToastUtil.err(message);
                    return;
                }
                if (fileBean == null) {
                    // 新文件,没有存储
                    mIntent = new Intent(mContext, ShareUploadActivity.class);
                    // The ID goes through the Intent while the existing file record goes through
                    // the static DataUtil.scriptBean, so both must be set before startActivity.
                    mIntent.putExtra("autoID", autoBean.getAutoID());
                    DataUtil.scriptBean = null;
                    if (mContext instanceof MyApp) {
                        // 非Activity，需要开启新任务
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(mIntent);
                } else {
                    // 已有文件，更新
                    mIntent = new Intent(mContext, ShareUploadActivity.class);
                    mIntent.putExtra("autoID", autoBean.getAutoID());
                    DataUtil.scriptBean = fileBean;
                    if (mContext instanceof MyApp) {
                        // 非Activity，需要开启新任务
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(mIntent);
                }
            }
        });


    }

    /**
     * Returns true as soon as one action's enum reports isAs. An action type with no matching enum
     * name is skipped; any other exception ends the scan, and the result is whatever was found
     * before it.
     */
    private boolean checkAsAction(AutoBean autoBean) {
        boolean isAs = false;
        try {
            // A null action list throws inside the outer try, which catches it and returns false.
            List<ActionBean> actionList = autoBean.getActionList();
            for (ActionBean actionBean : actionList) {
                ActionEnum actionEnum;
                try {
                    // The stored action type must match an ActionEnum constant name exactly;
                    // valueOf is case-sensitive.
                    actionEnum = ActionEnum.valueOf(actionBean.getActionType());
                } catch (IllegalArgumentException | NullPointerException e) {
                    continue;
                }
                if (actionEnum.isAs()) {
                    isAs = true;
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAs;
    }

    private void copyAuto(AutoBean autoBean) {
        // The copy is built by a JSON round trip of the whole bean, including its action list.
        String autoJson = new Gson().toJson(autoBean);
        String newAutoID = TimeUtils.createAutoID();
        // Every match of the old ID anywhere in the JSON, including in nested actions, becomes the
        // new ID, so the copy's actions belong to the copy rather than the original.
        autoJson = autoJson.replaceAll(autoBean.getAutoID(), newAutoID);
        AutoBean autoBeanNew = new Gson().fromJson(autoJson, AutoBean.class);
        // Clearing the database id makes add store a new row instead of overwriting the original.
        autoBeanNew.setId(null);
        // The "_副本" suffix marks the copy; the name check does not stop repeated copies from
        // getting the same name.
        autoBeanNew.setAutoName(autoBean.getAutoName() + "_副本");
        AutoBeanSqlUtil.getInstance().add(autoBeanNew);
        ToastUtil.success("复制成功！");
        // Reloading from the database puts the copy in the list at whatever position searchAll
        // returns it.
        mList = AutoBeanSqlUtil.getInstance().searchAll();
        notifyDataSetChanged();


    }

    /**
     * Holds the six views of one grid card, looked up once when the view holder is created so
     * binding does not search the layout again.
     */
    private class AutoViewHolder extends RecyclerView.ViewHolder {
        ImageView btAs;
        RoundedImageView autoIcon;
        ImageView colorBg;
        TextView name;
        TextView detail;

        ImageView more;

        public AutoViewHolder(View view) {
            super(view);

            autoIcon = view.findViewById(R.id.auto_icon);
            btAs = view.findViewById(R.id.img_as);
            more = view.findViewById(R.id.img_more);
            colorBg = view.findViewById(R.id.id_bg);
            name = view.findViewById(R.id.id_name);
            detail = view.findViewById(R.id.id_detail);

        }
    }


}
