/*
 * Connects RegisterActivity's views to its fields and click method. bind looks up each view by ID,
 * casts it to the field's type and assigns it, and the three clickable views also get a listener
 * that forwards to myClick. unbind clears the same nine fields. Because the fields are written
 * directly from this class, they must stay non-private and in the same package.
 */
package com.quadevan.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so a view that is missing from the layout
    // is reported by name instead of being bound as null.
    view = finder.findRequiredView(source, R.id.to_login, "field 'toLogin' and method 'myClick'");
    target.toLogin = finder.castView(view, R.id.to_login, "field 'toLogin'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myClick(p0);
      }
    });
    // Views without a click method are only assigned; the view variable is reused for every
    // lookup.
    view = finder.findRequiredView(source, R.id.et_input_invitecode, "field 'et_input_invitecode'");
    target.et_input_invitecode = finder.castView(view, R.id.et_input_invitecode, "field 'et_input_invitecode'");
    view = finder.findRequiredView(source, R.id.activity_regist_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.activity_regist_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.activity_regist_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.activity_regist_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.activity_regist_send_code, "field 'sendCodej' and method 'myClick'");
    target.sendCodej = finder.castView(view, R.id.activity_regist_send_code, "field 'sendCodej'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_regist_code, "field 'phoneCode'");
    target.phoneCode = finder.castView(view, R.id.activity_regist_code, "field 'phoneCode'");
    view = finder.findRequiredView(source, R.id.activity_set_login_password, "field 'setPassword'");
    target.setPassword = finder.castView(view, R.id.activity_set_login_password, "field 'setPassword'");
    view = finder.findRequiredView(source, R.id.activity_regist_regist, "field 'regist' and method 'myClick'");
    target.regist = finder.castView(view, R.id.activity_regist_regist, "field 'regist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_regist_username, "field 'userName'");
    target.userName = finder.castView(view, R.id.activity_regist_username, "field 'userName'");
  }

  /**
   * Clears exactly the nine references set in bind; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.toLogin = null;
    target.et_input_invitecode = null;
    target.userPhone = null;
    target.titleBar = null;
    target.sendCodej = null;
    target.phoneCode = null;
    target.setPassword = null;
    target.regist = null;
    target.userName = null;
  }
}
