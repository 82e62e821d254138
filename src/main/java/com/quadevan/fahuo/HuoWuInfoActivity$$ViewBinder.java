/*
 * Wires HuoWuInfoActivity's views to its fields and sends clicks to its myClick method. bind looks
 * up seven views by id in source and casts each into the matching target field. It puts a
 * debouncing click listener on three views: the confirm text, the packaging-type text and the
 * title-bar back button. Each listener passes the clicked view to target.myClick. Every lookup is
 * required, so a missing id fails with the description string given beside it. unbind clears the
 * seven fields and leaves the listeners attached.
 */
package com.quadevan.fahuo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;

public class HuoWuInfoActivity$$ViewBinder<T extends HuoWuInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.layout_wight, "field 'layout_wight'");
    target.layout_wight = finder.castView(view, R.id.layout_wight, "field 'layout_wight'");
    view = finder.findRequiredView(source, R.id.ed_tiji, "field 'ed_tiji'");
    target.ed_tiji = finder.castView(view, R.id.ed_tiji, "field 'ed_tiji'");
    // The confirm view is both stored and clickable. It gets its listener right after the cast,
    // before the view variable is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.tv_qding, "field 'tv_qding' and method 'myClick'");
    target.tv_qding = finder.castView(view, R.id.tv_qding, "field 'tv_qding'");
    // DebouncingOnClickListener ignores a click that follows too quickly after one it has handled,
    // so a double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baozhuang_fangshi, "field 'tvBaoZhuangType' and method 'myClick'");
    target.tvBaoZhuangType = finder.castView(view, R.id.tv_baozhuang_fangshi, "field 'tvBaoZhuangType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_desc, "field 'ed_desc'");
    target.ed_desc = finder.castView(view, R.id.ed_desc, "field 'ed_desc'");
    view = finder.findRequiredView(source, R.id.ed_zhongliang, "field 'ed_zhongliang'");
    target.ed_zhongliang = finder.castView(view, R.id.ed_zhongliang, "field 'ed_zhongliang'");
    // The back button has no field. It is looked up only to attach the listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Nulls only the bound fields. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.layout_wight = null;
    target.ed_tiji = null;
    target.tv_qding = null;
    target.tvBaoZhuangType = null;
    target.ed_desc = null;
    target.ed_zhongliang = null;
  }
}
