/*
 * Binds InvoiceDataActivity's info text view and title bar by id in bind, and clears both fields
 * in unbind. A missing id makes findRequiredView fail.
 */
package com.quadevan.waybill;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;

public class InvoiceDataActivity$$ViewBinder<T extends InvoiceDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.tv_info = null;
    target.titleBar = null;
  }
}
