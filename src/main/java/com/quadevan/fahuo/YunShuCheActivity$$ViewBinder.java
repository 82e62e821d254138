/*
 * Connects YunShuCheActivity's layout to the activity. bind looks up the confirm text view, the
 * title bar, the two tag flow layouts and the tips text view by id and stores each in the target's
 * fields. The confirm view and the title bar's back button get debouncing listeners that call the
 * target's myClick, which branches on the view id. unbind nulls the five stored fields.
 */
package com.quadevan.fahuo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;
import com.yu.sku.TagFlowLayout;

public class YunShuCheActivity$$ViewBinder<T extends YunShuCheActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_qding, "field 'queding' and method 'myClick'");
    target.queding = finder.castView(view, R.id.tv_qding, "field 'queding'");
    // After one click, DebouncingOnClickListener ignores further clicks until its posted re-enable
    // runs on the main thread, so a fast double tap on confirm reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tf_sku_group_2, "field 'tf_sku_group2'");
    target.tf_sku_group2 = finder.castView(view, R.id.tf_sku_group_2, "field 'tf_sku_group2'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.tf_sku_group, "field 'tf_sku_group'");
    target.tf_sku_group = finder.castView(view, R.id.tf_sku_group, "field 'tf_sku_group'");
    // The back button only gets a listener; it is not stored in a field.
    view = finder.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.queding = null;
    target.titlebar = null;
    target.tf_sku_group2 = null;
    target.tv_tips = null;
    target.tf_sku_group = null;
  }
}
