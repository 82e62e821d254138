/*
 * Binds QiTayaoqiuActivity's title bar, two tag flow layouts, remark field and confirm text to its
 * fields. It attaches debouncing click listeners to the confirm text and the title-bar back
 * button, and both call target.myClick. Every lookup is required and is cast to the field's type.
 * unbind nulls the five fields and leaves the listeners attached.
 */
package com.quadevan.fahuo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;
import com.yu.sku.TagFlowLayout;

public class QiTayaoqiuActivity$$ViewBinder<T extends QiTayaoqiuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    // tf_sku_group_2 is the layout that the activity fills with type 1 labels; tf_sku_group below
    // receives the type 4 labels.
    view = finder.findRequiredView(source, R.id.tf_sku_group_2, "field 'tf_sku_group2'");
    target.tf_sku_group2 = finder.castView(view, R.id.tf_sku_group_2, "field 'tf_sku_group2'");
    view = finder.findRequiredView(source, R.id.ed_beizhu, "field 'ed_beizhu'");
    target.ed_beizhu = finder.castView(view, R.id.ed_beizhu, "field 'ed_beizhu'");
    view = finder.findRequiredView(source, R.id.tv_qding, "field 'tv_qding' and method 'myClick'");
    target.tv_qding = finder.castView(view, R.id.tv_qding, "field 'tv_qding'");
    // The debouncing listener lets a quick double tap on confirm reach myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tf_sku_group, "field 'tf_sku_group'");
    target.tf_sku_group = finder.castView(view, R.id.tf_sku_group, "field 'tf_sku_group'");
    // The back button is bound for its click only and has no field.
    view = finder.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; listeners added in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.titlebar = null;
    target.tf_sku_group2 = null;
    target.ed_beizhu = null;
    target.tv_qding = null;
    target.tf_sku_group = null;
  }
}
