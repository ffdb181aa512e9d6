/*
 * Holds the one camera state shared by the scanner. init must run before getInstance returns
 * anything but null, and later init calls keep the first instance. Each request for a preview
 * frame or for autofocus gives a Handler and a message id to the matching callback object and
 * registers that object with the camera. This happens only while a camera is set and previewing is
 * true. The framing rect is worked out once, centred on the screen, and then cached.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.android.busmerchant.R;

public final class CameraManager {

	final static private String TAG = CameraManager.class.getSimpleName();

	private static CameraManager instance;

	private final Context context;
	public final CameraConfigManager configManager;

	public Camera camera;
	public boolean cameraReady;
	public boolean previewing;

	public Rect previewSize;
	private Rect framingRect;

	public final boolean useOneShotPreview;
	public final AutoFocusHandler autoFocusCallback;
	public final PreviewFrameCallback previewCallback;

	public final static int sdkVersion;
	static {
		// Fall back to a high version when the SDK string is not numeric
		int version = 10000;
		try {
			version = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException nfe) {
		}
		sdkVersion = version;
	}

	public final static void init(Context context) {
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	public final static CameraManager getInstance() {
		return instance;
	}

	private CameraManager(Context context) {
		this.context = context;
		this.configManager = new CameraConfigManager(context);

		// One-shot preview callbacks are used above API level 3
		this.useOneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3;

		this.previewCallback = new PreviewFrameCallback(this.configManager,
				this.useOneShotPreview);
		this.autoFocusCallback = new AutoFocusHandler();
	}

	/**
	 * Does nothing unless camera is non-null and previewing is true. The callback posts the frame
	 * to the handler with what set to R.id.decode.
	 */
	public final void requestPreviewFrame(Handler handler) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, R.id.decode);
			if (useOneShotPreview) {
				camera.setOneShotPreviewCallback(previewCallback);
			} else {
				camera.setPreviewCallback(previewCallback);
			}
		}
	}

	public final void requestAutoFocus(Handler handler) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, R.id.auto_focus);
			camera.autoFocus(autoFocusCallback);
		}
	}

	public final Rect getFramingRect() {
		Point screenResolution = this.configManager.screenResolution;
		// Computed lazily and cached. While no camera is set it returns null and caches nothing,
		// so a later call can compute it.
		if (this.framingRect == null) {
			if (this.camera == null) {
				return null;
			}
			// A 200 dp square centred on the screen. For example, if 200 dp maps to 400 px on a
			// 1080x1920 screen, the offsets are (1080-400)/2 = 340 and (1920-400)/2 = 760, which
			// gives the rect (340, 760, 740, 1160).
			int width = DisplayUtils.dpToPx(this.context, 200.0F),
					height = DisplayUtils.dpToPx(this.context, 200.0F),
					leftOffset = (screenResolution.x - width) / 2, topOffset = (screenResolution.y - height) / 2;
			this.framingRect = new Rect(leftOffset, topOffset, leftOffset
					+ width, topOffset + height);
			Log.d(TAG, "Calculated framing rect: " + this.framingRect);
		}
		return this.framingRect;
	}
}
