/*
 * RecyclerView adapter for share-market entries: each row shows a FileBean's name, optional tint
 * colour, icon, description and download count, plus a download button. When setData supplies a
 * search term, every match of it in the name is shown in red through HTML. Tapping a row stores
 * the bean in DataUtil.mFileBean and opens ShareDetailActivity. In debug builds a long press
 * offers deletion on the server, and on success the bean is removed from mList. All rows use one
 * view type.
 */
package com.privania.yongautoshortcut.TooStore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.SQL.FileBean;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.DebugUtli;
import com.privania.yongautoshortcut.Util.HttpUtilXYPro;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.privania.yongautoshortcut.Util.LogUtil;
import com.privania.yongautoshortcut.inteface.OnBasicListener;
import com.privania.yongautoshortcut.Util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter {

    private static final String TAG = "StoreAdapter";
    private Context mContext;
    /**
     * Never null after the constructor runs, but setData can assign a null list, which
     * getItemCount treats as empty.
     */
    private List<FileBean> mList;
    boolean mShowDel;
    /**
     * Text to highlight in names; null or empty means names are shown plain.
     */
    String mSearchName;

    public StoreAdapter(Context context, boolean isShowDel,List<FileBean> data) {
        mContext = context;
        mList = data;
        // A null data list is replaced with an empty one, so binding and counting start from a
        // real list.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mShowDel = isShowDel;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(View.inflate(mContext, R.layout.item_share, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        final FileBean fileBean = mList.get(position);
        String app_name=fileBean.getApp_name();
        // app_name can carry a colour after "##"; only a name that splits into exactly two parts
        // tints the background, so "Clock##FF8800" gives "#FF8800". A bad hex value makes
        // parseColor throw, which is caught and leaves the current filter as it is.
        String[] split=app_name.split("##");
        LogUtil.d(TAG,"app_name0000="+app_name);
        if(split.length==2){
            String color="#"+split[1];
            if(!TextUtils.isEmpty(color)){
                try {
                    holder.bgColorImg.setColorFilter(Color.parseColor(color));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // The .tsm extension is stripped for display. With a search term, each match is wrapped in
        // a red font tag and parsed by Html.fromHtml, so "my tool" with "tool" becomes "my <font
        // color='#FF0000'>tool</font>". The match is case-sensitive.
        String name= fileBean.getFile_name().replace(".tsm","");
        if(TextUtils.isEmpty(mSearchName)){
            holder.name.setText(name);
        }else{
            String shareString=name.replace(mSearchName,"<font color='#FF0000'>"+mSearchName+"</font>");
            Spanned spanned=Html.fromHtml(shareString);
            holder.name.setText(spanned);
        }
        String icon=fileBean.getFile_img_url();
        if(!TextUtils.isEmpty(icon)){
            // A non-empty icon name is resolved against the server host plus images/<package
            // name>/; an empty one falls back to the bundled icon.
            String url = HttpUtilXYPro.getInstance().getHost() + "images/"+ MyApp.getContext().getPackageName()+"/";
            String path=url+icon;
            RequestOptions options = new RequestOptions().fitCenter();
            Glide.with(MyApp.getContext()).load(path).apply(options).into(holder.autoIcon);
        }else{
            Glide.with(mContext).load(R.drawable.icon_small).into(holder.autoIcon);
        }
        final String file_id=fileBean.getFile_id();
        String des=fileBean.getFile_detail();
        holder.detail.setText("简介："+des);
        holder.downText.setText(fileBean.getFile_down_num()+"下载");
        holder.downBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().downShareFile(mContext, fileBean, new OnBasicListener() {
                    @Override
                    public void result(boolean isSuccess, String message) {
                        // Success points the user to the home screen, and failure shows the
                        // listener's message.
                        if (isSuccess) {
                            ToastUtil.success("下载成功，请前往首页查看");
                        } else {
                            ToastUtil.err(message);
                        }
                    }
                });

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The server delete is offered only in debug builds. Returning true consumes the
                // long press in both cases, so no click fires after it.
                if(DebugUtli.isDebugVersion(MyApp.getContext())){//调试版本才可以删除
                    LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您确定要删除共享市场的脚本吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                // file_id was captured at bind time, so the request targets this
                                // row's file even if the holder is rebound while the dialog is
                                // open.
                                HttpUtilXYPro.getInstance().delShareFile(file_id, new OnBasicListener() {
                                    @Override
                                    public void result(boolean success,String msg) {
                                        if(success){
                                            ToastUtil.success("删除成功！");
                                            // The file itself is removed, since the list may have
                                            // changed while the request ran.
                                            mList.remove(fileBean);
                                            notifyDataSetChanged();
                                        }else{
                                            ToastUtil.err(msg);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen bean is handed to the next screen through this static field, not
                // through the intent.
                DataUtil.mFileBean=fileBean;
                Intent intent= new Intent(mContext,ShareDetailActivity.class);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so an Application context gets the flag added.
                if (mContext instanceof Application) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Guards against a null list assigned through setData.
        return mList == null ? 0 : mList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView autoIcon;
        TextView name;
        TextView downText;
        ImageView bgColorImg;
        TextView downBt;
        TextView detail;

        public MyViewHolder(View view) {
            super(view);
            bgColorImg = view.findViewById(R.id.id_color_bg);
            autoIcon = view.findViewById(R.id.auto_icon);
            name = view.findViewById(R.id.id_name);
            detail = view.findViewById(R.id.id_detail);
            downBt = view.findViewById(R.id.id_down);
            downText = view.findViewById(R.id.id_down_num);
        }
    }

    /**
     * Replaces the list and the search term together and redraws every row. The list is kept by
     * reference, and a null list shows zero rows.
     */
    public void setData(List<FileBean> data,String searchName) {
        this.mList=data;
        this.mSearchName=searchName;
        notifyDataSetChanged();
    }

}
