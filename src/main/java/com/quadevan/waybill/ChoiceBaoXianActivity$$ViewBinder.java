/*
 * Connects the insurance-choice screen's views to its activity. bind stores the list, the header
 * text, the confirm text and the title bar in the activity's fields. It also routes clicks on the
 * confirm text and on the title bar's left button, each through a debounced listener, to the
 * activity's myClick. Every view is looked up as required, so a missing id fails during bind.
 * unbind nulls exactly the four stored fields.
 */
package com.quadevan.waybill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;

public class ChoiceBaoXianActivity$$ViewBinder<T extends ChoiceBaoXianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'pull_refresh'");
    target.pull_refresh = finder.castView(view, R.id.pull_refresh, "field 'pull_refresh'");
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    // tv_qding is both stored and given a listener, so its description names both the field and
    // the method for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.tv_qding, "field 'tv_qding' and method 'myClick'");
    target.tv_qding = finder.castView(view, R.id.tv_qding, "field 'tv_qding'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.myClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.pull_refresh = null;
    target.tv_head = null;
    target.tv_qding = null;
    target.titlebar = null;
  }
}
