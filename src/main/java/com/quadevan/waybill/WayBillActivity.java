/*
 * Shows the user's waybill orders as six swipeable tabs, running from all, price inquiry, not
 * started and in progress to completed and abnormal. initData builds one fragment per entry in
 * type, gives them to a pager adapter, and sets up a MagicIndicator navigator whose tab titles
 * come from mDataList. ViewPagerHelper.bind keeps the indicator and the pager in step. The
 * activity registers itself with ActivityCollector on create and removes itself on destroy.
 */
package com.quadevan.waybill;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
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

public class WayBillActivity extends FragmentActivity {
    @Bind(R.id.titlebar)
    BaseTitleBar titlebar;

    private MagicIndicator magic;
    private ViewPagerCompat vpmic;
    private List<Fragment> list;
    /**
     * Each title's index is also the "page" argument given to its fragment, so the order of this
     * array sets which list each tab loads.
     */
    private String[] type = {"全部", "询价中", "未开始", "进行中", "已完成", "异常"};
    private List<String> mDataList = Arrays.asList(type);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_ani_enter, 0);
        setContentView(R.layout.activity_waybill);
        super.onCreate(savedInstanceState);
        // Binding must come after setContentView, because it looks up titlebar and btn_title_left
        // in the inflated layout, and initData needs titlebar set.
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        initData();
    }

    public void initData() {
        setImmerseLayout(titlebar.layout_title);
        titlebar.setTitle("全部订单");
        list = new ArrayList<Fragment>();
        for (int i = 0; i < type.length; i++) {
            Bundle b = new Bundle();
            b.putInt("page", i);
            // Index 4, the completed tab, gets a DeleteQuoteFragment, and every other index gets
            // an OrderListFragment. Each fragment receives its index as "page".
            if (i == 4){
                DeleteQuoteFragment deletefrag = new DeleteQuoteFragment();
                deletefrag.setArguments(b);
                list.add(deletefrag);
            }else {
                OrderListFragment orderfrag = new OrderListFragment();
                orderfrag.setArguments(b);
                list.add(orderfrag);
            }

        }
        magic = (MagicIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        vpmic = (ViewPagerCompat) findViewById(R.id.id_stickynavlayout_viewpager);
        CommonPageAdapter commonPageAdapter = new CommonPageAdapter(getSupportFragmentManager(), list);
        vpmic.setAdapter(commonPageAdapter);
        vpmic.setViewTouchMode(true);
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
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        vpmic.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.blue));
                // MODE_WRAP_CONTENT sizes the underline to the title's content rather than the
                // full tab width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setBackgroundColor(Color.WHITE);
                return linePagerIndicator;
            }
        });
        magic.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator, so the tab highlight
        // follows swipes as well as taps.
        ViewPagerHelper.bind(magic, vpmic);
        vpmic.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Appends an OrderListFragment with the given index as its "page" argument to list, the same
     * way initData builds the non-completed tabs.
     */
    private void addFragment(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", index);
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.setArguments(bundle);
        list.add(orderListFragment);
    }

    @OnClick(R.id.btn_title_left)
    public void myClick(View v) {
        // btn_title_left, the only id handled, goes back.
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * From KitKat on, the status bar is made translucent so the layout draws beneath it. The title
     * layout is then padded down by the status bar height so its contents are not covered. Below
     * KitKat nothing changes.
     */
    protected void setImmerseLayout(View layout_title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = ScreenUtil.getStatusBarHeight(this.getBaseContext());
            layout_title.setPadding(0, statusBarHeight, 0, 0);
        }
    }
}
