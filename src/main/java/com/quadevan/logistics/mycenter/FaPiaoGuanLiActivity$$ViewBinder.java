/*
 * Connects the invoice activity to its inflated views: each required view is found by id, cast and
 * stored in the matching target field, and the customer-service text and the title bar's left
 * button both forward debounced clicks to the target's myClick. unbind clears the four stored
 * fields. The left button has no field, so it only receives a listener.
 */
package com.quadevan.logistics.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;

public class FaPiaoGuanLiActivity$$ViewBinder<T extends FaPiaoGuanLiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string is the description ButterKnife puts in its error when the id is absent
    // from the layout, so binding stops at the first missing required view.
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'pull_refresh'");
    target.pull_refresh = finder.castView(view, R.id.pull_refresh, "field 'pull_refresh'");
    view = finder.findRequiredView(source, R.id.tv_kefu, "field 'tv_kefu' and method 'myClick'");
    target.tv_kefu = finder.castView(view, R.id.tv_kefu, "field 'tv_kefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'noFaPiao'");
    target.noFaPiao = finder.castView(view, R.id.tv_nodata, "field 'noFaPiao'");
    // Found only to attach the click listener, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pull_refresh = null;
    target.tv_kefu = null;
    target.titlebar = null;
    target.noFaPiao = null;
  }
}
