/*
 * Connects the invitation screen's views to its activity. bind finds the title bar and stores it
 * in the activity's titlebar field. It then gives five clickable views a debounced click listener
 * each, and every listener forwards to the activity's single myClick handler, which branches on
 * the view id. Each lookup is required, so a layout missing any of these ids fails during bind
 * rather than later. unbind clears only titlebar, because the clickable views are not kept in
 * fields.
 */
package com.quadevan.logistics.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;

public class YaoQingYouJiangActivity$$ViewBinder<T extends YaoQingYouJiangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    // The same local variable is reused for each lookup; every listener calls through target, not
    // view, so reassigning view afterwards leaves earlier listeners unchanged.
    view = finder.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_guize, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_friends, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_circle_of_friends, "method 'myClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_to_face, "method 'myClick'");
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
    target.titlebar = null;
  }
}
