/*
 * Connects ReportlossActivity's four annotated view fields to the views with matching ids when
 * bind runs, and clears them in unbind. bind looks up each id through the Finder and casts the
 * view to the field's type; the quoted text names the field in the error if a lookup fails.
 */
package com.quadevan.waybill;

import android.view.View;

import butterknife.ButterKnife;

import com.quadevan.logistics.R;

public class ReportlossActivity$$ViewBinder<T extends com.quadevan.waybill.ReportlossActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used rather than an optional lookup, so the inflated layout must contain
    // every one of these ids.
    view = finder.findRequiredView(source, R.id.mygridview, "field 'mygridview'");
    target.mygridview = finder.castView(view, R.id.mygridview, "field 'mygridview'");
    view = finder.findRequiredView(source, R.id.et_input_money, "field 'et_input_money'");
    target.et_input_money = finder.castView(view, R.id.et_input_money, "field 'et_input_money'");
    view = finder.findRequiredView(source, R.id.et_input_desc, "field 'et_input_desc'");
    target.et_input_desc = finder.castView(view, R.id.et_input_desc, "field 'et_input_desc'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  /**
   * Nulls the same four fields that bind set, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mygridview = null;
    target.et_input_money = null;
    target.et_input_desc = null;
    target.titleBar = null;
  }
}
