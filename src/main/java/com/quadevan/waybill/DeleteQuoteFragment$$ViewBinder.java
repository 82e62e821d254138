/*
 * Looks up the fragment's pull-to-refresh list and empty-state text view by id in the given source
 * and assigns them to its fields, failing if either is missing; unbind sets both fields back to
 * null.
 */
package com.quadevan.waybill;

import android.view.View;

import com.quadevan.logistics.R;

public class DeleteQuoteFragment$$ViewBinder<T extends com.quadevan.waybill.DeleteQuoteFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xiaofei_lv, "field 'refreshList'");
    target.refreshList = finder.castView(view, R.id.xiaofei_lv, "field 'refreshList'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'noDatat'");
    target.noDatat = finder.castView(view, R.id.tv_nodata, "field 'noDatat'");
  }

  @Override public void unbind(T target) {
    target.refreshList = null;
    target.noDatat = null;
  }
}
