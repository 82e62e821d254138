/*
 * Binds the profile-editing screen's views to the target activity: the head image, phone, title
 * bar and name views go into fields. Clicks on the head image, back button and save button are
 * sent to myClick. unbind clears the four fields. bind has to run before initData or addListener
 * use them.
 */
package com.quadevan.logistics.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The head image view is both a bound field and a click target, so one lookup serves both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.user_info_fix_headimg, "field 'fixImg' and method 'myClick'");
    target.fixImg = finder.castView(view, R.id.user_info_fix_headimg, "field 'fixImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_user_info_phone, "field 'fixPhone'");
    target.fixPhone = finder.castView(view, R.id.activity_user_info_phone, "field 'fixPhone'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.activity_user_info_name, "field 'fixName'");
    target.fixName = finder.castView(view, R.id.activity_user_info_name, "field 'fixName'");
    // The back and save buttons are not stored in fields; they only forward their clicks.
    view = finder.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_user_info_save, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * The listeners stay attached; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.fixImg = null;
    target.fixPhone = null;
    target.titlebar = null;
    target.fixName = null;
  }
}
