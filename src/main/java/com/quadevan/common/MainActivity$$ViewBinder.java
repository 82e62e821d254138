/*
 * Connects a MainActivity to its inflated layout. bind looks up each required view by id in
 * source, casts it to the field's type and assigns it. For the waybill, search and avatar views it
 * also installs a click listener that forwards to target.myClick. unbind nulls the same fields but
 * leaves the listeners on the views. bind must run after the layout exists, because a missing id
 * makes findRequiredView fail, and each quoted description names the field or method in that
 * failure message.
 */
package com.quadevan.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;
import com.yu.view.LSettingItem;

/**
 * The type bound lets bind assign MainActivity's package-visible fields directly, for MainActivity
 * or any subclass.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id and then casts it to the declared field type, so a layout
    // view of another class fails at the cast step.
    view = finder.findRequiredView(source, R.id.ll_con, "field 'll_con'");
    target.ll_con = finder.castView(view, R.id.ll_con, "field 'll_con'");
    view = finder.findRequiredView(source, R.id.item_xiaoxi, "field 'item_xiaoxi'");
    target.item_xiaoxi = finder.castView(view, R.id.item_xiaoxi, "field 'item_xiaoxi'");
    view = finder.findRequiredView(source, R.id.item_yaoqing, "field 'item_yaoqing'");
    target.item_yaoqing = finder.castView(view, R.id.item_yaoqing, "field 'item_yaoqing'");
    view = finder.findRequiredView(source, R.id.item_setting, "field 'item_setting'");
    target.item_setting = finder.castView(view, R.id.item_setting, "field 'item_setting'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'pull_refresh'");
    target.pull_refresh = finder.castView(view, R.id.pull_refresh, "field 'pull_refresh'");
    view = finder.findRequiredView(source, R.id.item_fankui, "field 'item_fankui'");
    target.item_fankui = finder.castView(view, R.id.item_fankui, "field 'item_fankui'");
    view = finder.findRequiredView(source, R.id.item_yaoqinma, "field 'item_yaoqinma'");
    target.item_yaoqinma = finder.castView(view, R.id.item_yaoqinma, "field 'item_yaoqinma'");
    // The id and the field name differ here, so renaming either one means updating this pair too.
    view = finder.findRequiredView(source, R.id.firstpage_liji_fahuo, "field 'lijiFaHuo'");
    target.lijiFaHuo = finder.castView(view, R.id.firstpage_liji_fahuo, "field 'lijiFaHuo'");
    view = finder.findRequiredView(source, R.id.item_yhq, "field 'item_yhq'");
    target.item_yhq = finder.castView(view, R.id.item_yhq, "field 'item_yhq'");
    // This view is both stored and wired for clicks, which is why its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.firstpage_waybill, "field 'waybill' and method 'myClick'");
    target.waybill = finder.castView(view, R.id.firstpage_waybill, "field 'waybill'");
    // The debouncing listener ignores taps that land while an earlier one is still being handled,
    // so a quick double tap reaches myClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_youhuo, "field 'rl_youhuo'");
    target.rl_youhuo = finder.castView(view, R.id.rl_youhuo, "field 'rl_youhuo'");
    view = finder.findRequiredView(source, R.id.item_fapiao, "field 'item_fapiao'");
    target.item_fapiao = finder.castView(view, R.id.item_fapiao, "field 'item_fapiao'");
    view = finder.findRequiredView(source, R.id.btn_serch, "field 'btn_serch' and method 'myClick'");
    target.btn_serch = finder.castView(view, R.id.btn_serch, "field 'btn_serch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.myClick(p0);
        }
      });
    // The avatar gets only a listener and no field; MainActivity looks up icv_user_head itself in
    // initView.
    view = finder.findRequiredView(source, R.id.icv_user_head, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.myClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.ll_con = null;
    target.item_xiaoxi = null;
    target.item_yaoqing = null;
    target.item_setting = null;
    target.layout_title = null;
    target.pull_refresh = null;
    target.item_fankui = null;
    target.item_yaoqinma = null;
    target.lijiFaHuo = null;
    target.item_yhq = null;
    target.waybill = null;
    target.rl_youhuo = null;
    target.item_fapiao = null;
    target.btn_serch = null;
  }
}
