/*
 * Connects the views of LiJiFaHuoActivity's layout to its fields, and sends clicks on ten of those
 * views to its myClick method. ButterKnife calls bind with a Finder and a source that holds the
 * inflated views. For each id, bind looks up the view, casts it to the field's declared type and
 * stores it on target. Views listed with a method also get a click listener that forwards to
 * myClick. unbind nulls the same 26 fields, so the fields are only usable between a bind and the
 * next unbind.
 */
package com.quadevan.fahuo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;

/**
 * Generic over any subclass of LiJiFaHuoActivity, so the field assignments and myClick calls
 * compile against the fields and method declared there.
 */
public class LiJiFaHuoActivity$$ViewBinder<T extends com.quadevan.fahuo.LiJiFaHuoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The reused local view holds only the most recent lookup. Each listener takes the view it is
   * given at the time of the click, so sharing the local is harmless. The description strings
   * passed to findRequiredView and castView only appear in ButterKnife's error text when an id is
   * missing or a view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so every id bound here must exist in the
    // layout, or binding fails at startup.
    view = finder.findRequiredView(source, R.id.choose_zhuanghuo_is_need, "field 'isNeed' and method 'myClick'");
    target.isNeed = finder.castView(view, R.id.choose_zhuanghuo_is_need, "field 'isNeed'");
    // DebouncingOnClickListener drops rapid repeated clicks. This keeps a double tap from opening
    // the same sub-screen or sending the inquiry twice. All ten listeners in bind pass the clicked
    // view to one myClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhuanghuo_common_address, "field 'startCommon' and method 'myClick'");
    target.startCommon = finder.castView(view, R.id.zhuanghuo_common_address, "field 'startCommon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Views bound without a method get no listener here. Any behaviour they have comes from the
    // activity itself, such as the RadioGroup listener set in addListener.
    view = finder.findRequiredView(source, R.id.edit_zhuanghuo_address, "field 'editStartAddress'");
    target.editStartAddress = finder.castView(view, R.id.edit_zhuanghuo_address, "field 'editStartAddress'");
    view = finder.findRequiredView(source, R.id.layout_youfei, "field 'layout_youfei'");
    target.layout_youfei = finder.castView(view, R.id.layout_youfei, "field 'layout_youfei'");
    view = finder.findRequiredView(source, R.id.edit_shouhuo_phone, "field 'shouHuoPhone'");
    target.shouHuoPhone = finder.castView(view, R.id.edit_shouhuo_phone, "field 'shouHuoPhone'");
    view = finder.findRequiredView(source, R.id.rg_ord_way, "field 'rg_ord_way'");
    target.rg_ord_way = finder.castView(view, R.id.rg_ord_way, "field 'rg_ord_way'");
    view = finder.findRequiredView(source, R.id.choose_zhuanghuo_time, "field 'time'");
    target.time = finder.castView(view, R.id.choose_zhuanghuo_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.ll_time_choice, "field 'll_time_choice' and method 'myClick'");
    target.ll_time_choice = finder.castView(view, R.id.ll_time_choice, "field 'll_time_choice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_zhuanghuo_car, "field 'chooseCar' and method 'myClick'");
    target.chooseCar = finder.castView(view, R.id.choose_zhuanghuo_car, "field 'chooseCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_hetong, "field 'layout_hetong'");
    target.layout_hetong = finder.castView(view, R.id.layout_hetong, "field 'layout_hetong'");
    view = finder.findRequiredView(source, R.id.xiehuo_common_address, "field 'endCommon' and method 'myClick'");
    target.endCommon = finder.castView(view, R.id.xiehuo_common_address, "field 'endCommon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_zhuanghuo_info, "field 'info' and method 'myClick'");
    target.info = finder.castView(view, R.id.choose_zhuanghuo_info, "field 'info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_fahuo_phone, "field 'fahuoPhone'");
    target.fahuoPhone = finder.castView(view, R.id.edit_fahuo_phone, "field 'fahuoPhone'");
    view = finder.findRequiredView(source, R.id.choose_zhuanghuo_address, "field 'startAddress' and method 'myClick'");
    target.startAddress = finder.castView(view, R.id.choose_zhuanghuo_address, "field 'startAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_oil_money, "field 'et_oil_money'");
    target.et_oil_money = finder.castView(view, R.id.et_oil_money, "field 'et_oil_money'");
    view = finder.findRequiredView(source, R.id.edit_fahuo_name, "field 'fahuoName'");
    target.fahuoName = finder.castView(view, R.id.edit_fahuo_name, "field 'fahuoName'");
    view = finder.findRequiredView(source, R.id.edit_xiehuo_address, "field 'editEndAddress'");
    target.editEndAddress = finder.castView(view, R.id.edit_xiehuo_address, "field 'editEndAddress'");
    view = finder.findRequiredView(source, R.id.layout_ord_way, "field 'layout_ord_way'");
    target.layout_ord_way = finder.castView(view, R.id.layout_ord_way, "field 'layout_ord_way'");
    view = finder.findRequiredView(source, R.id.edit_shouhuo_name, "field 'shouHuoName'");
    target.shouHuoName = finder.castView(view, R.id.edit_shouhuo_name, "field 'shouHuoName'");
    view = finder.findRequiredView(source, R.id.rb_pt_ord, "field 'rb_pt_ord'");
    target.rb_pt_ord = finder.castView(view, R.id.rb_pt_ord, "field 'rb_pt_ord'");
    view = finder.findRequiredView(source, R.id.activity_lijifahuo_xunjia, "field 'xunjia' and method 'myClick'");
    target.xunjia = finder.castView(view, R.id.activity_lijifahuo_xunjia, "field 'xunjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_ton_ord, "field 'rb_ton_ord'");
    target.rb_ton_ord = finder.castView(view, R.id.rb_ton_ord, "field 'rb_ton_ord'");
    view = finder.findRequiredView(source, R.id.choose_xiehuo_address, "field 'endAddress' and method 'myClick'");
    target.endAddress = finder.castView(view, R.id.choose_xiehuo_address, "field 'endAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_zhuanghuo_other, "field 'other' and method 'myClick'");
    target.other = finder.castView(view, R.id.choose_zhuanghuo_other, "field 'other'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The title bar is bound like any other view. Its back area gets its listener in the
    // activity's addListener, not here.
    view = finder.findRequiredView(source, R.id.activity_lijifahuo_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.activity_lijifahuo_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_prj_name, "field 'et_prj_name'");
    target.et_prj_name = finder.castView(view, R.id.et_prj_name, "field 'et_prj_name'");
  }

  /**
   * After this runs, any activity code that reads one of these fields gets null, so unbind must
   * come after the last use of the views.
   */
  @Override public void unbind(T target) {
    target.isNeed = null;
    target.startCommon = null;
    target.editStartAddress = null;
    target.layout_youfei = null;
    target.shouHuoPhone = null;
    target.rg_ord_way = null;
    target.time = null;
    target.ll_time_choice = null;
    target.chooseCar = null;
    target.layout_hetong = null;
    target.endCommon = null;
    target.info = null;
    target.fahuoPhone = null;
    target.startAddress = null;
    target.et_oil_money = null;
    target.fahuoName = null;
    target.editEndAddress = null;
    target.layout_ord_way = null;
    target.shouHuoName = null;
    target.rb_pt_ord = null;
    target.xunjia = null;
    target.rb_ton_ord = null;
    target.endAddress = null;
    target.other = null;
    target.titleBar = null;
    target.et_prj_name = null;
  }
}
