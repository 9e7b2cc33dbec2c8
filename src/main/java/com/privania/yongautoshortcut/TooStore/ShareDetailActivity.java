/*
 * Shows the details of one shared automation from the store and lets the user download it. All
 * data comes from the static DataUtil.mFileBean, which must be set before the activity starts,
 * since showData reads it with no null check. onCreate binds views, makes the status bar immersive
 * and fills the views. It then pushes the back button and main content below the status bar. A
 * download tap hands the bean to ShareUtils and reports the result in a toast, and tapping the
 * icon enlarges the remote image.
 */
package com.privania.yongautoshortcut.TooStore;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.privania.yongautoshortcut.AD.ADSDK;
import com.privania.yongautoshortcut.Activity.BaseActivity;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.HttpUtilXYPro;
import com.privania.yongautoshortcut.Util.StateBarUtil;
import com.privania.yongautoshortcut.inteface.OnBasicListener;
import com.privania.yongautoshortcut.Util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

public class ShareDetailActivity extends BaseActivity implements View.OnClickListener {
	ImageView mIdColorBg;

	ImageView mIdBack;

	RoundedImageView mAutoIcon;

	TextView mIdName;

	TextView mIdUser;

	TextView mIdActionNum;

	TextView mIdFen;

	TextView mIdPassword;

	TextView mIdDetail;

	ImageView mIdBtcolor;

	TextView mIdDown;

	private String mImgUrl;
	LinearLayout mIdMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_detial);

		initView();
		StateBarUtil.immersive(this);
		showData();

		// The immersive status bar lets content draw underneath it, so both views get a top margin
		// equal to the status bar's height to stay clear of it.
		setTopMargin(mIdBack, StateBarUtil.getStatusBarHeight(this));
		setTopMargin(mIdMain, StateBarUtil.getStatusBarHeight(this));

		// The download points label is hidden when this ad flag is on and shown otherwise.
		if (ADSDK.mIsGDT) {
			mIdFen.setVisibility(View.GONE);
		} else {
			mIdFen.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces only the top margin and keeps left, right and bottom; the view's layout params must
	 * be MarginLayoutParams or the cast throws.
	 */
	public void setTopMargin(View view, int topMargin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, lp.bottomMargin);
		view.setLayoutParams(lp);
	}

	private void showData() {
		// The app name carries a hex theme color after "##": "Demo##3F51B5" splits into two parts
		// and tints both images with "#3F51B5". Any other part count leaves the default colors,
		// and an invalid value makes Color.parseColor throw, which is caught below.
		String[] split = DataUtil.mFileBean.getApp_name().split("##");
		if (split.length == 2) {
			String colorStr = "#" + split[1];
			if (!TextUtils.isEmpty(colorStr)) {
				try {
					mIdColorBg.setColorFilter(Color.parseColor(colorStr));
					mIdBtcolor.setColorFilter(Color.parseColor(colorStr));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}


		String img = DataUtil.mFileBean.getFile_img_url();
		if (!TextUtils.isEmpty(img)) {
			// The icon URL is the server host, then "images/", this app's package name and the
			// stored file name; keeping it in mImgUrl lets the icon tap show the same image
			// enlarged.
			mImgUrl = HttpUtilXYPro.getInstance().getHost() + "images/" + MyApp.getContext().getPackageName() + "/" + img;
			// Both the memory and disk caches are skipped, so the icon is downloaded again each
			// time the screen opens.
			RequestOptions options = new RequestOptions()
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.fitCenter();

			Glide.with(MyApp.getContext()).load(mImgUrl).apply(options).into(mAutoIcon);
		} else {
			// With no remote image the bundled icon is shown and mImgUrl stays null, so tapping
			// the icon then does nothing.
			Glide.with(this).load(R.drawable.icon_small).into(mAutoIcon);
		}
		// The ".tsm" extension is removed from the displayed name.
		mIdName.setText(DataUtil.mFileBean.getFile_name().replace(".tsm", ""));
		mIdUser.setText("分享者：" + HttpUtilXYPro.getInstance().getUserName(DataUtil.mFileBean.getDev_id()));
		// The label only reports whether a password is set; the password itself is never shown.
		if (!TextUtils.isEmpty(DataUtil.mFileBean.getFile_password())) {
			mIdPassword.setText("是否加密：是");
		} else {
			mIdPassword.setText("是否加密：否");
		}
		mIdDetail.setText("自动化简介：" + "\n" + "\n" + DataUtil.mFileBean.getFile_detail());
		int points = DataUtil.mFileBean.getFile_point();
		mIdFen.setText("下载积分：" + points + "积分");
		mIdActionNum.setText("动作数量：" + DataUtil.mFileBean.getFile_action_num() + "个");
	}


	private void initView() {
		mIdColorBg = findViewById(R.id.id_color_bg);
		mIdBack = findViewById(R.id.id_back);
		mAutoIcon = findViewById(R.id.auto_icon);
		mIdName = findViewById(R.id.id_name);
		mIdUser = findViewById(R.id.id_user);
		mIdActionNum = findViewById(R.id.id_action_num);
		mIdFen = findViewById(R.id.id_fen);
		mIdPassword = findViewById(R.id.id_password);
		mIdDetail = findViewById(R.id.id_detail);
		mIdBtcolor = findViewById(R.id.id_btcolor);
		mIdDown = findViewById(R.id.id_down);
		mIdMain = findViewById(R.id.id_main);

		mIdBack.setOnClickListener(this);
		mAutoIcon.setOnClickListener(this);
		mIdDown.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_back:
				finish();
				break;
			case R.id.id_down:
				// The callback toasts a success message or the error text passed back by the
				// download.
				ShareUtils.getInstance().downShareFile(ShareDetailActivity.this, DataUtil.mFileBean, new OnBasicListener() {
					@Override
					public void result(boolean success, String msg) {
						if (success) {
							ToastUtil.success("下载成功，请前往首页查看");
						} else {
							ToastUtil.err(msg);
						}
					}
				});
				break;
			case R.id.auto_icon:
				if (!TextUtils.isEmpty(mImgUrl)) {
					YYSDK.getInstance().showBigImg(this, mAutoIcon, mImgUrl, true);
				}
				break;
		}
	}

}
