/*
 * Fills the five view fields of a SearchActivity from its inflated layout and clears them again.
 * bind looks up each id with findRequiredView, which requires the view to be present, and casts it
 * to the field's type before assigning it. unbind sets each of those fields back to null so the
 * activity stops holding the views. Binding must happen before the activity touches the fields in
 * initData or addListener.
 */
package com.quadevan.common;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh, "field 'pull_refresh'");
    target.pull_refresh = finder.castView(view, R.id.pull_refresh, "field 'pull_refresh'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title, "field 'layout_title'");
    view = finder.findRequiredView(source, R.id.et_serch, "field 'et_serch'");
    target.et_serch = finder.castView(view, R.id.et_serch, "field 'et_serch'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
  }

  @Override
  public void unbind(T target) {
    target.pull_refresh = null;
    target.no_data = null;
    target.layout_title = null;
    target.et_serch = null;
    target.btn_cancel = null;
  }
}
