/*
 * Shows a coupon screen with a title bar and three swipeable tabs, each backed by its own coupon
 * fragment. onCreate inflates the layout, binds views, registers with ActivityCollector and then
 * runs initData. initData builds the fragments, attaches them to the pager through
 * CommonPageAdapter, and builds a MagicIndicator navigator whose titles come from the label list.
 * ViewPagerHelper keeps indicator and pager in step in both directions: swiping moves the
 * indicator, and tapping a title moves the pager. onDestroy removes the activity from
 * ActivityCollector again.
 */
package com.quadevan.logistics.mycenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevan.common.adapter.CommonPageAdapter;
import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;
import com.yu.utils.ActivityCollector;
import com.yu.utils.ScreenUtil;
import com.yu.view.ViewPagerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 我的优惠卷
 */
public class WodeYHQActivity extends FragmentActivity {
    /**
     * Tab labels in display order; their positions must line up with the fragment indexes created
     * in initData.
     */
    private String[] type = {"未使用", "已使用","已失效"};
    private MagicIndicator magic;
    private ViewPagerCompat vpmic;
    private List<Fragment> list;
    private List<String> mDataList = Arrays.asList(type);
    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_ani_enter, 0);
        setContentView(R.layout.activity_wodeyhq);
        super.onCreate(savedInstanceState);
        // Binding needs the layout from setContentView, and initData below reads titlebar, which
        // stays null until this call.
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        initData();
    }

    public void initData() {
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle("我的优惠券");
        list = new ArrayList<>();
        // The hard-coded count of three has to match the three labels, since title i switches to
        // fragment i; a mismatch leaves a title with no page or a page with no title.
        for (int i = 0; i < 3; i++) {
            addFragment(i);
        }
        magic = (MagicIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        vpmic = (ViewPagerCompat) findViewById(R.id.id_stickynavlayout_viewpager);
        CommonPageAdapter adapter = new CommonPageAdapter(getSupportFragmentManager(), list);
        vpmic.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black_txt));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.blue));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                // Each title gets an equal share of the first value from getScreenDisplay; for
                // example 1080 split over three labels gives 360 per title.
                colorTransitionPagerTitleView.setWidth(ScreenUtil.getScreenDisplay(WodeYHQActivity.this)[0] / mDataList.size());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pager is moved here; the indicator follows through the
                        // ViewPagerHelper binding.
                        vpmic.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.blue));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setBackgroundColor(Color.WHITE);
                return indicator;
            }
        });
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, vpmic);
        vpmic.setCurrentItem(0);
    }

    private void addFragment(int i) {
        Bundle bundle = new Bundle();
        // Each fragment receives its tab index under the "page" key, so fragments 0, 1 and 2 match
        // the labels in order.
        bundle.putInt("page", i);
        Frament_YHQ frament = new Frament_YHQ();
        frament.setArguments(bundle);
        list.add(frament);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                // The title-bar button leaves the screen the same way the hardware back key does.
                onBackPressed();
                break;
        }
    }
    /**
     * On API 19 and above the status bar becomes translucent and the window draws under it, so the
     * given view is padded at the top by the status bar height to keep its content below the bar;
     * older versions change nothing.
     */
    protected void setImmerseLayout(View view) {
        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = ScreenUtil.getStatusBarHeight(getBaseContext());
            view.setPadding(0, statusBarHeight, 0, 0);
        }
    }
}
