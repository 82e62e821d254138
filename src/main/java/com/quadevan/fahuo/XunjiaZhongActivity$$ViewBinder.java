/*
 * Connects XunjiaZhongActivity's layout to the activity. bind looks up the title bar and the phone
 * text view by id and stores them in the target's fields. It then gives four views a debouncing
 * click listener, and each listener forwards to the target's one myClick handler, which branches
 * on the view id. unbind clears only the two stored fields; the listeners stay on the views.
 */
package com.quadevan.fahuo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;

public class XunjiaZhongActivity$$ViewBinder<T extends XunjiaZhongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing from the inflated
    // layout, so every id used here must exist in that layout.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'myClick'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button, tv_have_more and tv_cancle_btn are never stored in fields; they only get
    // listeners.
    view = finder.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_have_more, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancle_btn, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.tv_phone = null;
  }
}
