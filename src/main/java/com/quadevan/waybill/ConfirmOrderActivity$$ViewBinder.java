/*
 * Connects a ConfirmOrderActivity to its inflated layout. bind looks up each required view by id
 * in source, casts it to the type of the matching field and stores it on target. For the ids that
 * also handle clicks, it installs a debouncing listener that passes the clicked view to
 * target.myClick, where the view id picks the action. unbind later clears the same sixteen fields.
 * bind has to run after the layout exists and before the activity reads any of these fields.
 */
package com.quadevan.waybill;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string given to findRequiredView and castView goes into the error the library
   * raises when an id is missing from the layout or the view's type differs from the field. A
   * layout change therefore fails here, naming the field, rather than later with a null field. The
   * single view local is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_confirm_order_baoxianfeiyong, "field 'tvBaoXianPrice'");
    target.tvBaoXianPrice = finder.castView(view, R.id.activity_confirm_order_baoxianfeiyong, "field 'tvBaoXianPrice'");
    view = finder.findRequiredView(source, R.id.activity_confirm_order_sure, "field 'sure' and method 'myClick'");
    target.sure = finder.castView(view, R.id.activity_confirm_order_sure, "field 'sure'");
    // Each listener calls myClick with the clicked view, so the ten clickable fields and the
    // service_https view share one dispatcher. The debouncing base class drops a repeat click that
    // arrives before the earlier click has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_confirm_order_title, "field 'title'");
    target.title = finder.castView(view, R.id.activity_confirm_order_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.activity_confirm_order_hetong, "field 'checkHetong' and method 'myClick'");
    target.checkHetong = finder.castView(view, R.id.activity_confirm_order_hetong, "field 'checkHetong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_confirm_order_offline, "field 'offline' and method 'myClick'");
    target.offline = finder.castView(view, R.id.activity_confirm_order_offline, "field 'offline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'll_choose' and method 'myClick'");
    target.ll_choose = finder.castView(view, R.id.ll_choose, "field 'll_choose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shenmingjiazhi_layout, "field 'shenmingjiazhi_layout'");
    target.shenmingjiazhi_layout = finder.castView(view, R.id.shenmingjiazhi_layout, "field 'shenmingjiazhi_layout'");
    view = finder.findRequiredView(source, R.id.activity_confirm_baoxian, "field 'checkBaoXian' and method 'myClick'");
    target.checkBaoXian = finder.castView(view, R.id.activity_confirm_baoxian, "field 'checkBaoXian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_confirm_order_ticket, "field 'ticket' and method 'myClick'");
    target.ticket = finder.castView(view, R.id.activity_confirm_order_ticket, "field 'ticket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_confirm_order_read, "field 'read' and method 'myClick'");
    target.read = finder.castView(view, R.id.activity_confirm_order_read, "field 'read'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_confirm_order_shengming_jiazhi, "field 'edPrice'");
    target.edPrice = finder.castView(view, R.id.activity_confirm_order_shengming_jiazhi, "field 'edPrice'");
    view = finder.findRequiredView(source, R.id.activity_confirm_yhq, "field 'activity_confirm_yhq' and method 'myClick'");
    target.activity_confirm_yhq = finder.castView(view, R.id.activity_confirm_yhq, "field 'activity_confirm_yhq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_confirm_order_wechat, "field 'checkWeChat' and method 'myClick'");
    target.checkWeChat = finder.castView(view, R.id.activity_confirm_order_wechat, "field 'checkWeChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.baoxianfeiyong_layout, "field 'baoxianfeiyong_layout'");
    target.baoxianfeiyong_layout = finder.castView(view, R.id.baoxianfeiyong_layout, "field 'baoxianfeiyong_layout'");
    view = finder.findRequiredView(source, R.id.activity_confirm_order_insurance, "field 'tv_insurance'");
    target.tv_insurance = finder.castView(view, R.id.activity_confirm_order_insurance, "field 'tv_insurance'");
    view = finder.findRequiredView(source, R.id.activity_confirm_order_alipay, "field 'checkAlipay' and method 'myClick'");
    target.checkAlipay = finder.castView(view, R.id.activity_confirm_order_alipay, "field 'checkAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // service_https has no field on the activity; only its click listener is installed, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.service_https, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the activity stops referencing the views. The click listeners set in
   * bind stay on the views themselves. Any code that touches these fields after this sees null.
   */
  @Override public void unbind(T target) {
    target.tvBaoXianPrice = null;
    target.sure = null;
    target.title = null;
    target.checkHetong = null;
    target.offline = null;
    target.ll_choose = null;
    target.shenmingjiazhi_layout = null;
    target.checkBaoXian = null;
    target.ticket = null;
    target.read = null;
    target.edPrice = null;
    target.activity_confirm_yhq = null;
    target.checkWeChat = null;
    target.baoxianfeiyong_layout = null;
    target.tv_insurance = null;
    target.checkAlipay = null;
  }
}
