/*
 * Fills tvCode from the view with id code when the screen is bound and clears it on unbind; a
 * missing view fails the lookup.
 */
package com.quadevan.logistics.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadevan.logistics.R;

public class InvitationCodeActivity$$ViewBinder<T extends InvitationCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.code, "field 'tvCode'");
  }

  @Override
  public void unbind(T target) {
    target.tvCode = null;
  }
}
