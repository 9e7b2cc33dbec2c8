/*
 * Shows a full-screen introduction of three swipeable pages, with a spring indicator that tracks
 * the current page. onCreate sets the window flags, inflates the layout, then calls initView
 * before setViewpager, because setViewpager uses the pager and indicator views that initView looks
 * up. The start button on the third page records that the guide was shown and moves on to
 * FirstActivity. Pressing back instead needs two presses within two seconds to close the screen.
 */
package com.privania.yongautoshortcut.Base;

import com.privania.yongautoshortcut.Activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.privania.yongautoshortcut.AD.FirstActivity;
import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.DataUtil;
import com.privania.yongautoshortcut.Util.ToastUtil;

import github.chenupt.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次访问启动页
 */
public class ToolFirstGuideActivity extends BaseActivity {

    /**
     * Looked up in initView and null until then; setViewpager depends on both views being set.
     */
    ViewPager mIdViewpager;
    SpringIndicator mIndicator;

    /**
     * Holds the three pre-inflated pages; MyApdapter reads this list by position, so it must be
     * filled before the adapter is attached.
     */
    private List<View> mViewList;
    /**
     * Time of the last back press that showed the hint; it starts at 0, so the first press always
     * shows the hint.
     */
    private long exitTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tool_first_guide);
        initView();
        setViewpager();
    }

    /**
     * 设置viewpager
     */
    private void setViewpager() {
        // 实例化视图集合
        mViewList = new ArrayList<>();
        // 构造三个视图：
        LayoutInflater from = LayoutInflater.from(this);
        // Inflated with no parent so each view can be attached to the pager later by
        // instantiateItem.
        mViewList.add(from.inflate(R.layout.activity_tth01,null));
        mViewList.add(from.inflate(R.layout.activity_tth02,null));

        // Only the last page carries the start button, so it is inflated on its own to attach the
        // listener before being added.
        View view = from.inflate(R.layout.activity_tth03,null);
        view.findViewById(R.id.id_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the shown-guide flag before switching screens; the finish() call that
                // follows removes this screen, so going back from FirstActivity does not return
                // here.
                DataUtil.setHasShowGuide(ToolFirstGuideActivity.this,true);
                startActivity(new Intent(ToolFirstGuideActivity.this, FirstActivity.class));
                finish();

            }
        });

        mViewList.add(view);
        mIdViewpager.setAdapter(new MyApdapter());
        // Bound after the adapter is set, so the pager it receives already has its pages.
        mIndicator.setViewPager(mIdViewpager);
    }

    private void initView() {
        mIdViewpager = findViewById(R.id.id_viewpager);
        mIndicator = findViewById(R.id.indicator);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so the default back handling does not run and exit()
        // alone decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        try {
            // Example: a first press at 10000 ms with exitTime 0 gives 10000 > 2000, so the hint
            // shows and exitTime becomes 10000. A second press at 11500 gives 1500, so finish()
            // runs. A press at 13000 would show the hint again instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.info("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Serves the fixed views from mViewList rather than building pages, so each page is one reused
     * view object.
     */
    private class MyApdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // matches a page to its view.
            return view==object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same list view that instantiateItem added; it stays in mViewList for
            // reuse when the page comes back.
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based: position 0 yields "1" and position 2 yields "3".
            return position+1+"";
        }
    }


}
