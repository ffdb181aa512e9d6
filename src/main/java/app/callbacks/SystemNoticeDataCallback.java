/*
 * Applies a loaded page of system notices to a SystemNoticeFragment. onResult ends the header and
 * refresh state. For a non-empty page it appends when type equals pullFromEnd and replaces the
 * list otherwise. It then points the adapter at the fragment's list and redraws. The load-finished
 * flag is set in every case, so the next pull can start a load.
 */
package app.callbacks;

import com.android.busmerchant.activity.notice.SystemNoticeFragment;
import com.android.devlib.model.BaseBean;

import java.util.ArrayList;

/**
 * 加载系统通告列表的回调
 */
public final class SystemNoticeDataCallback implements ListResultCallback {

	final SystemNoticeFragment fragment;
	private final String type;

	/**
	 * 构造回调
	 * 
	 * @param fragment
	 *            系统通告Fragment
	 * @param type
	 *            刷新类型
	 */
	public SystemNoticeDataCallback(SystemNoticeFragment fragment, String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onResult(String message, ArrayList<BaseBean> results) {
		SystemNoticeFragment.getListView(fragment).showHeader(false);
		SystemNoticeFragment.getListView(fragment).onRefreshComplete();

		// A null or empty page leaves the current list untouched, so a failed or exhausted load
		// does not clear the screen.
		if (results != null && !results.isEmpty()) {// 如果返回结果可解析
			// Example: with 20 notices shown, a pull from the end that returns 10 gives 30, while
			// any other mode replaces them with those 10.
			if (PullModes.pullFromEnd.equals(type)) {// 如果是从底部放开刷新
				if (SystemNoticeFragment.getNoticeList(fragment) == null)
					// 数据列表为空
					SystemNoticeFragment.setNoticeList(fragment, new ArrayList<BaseBean>());// 新建数据列表
				SystemNoticeFragment.getNoticeList(fragment).addAll(results);// 添加列表项
			} else {
				SystemNoticeFragment.setNoticeList(fragment, results); // 更新列表内容
			}
			SystemNoticeFragment.getAdapter(fragment).items = SystemNoticeFragment.getNoticeList(fragment); // 更新Adapter中的数据列表
			SystemNoticeFragment.getAdapter(fragment).notifyDataSetChanged(); // 刷新ListView
		}

		SystemNoticeFragment.setLoadFinished(fragment); // 将ListView的加载状态置为完毕
	}
}
