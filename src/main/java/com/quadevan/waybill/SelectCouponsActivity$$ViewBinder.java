/*
 * Connects SelectCouponsActivity's list and title bar fields to their views when bind runs,
 * failing through the Finder if either id is missing. unbind nulls both fields.
 */
package com.quadevan.waybill;

import android.view.View;

import butterknife.ButterKnife;

import com.quadevan.logistics.R;

public class SelectCouponsActivity$$ViewBinder<T extends com.quadevan.waybill.SelectCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.lv_list = null;
    target.titleBar = null;
  }
}
