/*
 * Stand-in (stubs/): a small working pull-to-refresh view under the library's name (the app calls
 * showHeader, which the published library lacks). A vertical LinearLayout holds a header progress
 * view and the refreshable view; a drag down at the start, or up at the end, as the mode allows,
 * sets the current mode and calls the listener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final View header;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private float downY;
	private boolean pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new ProgressBar(context);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final void showHeader(boolean show) {
		header.setVisibility(show ? VISIBLE : GONE);
	}

	public final void onRefreshComplete() {
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return track(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
			track(event);
		} else if (pulling) {
			pulling = false;
			if (currentMode == Mode.PULL_FROM_START) {
				header.setVisibility(VISIBLE);
			}
			if (listener != null) {
				listener.onRefresh(this);
			}
		}
		return true;
	}

	/** Follows a drag; true once it pulls down at the start or up at the end, as the mode allows. */
	private boolean track(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !pulling) {
			float dy = event.getY() - downY;
			if (dy > touchSlop && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
				currentMode = Mode.PULL_FROM_START;
				pulling = true;
			} else if (-dy > touchSlop && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1)) {
				currentMode = Mode.PULL_FROM_END;
				pulling = true;
			}
		}
		return pulling;
	}
}
