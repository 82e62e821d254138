/*
 * Binds ChoiceFapiaoActivity's title bar, confirm text and pull-to-refresh list from the inflated
 * layout, and routes clicks on the confirm text and the title bar's left button to the activity's
 * myClick. unbind clears the three view fields.
 */
package com.quadevan.logistics.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadevan.logistics.R;
import com.yu.base.BaseTitleBar;

/**
 * Auto-generated file. Do not modify.
 */
public class ChoiceFapiaoActivity$$ViewBinder<T extends ChoiceFapiaoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is absent, so every bound
		// view must exist in the layout.
		view = finder.findRequiredView(source,R.id.titlebar,"field 'titlebar'");
		target.titlebar = finder.castView(view,R.id.titlebar,"field 'titlebar'");
		view = finder.findRequiredView(source,R.id.tv_qding,"field 'tv_qding' and method 'myClick'");
		target.tv_qding = finder.castView(view,R.id.tv_qding,"field 'tv_qding'");
		// The debouncing listener ignores a click that arrives before the previous one has been
		// handled, so a quick double tap does not call myClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.myClick(v);
			}
		});
		view = finder.findRequiredView(source,R.id.pull_refresh,"field 'pull_refresh'");
		target.pull_refresh = finder.castView(view,R.id.pull_refresh,"field 'pull_refresh'");
		view = finder.findRequiredView(source,R.id.btn_title_left,"method 'myClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.myClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; the click listeners set in bind stay on their views.
		target.titlebar = null;
		target.tv_qding = null;
		target.pull_refresh = null;
	}
}
