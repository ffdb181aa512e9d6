package app.callbacks;

import android.widget.ListView;

import com.android.busmerchant.activity.notice.SystemNoticeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新系统通告的监听器
 */
public final class SystemNoticeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final SystemNoticeFragment fragment;

	/**
	 * 构造监听器
	 * 
	 * @param fragment
	 *            系统通告Fragment
	 */
	public SystemNoticeRefreshListener(SystemNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A true isLoadFinished lets the pull start a load; otherwise the pull ends at once. The
		// mode string is the type that SystemNoticeDataCallback checks against pullFromEnd.
		if (SystemNoticeFragment.isLoadFinished(fragment)) {// 如果加载完毕
			SystemNoticeFragment.requestNotices(fragment, refreshView.getCurrentMode().toString());// 根据刷新的方向刷新数据
		} else {// 否则结束刷新
			SystemNoticeFragment.getListView(fragment).onRefreshComplete();// 结束刷新状态
		}
	}
}
