/*
 * Handles messages for an IndexFragment: code 0 reloads the list in pullFromStartMode, which
 * IndexDataCallback treats as replacing the whole list; every other code is ignored.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Message;

import com.android.busmerchant.activity.checkcode.IndexFragment;

/**
 * 首页Fragment获取平台数据的回调Handler
 */
public final class IndexHandler extends Handler {

	final IndexFragment fragment;

	/**
	 * 构造Handler
	 * 
	 * @param fragment
	 *            首页Fragment
	 */
	public IndexHandler(IndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 接收到信号0，通过buscode请求商品列表
			IndexFragment.loadList(fragment, IndexFragment.pullFromStartMode); // 通过buscode请求商品列表
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
