/*
 * Builds a swipeable intro. Each entry of PAGES becomes a text page and an indicator dot, and
 * select keeps the dots and the start button in step with the current page. The button stores the
 * first-launch flag in SharedConfig and then opens the login screen.
 */
package com.quadevan.common.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevan.login.LoginActivity;
import com.quadevan.logistics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次打开时的引导页，点击开始后记录 First=false 并进入登录
 */
public class WelcomeActivity extends Activity {
	/**
	 * One page per entry. The count also sets the number of dots and which page is the last one.
	 */
	private static final String[] PAGES = {"发布询价\n司机报价", "在线下单\n全程跟踪", "运单管理\n发票优惠"};
	private ViewPager viewpage;
	private LinearLayout indicator;
	private Button start_Button;
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		viewpage = (ViewPager) findViewById(R.id.viewpage);
		indicator = (LinearLayout) findViewById(R.id.indicator);
		start_Button = (Button) findViewById(R.id.start_Button);
		// Dot i is added together with page i, so a dot's index matches its page's position.
		for (int i = 0; i < PAGES.length; i++) {
			TextView page = new TextView(this);
			page.setText(PAGES[i]);
			page.setTextSize(24);
			page.setGravity(Gravity.CENTER);
			pages.add(page);
			View dot = new View(this);
			// The size and margins are in pixels, not dp.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
			lp.setMargins(10, 0, 10, 0);
			indicator.addView(dot, lp);
		}
		viewpage.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are built once and reused, so this only attaches the view and returns it
				// as its own key for isViewFromObject.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// The listener fires only when the page changes, so the first page is marked by hand.
		select(0);
		start_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SharedConfig(WelcomeActivity.this).GetConfig().edit().putBoolean("First", false).commit();
				startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
				// Finishing removes the intro, so pressing back from login does not return here.
				finish();
			}
		});
	}

	/** 指示点和最后一页的开始按钮 */
	private void select(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			indicator.getChildAt(i).setBackgroundResource(i == position ? R.color.blue : R.color.line);
		}
		// With three pages, the button shows only at position 2.
		start_Button.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
	}
}
