/*
 * Delivers a single preview frame to whichever Handler was set last. The frame bytes and the
 * camera resolution go out as one message. The handler is then cleared, so later frames are
 * dropped until setHandler is called again.
 */
package app.callbacks;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

public final class PreviewFrameCallback implements Camera.PreviewCallback {

	final static private String TAG = PreviewFrameCallback.class
			.getSimpleName();

	private final CameraConfigManager configManager;
	private final boolean useOneShotPreview;

	private Handler handler;
	private int what;


	PreviewFrameCallback(CameraConfigManager configManager,
			boolean useOneShotPreview) {
		this.configManager = configManager;
		this.useOneShotPreview = useOneShotPreview;
	}

	public final void setHandler(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}


	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		final Point cameraResolution = this.configManager.cameraResolution;
		// In continuous mode the callback unregisters itself, so both modes yield one frame per
		// request.
		if (!this.useOneShotPreview) {
			camera.setPreviewCallback(null);
		}

		final Handler thePreviewHandler = this.handler;
		if (thePreviewHandler != null) {
			// arg1 and arg2 carry the camera resolution's width and height, and obj carries the
			// raw frame.
			thePreviewHandler.obtainMessage(this.what, cameraResolution.x,
					cameraResolution.y, data).sendToTarget();
			this.handler = null;
		} else {
			Log.d(TAG, "Got preview callback, but no handler for it");
		}
	}
}
