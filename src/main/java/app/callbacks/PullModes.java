/*
 * String forms of the pull-from-start and pull-from-end refresh modes, taken from the mode enum's
 * toString.
 */
package app.callbacks;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 上拉选择常量
 */
public final class PullModes {
	public static final String pullFromStart = PullToRefreshBase.Mode.PULL_FROM_START
			.toString();
	public static final String pullFromEnd = PullToRefreshBase.Mode.PULL_FROM_END
			.toString();
}
