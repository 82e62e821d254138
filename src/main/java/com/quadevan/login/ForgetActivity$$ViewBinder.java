/*
 * Connects ForgetActivity to its layout. bind looks up eight views by id and casts each into the
 * matching activity field. It also wires the send-code, submit and register views to the
 * activity's shared myClick handler. unbind later sets all eight fields back to null.
 */
package com.quadevan.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;

public class ForgetActivity$$ViewBinder<T extends com.quadevan.login.ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // layout, so a removed or renamed view is reported at bind time rather than showing up later
    // as a null field.
    view = finder.findRequiredView(source, R.id.activity_forget_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.activity_forget_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.activity_forgrt_password, "field 'password'");
    target.password = finder.castView(view, R.id.activity_forgrt_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.activity_forgrt_send_code, "field 'sendCodej' and method 'myClick'");
    target.sendCodej = finder.castView(view, R.id.activity_forgrt_send_code, "field 'sendCodej'");
    // The listener is attached to the view found just above, before view is reassigned. The
    // debouncing listener drops further clicks until a re-enable posted to the main thread runs,
    // so one quick double tap cannot send two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_forgrt_tijiao, "field 'tijiao' and method 'myClick'");
    target.tijiao = finder.castView(view, R.id.activity_forgrt_tijiao, "field 'tijiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_forgrt_password_again, "field 'passwordAgain'");
    target.passwordAgain = finder.castView(view, R.id.activity_forgrt_password_again, "field 'passwordAgain'");
    view = finder.findRequiredView(source, R.id.activity_forget_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.activity_forget_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.to_regist, "field 'toRegist' and method 'myClick'");
    target.toRegist = finder.castView(view, R.id.to_regist, "field 'toRegist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.myClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_forgrt_code, "field 'phoneCode'");
    target.phoneCode = finder.castView(view, R.id.activity_forgrt_code, "field 'phoneCode'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views, so the activity no longer references its layout
    // after unbinding.
    target.userPhone = null;
    target.password = null;
    target.sendCodej = null;
    target.tijiao = null;
    target.passwordAgain = null;
    target.titleBar = null;
    target.toRegist = null;
    target.phoneCode = null;
  }
}
