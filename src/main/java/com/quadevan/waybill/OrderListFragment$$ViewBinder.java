/*
 * Binds the two views of OrderListFragment by resource ID, failing if either is missing from the
 * inflated layout, and clears both references on unbind.
 */
package com.quadevan.waybill;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'noDatat'");
    target.noDatat = finder.castView(view, R.id.tv_nodata, "field 'noDatat'");
    view = finder.findRequiredView(source, R.id.xiaofei_lv, "field 'refreshList'");
    target.refreshList = finder.castView(view, R.id.xiaofei_lv, "field 'refreshList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old views, so nothing touches them
    // after unbind.
    target.noDatat = null;
    target.refreshList = null;
  }
}
