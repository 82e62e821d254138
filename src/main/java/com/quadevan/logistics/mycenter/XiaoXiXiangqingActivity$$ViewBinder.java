/*
 * Connects the message-detail activity to its layout: the pull-to-refresh list, title bar and
 * empty-state text view are looked up by id and cast into the activity's fields. The title-bar
 * back button gets a debouncing click listener that forwards to myClick. unbind clears the three
 * fields but leaves the listener on the view.
 */
package com.quadevan.logistics.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;

public class XiaoXiXiangqingActivity$$ViewBinder<T extends XiaoXiXiangqingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.xiaofei_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.xiaofei_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
    target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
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
    target.listView = null;
    target.titlebar = null;
    target.tv_nodata = null;
  }
}
