/*
 * Camera autofocus callback that, when a focus attempt ends, posts one message carrying the
 * success flag to the handler set beforehand. The message arrives after a delay, so the receiver
 * can request focus again.
 */
package app.callbacks;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 自动对焦回调，对焦完成后延时通知，以便再次对焦
 */
public final class AutoFocusHandler implements Camera.AutoFocusCallback {

	static final long AUTO_FOCUS_INTERVAL = 1500L;

	private Handler handler;
	private int what;

	public final void setHandler(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL);
			// Clearing the handler makes each setHandler call yield at most one message.
			handler = null;
		}
	}
}
