/*
 * Applies a loaded page of goods to the IndexFragment. onResult ends the header and refresh state.
 * For a non-empty page it shows the message as the check total, then replaces the list when type
 * equals pullFromStartMode and appends to it otherwise, creating the list if it is null. It then
 * rebinds the adapter and redraws. The load-finished flag is set even when the page is empty.
 */
package app.callbacks;

import com.android.busmerchant.activity.checkcode.IndexFragment;
import com.android.devlib.model.BaseBean;

import java.util.ArrayList;

/**
 * 首页加载buscode商品列表的回调
 */
public final class IndexDataCallback implements ListResultCallback {

	final IndexFragment fragment;
	private final String type;

	/**
	 * 构造回调
	 * 
	 * @param fragment
	 *            首页Fragment
	 * @param type
	 *            刷新类型
	 */
	public IndexDataCallback(IndexFragment fragment, String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onResult(String message, ArrayList<BaseBean> results) {
		IndexFragment.getListView(fragment).showHeader(false);
		IndexFragment.getListView(fragment).onRefreshComplete();

		if (results != null && !results.isEmpty()) {// 如果返回结果可解析
			// The total is updated only for a non-empty page, so an empty answer keeps the
			// previous count.
			IndexFragment.getCheckNumView(fragment).setText(message); // 显示校验总数
			if (IndexFragment.pullFromStartMode.equals(type)) { // 如果是从头部放开刷新
				IndexFragment.setDataList(fragment, results); // 更新列表内容
			} else {
				if (IndexFragment.getDataList(fragment) == null) // 数据列表为空
					IndexFragment.setDataList(fragment, new ArrayList<BaseBean>()); // 新建数据列表
				IndexFragment.getDataList(fragment).addAll(results); // 添加列表项
			}
			IndexFragment.getAdapter(fragment).items = IndexFragment.getDataList(fragment); // 更新Adapter中的数据列表
			IndexFragment.getAdapter(fragment).notifyDataSetChanged(); // 刷新ListView
		}

		IndexFragment.setLoadFinished(fragment); // 将ListView的加载状态置为完毕
	}
}
