/*
 * Records the screen size and picks the camera preview size that comes closest to it, then applies
 * that size to the camera. Both points stay null until initFromCameraParameters runs; after that
 * they are public for camera and decoding code to read.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

/**
 * 相机参数：屏幕分辨率和预览分辨率
 */
public final class CameraConfigManager {

	private final Context context;
	public Point screenResolution;
	public Point cameraResolution;

	public CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * 读取屏幕分辨率，选取与屏幕最接近的预览尺寸并设置给相机
	 */
	public final void initFromCameraParameters(Camera camera) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenResolution = new Point(display.getWidth(), display.getHeight());
		Camera.Parameters parameters = camera.getParameters();
		// The current preview size is kept when the camera lists no supported sizes.
		Camera.Size best = parameters.getPreviewSize();
		long bestDiff = Long.MAX_VALUE;
		if (parameters.getSupportedPreviewSizes() != null) {
			for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
				// The distance is the sum of the width and height gaps. For a 1080x1920 screen,
				// 1080x1920 scores 0 and 720x1280 scores 360+640=1000. On a tie the earlier size
				// wins, because the test is strictly less.
				long diff = Math.abs(size.width - screenResolution.x) + Math.abs(size.height - screenResolution.y);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		cameraResolution = new Point(best.width, best.height);
		parameters.setPreviewSize(best.width, best.height);
		camera.setParameters(parameters);
	}
}
