/*
 * Shows one category of shared automations. It reads a local database cache first and fetches from
 * the server only when that cache is empty. getData fills mNowDataList, and showListView sorts it
 * by download count and sets a new StoreAdapter. Pull-to-refresh clears the category's cache and
 * calls getData again; load-more fetches the next page, caches it and appends it. These paths
 * share mPagerNUm and mNowDataList, and server callbacks are ignored once the fragment is no
 * longer visible.
 */
package com.privania.yongautoshortcut.TooStore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.privania.yongautoshortcut.Bean.SQL.FileBean;
import com.privania.yongautoshortcut.Bean.SQL.FileBeanSqlUtil;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.HttpUtilXYPro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareFragment_Detail extends Fragment implements View.OnClickListener {

	LinearLayout mIdEmpty;

	RecyclerView mRecyclerView;

	TextView mIdBottomTip;

	private Context myContext;
	private Activity mActivity;
	private LinearLayoutManager mLayoutManager;
	private StoreAdapter mStoreAdapter;
	private List<FileBean> mNowDataList = new ArrayList<>();
	NestedScrollView mIdNetscrollview;
	SmartRefreshLayout mRefreshLayout;
	/**
	 * getData sets this to the last page it has: page 1, or the last cached page. Load-more
	 * advances it before each request and steps it back if the request fails.
	 */
	private int mPagerNUm;

	/**
	 * Kept in the arguments, so a fragment that the system recreates shows the same type. Hot is
	 * used when the fragment is created through the no-argument constructor without them.
	 */
	private ShareTypeEnum mShareTypeEnum = ShareTypeEnum.Hot;

	public ShareFragment_Detail() {
	}

	/**
	 * Also saves the type in the arguments, which onCreateView reads back.
	 */
	public ShareFragment_Detail(Context context, ShareTypeEnum mShareTypeEnum) {
		this.myContext = context;
		this.mShareTypeEnum = mShareTypeEnum;
		Bundle args = new Bundle();
		args.putSerializable("type", mShareTypeEnum);
		setArguments(args);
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
		if (myContext == null) myContext = getMyActivity();
		// When arguments are present, their value replaces whatever the constructor set and
		// decides the category.
		if (getArguments() != null) mShareTypeEnum = (ShareTypeEnum) getArguments().getSerializable("type");
		View root = inflater.inflate(R.layout.fragment_share_detail, null);

		mIdEmpty = root.findViewById(R.id.id_empty);
		mRecyclerView = root.findViewById(R.id.recyclerView);
		mIdBottomTip = root.findViewById(R.id.id_bottom_tip);
		mIdNetscrollview = root.findViewById(R.id.id_netscrollview);
		mRefreshLayout = root.findViewById(R.id.refreshLayout);

		mIdEmpty.setOnClickListener(this);

		setRresh();
		DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent), -1, 40, 99);
		mRecyclerView.addItemDecoration(itemDecoration);
		mLayoutManager = new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setFocusable(false);

		// Loads as soon as the view exists; onResume does not reload.
		getData();

		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setRresh() {
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Clearing this type's cached rows makes getData find an empty cache and fetch
				// page 1 from the server.
				FileBeanSqlUtil.getInstance().delAllByType(mShareTypeEnum);
				getData();

			}
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// Advanced before the request so it names the page being asked for; the failure
				// branch steps it back so a retry asks for the same page.
				mPagerNUm++;
				HttpUtilXYPro.getInstance().searchByType(mShareTypeEnum, mPagerNUm, new HttpUtilXYPro.OnFileListener() {
					@Override
					public void result(boolean success, String msg, List<FileBean> list) {
						if (isVisible()) {
							if (success) {
								if (list == null) {
									list = new ArrayList<>();
								}
								// An empty page means the server has nothing more, so load-more is
								// turned off and the bottom tip shown until the next getData turns
								// load-more back on.
								if (list.size() == 0) {
									Log.d("ShareFragment_Detail", "已经到底了哦");
									mIdBottomTip.setVisibility(View.VISIBLE);
									mRefreshLayout.setEnableLoadMore(false);
									mRefreshLayout.finishLoadMore(true);
									mStoreAdapter.setData(mNowDataList, "");
								} else {
									mIdBottomTip.setVisibility(View.GONE);
									mRefreshLayout.setEnableLoadMore(true);
									mRefreshLayout.finishLoadMore(true);
									// New rows go into the cache too, so the next getData reads
									// them from the database and computes the page from their
									// count.
									FileBeanSqlUtil.getInstance().addList(list);
									mNowDataList.addAll(list);
									// Appended items are not sorted again; they follow the already
									// sorted ones in the order the server sent them.
									mStoreAdapter.setData(mNowDataList, "");

								}
							} else {
								mPagerNUm--;
								mRefreshLayout.finishLoadMore(false);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Resets paging, the bottom tip and load-more, then uses this type's cached rows if there are
	 * any. With rows cached, the page is the ceiling of count over page size: 45 rows in pages of
	 * 20 give (45 + 19) / 20 = 3.
	 */
	private void getData() {
		mPagerNUm = 1;
		mIdBottomTip.setVisibility(View.GONE);
		mRefreshLayout.setEnableLoadMore(true);
		mNowDataList = FileBeanSqlUtil.getInstance().searchByType(mShareTypeEnum);
		if (mNowDataList.size() == 0) {
			HttpUtilXYPro.getInstance().searchByType(mShareTypeEnum, mPagerNUm, new HttpUtilXYPro.OnFileListener() {
				@Override
				public void result(boolean success, String msg, List<FileBean> list) {
					if (ShareFragment_Detail.this.isVisible()) {
						if (success) {
							if (isVisible()) {
								mRefreshLayout.finishRefresh(true);
								// The list is read back from the database after adding, so the
								// display matches exactly what the cache now holds for this type.
								FileBeanSqlUtil.getInstance().addList(list);
								mNowDataList = FileBeanSqlUtil.getInstance().searchByType(mShareTypeEnum);
							}
						} else {
							if (mRefreshLayout != null) {
								mRefreshLayout.finishRefresh(false);
							}

						}
						// Runs after success and failure alike, so a failed first fetch still
						// shows the empty view, which can be tapped to retry.
						showListView();
					}
				}
			});
		} else {
			// Load-more goes on after the last page that the cache holds.
			mPagerNUm = (mNowDataList.size() + HttpUtilXYPro.PAGE_SIZE - 1) / HttpUtilXYPro.PAGE_SIZE;
			showListView();
		}
	}

	/**
	 * A null list is treated as empty so the empty view shows; the adapter is rebuilt on every
	 * call.
	 */
	private void showListView() {
		if (mNowDataList == null) {
			mNowDataList = new ArrayList<>();
		}
		Log.d("ShareFragment_Detail", "mNowDataList.size():" + mNowDataList.size());
		try {
			if (mNowDataList.size() == 0) {
				mIdEmpty.setVisibility(View.VISIBLE);
			} else {
				mIdEmpty.setVisibility(View.GONE);
			}

			sortList(mNowDataList);
			mStoreAdapter = new StoreAdapter(myContext, false, mNowDataList);
			mRecyclerView.setAdapter(mStoreAdapter);
			mRecyclerView.setNestedScrollingEnabled(false);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Orders by download count, highest first; Collections.sort is stable, so equal counts keep
	 * their database order.
	 */
	private static void sortList(List<FileBean> fileBeanList) {
		Collections.sort(fileBeanList, new Comparator<FileBean>() {
			@Override
			public int compare(FileBean fileBean1, FileBean fileBean2) {
				if (fileBean1.getFile_down_num() > fileBean2.getFile_down_num()) {
					return -1;
				} else if (fileBean1.getFile_down_num() == fileBean2.getFile_down_num()) {
					return 0;
				} else {
					return 1;
				}

			}
		});
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_empty) {
			mIdEmpty.setVisibility(View.GONE);
			// Plays only the refresh animation without calling the refresh listener, so the cache
			// is not cleared; getData then runs directly, and its server callback finishes the
			// refresh when it fetches.
			mRefreshLayout.autoRefreshAnimationOnly();
			getData();
		}

	}

}
