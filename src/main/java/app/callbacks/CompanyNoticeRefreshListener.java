package app.callbacks;

import android.widget.ListView;

import com.android.busmerchant.activity.notice.CompanyNoticeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新企业通知的监听器
 */
public final class CompanyNoticeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final CompanyNoticeFragment fragment;

	/**
	 * 构造监听器
	 * 
	 * @param fragment
	 *            企业通知Fragment
	 */
	public CompanyNoticeRefreshListener(CompanyNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A true isLoadFinished lets the pull start a load; otherwise the pull ends at once. The
		// mode string is the type that CompanyNoticeDataCallback checks against pullFromEnd.
		if (CompanyNoticeFragment.isLoadFinished(fragment)) {// 如果加载完毕
			CompanyNoticeFragment.requestNotices(fragment, refreshView.getCurrentMode().toString());// 根据刷新的方向刷新数据
		} else {// 否则结束刷新
			CompanyNoticeFragment.getListView(fragment).onRefreshComplete();// 结束刷新状态
		}
	}
}
