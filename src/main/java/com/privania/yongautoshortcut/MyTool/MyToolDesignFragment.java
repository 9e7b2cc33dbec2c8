/*
 * Shows the locally stored automations as a list, or an empty-state view when there are none. The
 * add button and the title bar's back button both open the add-automation screen. Views are bound
 * in onCreateView, and the list is rebuilt from the database on every onResume. A ChangeAutoBean
 * event posted on the EventBus rebuilds the list again while the fragment is visible. The fragment
 * registers with the bus when its view is created and unregisters when the view is destroyed, so
 * events only arrive while a view exists.
 */
package com.privania.yongautoshortcut.MyTool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.privania.yongautoshortcut.Adapter.ToolAutoAdapter;
import com.privania.yongautoshortcut.AutoUtils.ToolAutoUtils;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.Bean.ChangeAutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBean;
import com.privania.yongautoshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.DpUtil;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyToolDesignFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "MyToolDesignFragment";
	private Context mContext;
	private Activity mActivity;
	private Intent mIntent;
	LmiotTitleBar mIdTitleBar;
	TextView mIdAdd;
	LinearLayout mIdEmpty;
	SwipeMenuRecyclerView mRecyclerView;
	private Set<String> mChoseSet;
	private ToolAutoAdapter mToolAutoAdapter;
	private List<AutoBean> mAutoBeanList;

	public MyToolDesignFragment() {
	}

	/**
	 * Stores a context for the adapter and for navigation; when the no-argument constructor is
	 * used, onCreateView falls back to the attached activity instead.
	 */
	public MyToolDesignFragment(Context context) {
		this.mContext = context;
	}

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
		// onAttach runs before onCreateView, so mActivity is already set when this fallback is
		// needed.
		if (mContext == null) mContext = getMyActivity();
		View root = inflater.inflate(R.layout.fragment_tool_design_widget, null);
		mIdTitleBar = root.findViewById(R.id.id_title_bar);
		mIdAdd = root.findViewById(R.id.id_add);
		mIdEmpty = root.findViewById(R.id.id_empty);
		mRecyclerView = root.findViewById(R.id.recycler_view);


		mIdAdd.setOnClickListener(this);

		// EventBus throws if the same subscriber registers twice, so registration is skipped when
		// it is already in place.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
			@Override
			public void onBackClick(View view) {
				// The title bar's back action does not close anything here; it opens the add
				// screen with no preset data, the same as the add button.
				ToolAutoUtils.gotAddActionActivity(mContext, null, null);
			}

			@Override
			public void onTitleClick(View view) {

			}

			@Override
			public void onMenuClick(View view) {

			}
		});

		// Transparent dividers with both dimensions set to 10 dp, converted to pixels for the
		// device's density, leave empty space between items.
		DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent), DpUtil.dip2px(MyApp.getContext(), 10f), DpUtil.dip2px(MyApp.getContext(), 10f), 99);
		mRecyclerView.addItemDecoration(itemDecoration);
		mRecyclerView.setNestedScrollingEnabled(false);

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding here picks up automations added in the screen this fragment opened once the
		// user comes back.
		showListView();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ChangeAutoBean event) {
		// Events that arrive while the fragment is hidden are dropped; onResume reloads the list
		// anyway when it shows again.
		if (isVisible()) {
			showListView();
		}
	}

	/**
	 * Reads every stored automation and builds a fresh adapter each time, so scroll position is
	 * not kept across reloads; any exception is printed and the views stay as they were.
	 */
	private void showListView() {
		try {
			mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
			if (mAutoBeanList.size() == 0) {
				if (mIdEmpty != null) {
					mIdEmpty.setVisibility(View.VISIBLE);
				}
				mRecyclerView.setVisibility(View.GONE);
			} else {
				mIdEmpty.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.VISIBLE);
				mToolAutoAdapter = new ToolAutoAdapter(mContext, mRecyclerView,mAutoBeanList);
				mRecyclerView.setAdapter(mToolAutoAdapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_add) {
			ToolAutoUtils.gotAddActionActivity(mContext, null, null);
		}
	}

}
