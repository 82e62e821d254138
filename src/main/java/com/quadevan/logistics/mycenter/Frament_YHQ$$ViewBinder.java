/*
 * Connects the coupon list fragment to its layout. bind looks up the empty-state text and the
 * pull-to-refresh list by id and stores them on the fragment, and unbind clears both references.
 */
package com.quadevan.logistics.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;

public class Frament_YHQ$$ViewBinder<T extends Frament_YHQ> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
    target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
    // pull_refresh is filled from the view with id xiaofei_lv.
    view = finder.findRequiredView(source, R.id.xiaofei_lv, "field 'pull_refresh'");
    target.pull_refresh = finder.castView(view, R.id.xiaofei_lv, "field 'pull_refresh'");
  }

  @Override
  public void unbind(T target) {
    target.tv_nodata = null;
    target.pull_refresh = null;
  }
}
