/*
 * Shows a full-width popup anchored to the bottom of a page with two non-looping wheels, one over
 * date strings and one over half-hour slot strings, both taken from DatePackerUtil. The
 * constructor inflates the layout, configures the popup, fills the lists and only then wires the
 * wheels, because the wheels are given those lists. Pressing OK closes the popup and, 500 ms
 * later, passes the date and slot joined by a space to the OnClickOkListener. That listener is
 * called without a check, so it must be set before OK can be pressed.
 */
package com.yu.data.newtime;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.quadevan.logistics.R;
import com.yu.data.DatePackerUtil;
import com.yu.data.LoopListener;
import com.yu.data.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期和小时(2级)
 */
public class PopDateHelperTime {

	private Context context;
	private PopupWindow pop;
	private View view;
	private OnClickOkListener onClickOkListener;
	
	private List<String> listYear = new ArrayList<String>();
	private List<String> listMonth;
	private List<String> listDay;
	private List<String> listHour;
	private List<String> listMinute;
	private String year;
	private String month;
	private String day;
	private String hour = "";
	private String minute;
	
	public PopDateHelperTime(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = inflater.inflate(R.layout.picker_time, null);
		// Width fills the parent and height wraps the layout; the last argument makes the popup
		// focusable so it receives key and touch input.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		initPop();
		initData();
		initView();
	}
	
	private void initPop(){
		pop.setAnimationStyle(android.R.style.Animation_InputMethod);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// A background drawable lets the outside-touch setting dismiss the popup on platform
		// versions that require one.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	//初始化数据
	private void initData(){
		listYear.addAll(DatePackerUtil.getDateListMore());
		listHour = DatePackerUtil.getHourHalf();
	}
	
	//初始化视图
	private void initView() {
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		Button btnOk = (Button) view.findViewById(R.id.btnOK);
		final LoopView loopView1 = (LoopView) view.findViewById(R.id.loopView1);
		final LoopView loopView2 = (LoopView) view.findViewById(R.id.loopView2);
		
		//获取当前时间用于初始选中项
		Calendar c = Calendar.getInstance();
		loopView1.setList(listYear);
		loopView1.setNotLoop();//不可循环
		// Starts the date wheel on index 1, so the date list needs at least two entries.
		loopView1.setCurrentItem(1);
		loopView2.setList(listHour);
		loopView2.setNotLoop();
		// Formats the current hour as "HH:00" and selects it, e.g. at 09:40 this looks up "09:00";
		// a string that is not in the list gives index -1.
		loopView2.setCurrentItem(listHour.indexOf(String.format("%02d:00", c.get(Calendar.HOUR_OF_DAY))));
		//滚动监听
		loopView1.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				// Records the pick in the year field; the OK handler reads the wheel itself
				// instead of this field.
				year = listYear.get(loopView1.getCurrentItem());
			}
		});
		
		loopView2.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				hour = listHour.get(item);
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				// The Handler binds to the looper of the click thread, so the callback runs there
				// after the dismissal.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Reads both wheels at callback time and sends "<date entry> <slot
						// entry>".
						onClickOkListener.onClickOk(listYear.get(loopView1.getCurrentItem()) + " " + listHour.get(loopView2.getCurrentItem()));
					}
				}, 500);
			}
		});
	}
	
	/**
	 * 设置界面消失监听
	 * @param onDismissListener
	 */
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		pop.setOnDismissListener(onDismissListener);
	}
	
	/**
	 * 显示pop到指定的页面最底部
	 * @param view
	 */
	public void show(View view){
		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 设置点击ok的监听
	 * @param onClickOkListener 监听对象
	 */
	public void setOnClickOkListener(OnClickOkListener onClickOkListener){
		this.onClickOkListener = onClickOkListener;
	}
	
	//点击ok的监听
	public interface OnClickOkListener{
		public void onClickOk(String dateTime);
	}
	
}
