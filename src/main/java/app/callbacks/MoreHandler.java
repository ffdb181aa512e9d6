/*
 * Message handler for a MoreFragment that takes no action for any code: the switch has only a
 * default branch before the message goes on to Handler.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Message;

import com.android.busmerchant.activity.more.MoreFragment;

/**
 * 更多功能默认的回调Handler
 */
public final class MoreHandler extends Handler {

	final MoreFragment fragment;

	/**
	 * 构造Handler
	 */
	public MoreHandler(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		default:
			break;
		}

		super.handleMessage(msg);
	}
}
