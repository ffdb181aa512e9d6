/*
 * Starts a list load for an IndexFragment when the user pulls, passing the pull direction's mode
 * name as the load type. If isLoadFinished is false, the pull is ended at once, so a pull never
 * starts a load while one is pending.
 */
package app.callbacks;

import android.widget.ListView;

import com.android.busmerchant.activity.checkcode.IndexFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新首页buscode列表的监听器
 */
public final class IndexRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final IndexFragment fragment;

	/**
	 * 构造监听器
	 * 
	 * @param fragment
	 *            首页Fragment
	 */
	public IndexRefreshListener(IndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (IndexFragment.isLoadFinished(fragment)) {// 如果加载完毕
			IndexFragment.loadList(fragment, refreshView.getCurrentMode().toString());// 根据刷新的方向刷新数据
		} else {// 否则结束刷新
			IndexFragment.getListView(fragment).onRefreshComplete();// 结束刷新状态
		}
	}
}
