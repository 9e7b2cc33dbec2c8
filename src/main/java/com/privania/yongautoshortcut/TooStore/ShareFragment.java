/*
 * Hosts the shared-automation store as tabs, with one ShareFragment_Detail page per ShareTypeEnum
 * value in declaration order. A ViewPager pages through them and a SlidingTabLayout labels them.
 * onCreateView inflates a fresh view on each call and rebuilds the pager with new page fragments
 * owned by the child fragment manager.
 */
package com.privania.yongautoshortcut.TooStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.privania.yongautoshortcut.R;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment {
	private static final String TAG = "ShareFragment";
	private Context mContext;
	Activity mActivity;
	private Intent mIntent;
	private View mView;

	LmiotTitleBar mIdTitleBar;

	SlidingTabLayout mIdTablayout;

	ViewPager mIdViewpager;

	public ShareFragment() {
	}

	public ShareFragment(Context context) {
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
		// If an earlier view is still attached to a parent it is detached first; a new view is
		// inflated on every call rather than reused.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
			mView = null;
		}
		if (mContext == null) {
			mContext = getMyActivity();
		}
		// Inflated with the stored context, or with the attached activity when the no-argument
		// constructor was used.
		mView = View.inflate(mContext, R.layout.fragment_share, null);
		mIdTitleBar = mView.findViewById(R.id.id_title_bar);
		mIdTablayout = mView.findViewById(R.id.id_tablayout);
		mIdViewpager = mView.findViewById(R.id.id_viewpager);

		setViewPager();

		return mView;
	}

	/**
	 * Titles and pages are built in the same loop, so tab i always labels page i.
	 */
	private void setViewPager() {
		List<String> titleList = new ArrayList<>();
		List<Fragment> mFragments = new ArrayList<>();
		ShareTypeEnum[] shareTypeEnums = ShareTypeEnum.values();
		for (ShareTypeEnum shareTypeEnum :shareTypeEnums) {
			ShareFragment_Detail shareFragment_detail = new ShareFragment_Detail(mContext,shareTypeEnum);
			mFragments.add(shareFragment_detail);

			titleList.add(shareTypeEnum.getShareTypeName());
		}
		String[] tabTitles = titleList.toArray(new String[titleList.size()]);
		// The child fragment manager ties the page fragments to this fragment rather than to the
		// activity.
		MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
		mIdViewpager.setAdapter(adapter);
		mIdTablayout.setViewPager(mIdViewpager, tabTitles);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Serves the prebuilt page list; FragmentPagerAdapter asks getItem for a position only when
	 * the fragment manager holds no fragment for it yet.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> mList;

		public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}
	}


}
