/*
 * Shows every action group as a tab: one ChoseFragmentDetail per GroupEnum value, paged by a
 * ViewPager that the TabLayout follows. Tab titles and fragments are built in the same loop, so
 * position i in both lists refers to the same group. The title bar's back button closes the
 * screen.
 */
package com.privania.yongautoshortcut.MyTool;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.privania.yongautoshortcut.Activity.BaseActivity;
import com.privania.yongautoshortcut.R;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChoseActionActivity extends BaseActivity {

    LmiotTitleBar mIdTitleBar;
    TabLayout mIdTablayout;
    ViewPager mIdViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_action);
        initView();
        // Only the back action is used; menu and title clicks do nothing.
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        setViewPager();
    }

    /*
    * 设置滑动分类设置
    * */
    private void setViewPager() {

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        List<String> stringList = new ArrayList<String>();
        // The enum's declaration order sets the tab order.
        for (GroupEnum groupEnum : GroupEnum.values()){
            stringList.add(groupEnum.getGroupName());
            fragmentArrayList.add(new ChoseFragmentDetail(ChoseActionActivity.this,groupEnum));
        }
        //Viewpager 数据适配
        MyPagerAdpater myPagerAdpater = new MyPagerAdpater(getSupportFragmentManager(),fragmentArrayList,stringList);
        mIdViewPager.setAdapter(myPagerAdpater);
        // setupWithViewPager creates tabs from getPageTitle, so it must follow setAdapter.
        mIdTablayout.setupWithViewPager(mIdViewPager);
        // Fixed mode shares the width among all tabs instead of scrolling them.
        mIdTablayout.setTabMode(TabLayout.MODE_FIXED);
        // The first colour is for unselected tabs, the second for the selected one.
        mIdTablayout.setTabTextColors(getResources().getColor(R.color.text_gray),getResources().getColor(R.color.colorAccent));

        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Serves fragments and titles from two parallel lists. getCount uses the fragment list, so the
     * title list must be at least as long.
     */
    class MyPagerAdpater extends FragmentPagerAdapter {
        ArrayList<Fragment>mFragmentList;
        List<String> mTitleList;

        /**
         * The given lists are kept by reference.
         */
        public MyPagerAdpater(FragmentManager fm,ArrayList<Fragment> mFragmentList,List<String> titelList) {
            super(fm);
            this.mFragmentList = mFragmentList;
            this.mTitleList = titelList;
        }


        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }



        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdTablayout = findViewById(R.id.id_tablayout);
        mIdViewPager = findViewById(R.id.id_view_pager);
    }
}
