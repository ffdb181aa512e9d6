package app.callbacks;

import com.android.busmerchant.activity.more.MoreFragment;
import com.android.devlib.model.BaseBean;

/**
 * 更多功能加载基础资料的回调
 */
public final class MoreLoadCallback implements ResultCallback {

	final MoreFragment fragment;

	/**
	 * 构造回调
	 */
	public MoreLoadCallback(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String message, BaseBean result) {
		// The message is ignored, and onInitLoaded receives the result even when it is null.
		MoreFragment.dismissDialog(MoreFragment.getUpdateDialog(fragment));
		MoreFragment.onInitLoaded(fragment, result);
	}
}
