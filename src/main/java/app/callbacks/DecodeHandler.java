/*
 * Runs on the decode thread. Each decode message carries a preview frame and its width and height
 * in arg1 and arg2. The handler crops the frame to the viewfinder area, tries to read a barcode
 * with the given hints and posts either success with the result or failure to the capture
 * activity's main-thread handler. A quit message stops this thread's looper.
 */
package app.callbacks;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.busmerchant.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.CaptureActivity;

import java.util.Hashtable;

/**
 * 解码线程的Handler，识别预览帧中取景框内的条码
 */
public final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		this.activity = activity;
		reader.setHints(hints);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == R.id.decode) {
			decode((byte[]) msg.obj, msg.arg1, msg.arg2);
		} else if (msg.what == R.id.quit) {
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		Rect frame = CameraManager.getInstance().getFramingRect();
		if (frame != null) {
			// 取景框从屏幕坐标换算到预览坐标
			Point screen = CameraManager.getInstance().configManager.screenResolution;
			// Scales the on-screen framing rect into preview-frame coordinates, multiplying before
			// dividing to keep integer precision. With a 1080-wide screen and a 1920-wide frame, a
			// left edge of 270 maps to 270*1920/1080 = 480.
			Rect rect = new Rect(frame.left * width / screen.x, frame.top * height / screen.y,
					frame.right * width / screen.x, frame.bottom * height / screen.y);
			CroppedLuminanceSource source = new CroppedLuminanceSource(data, width, height,
					rect.left, rect.top, rect.width(), rect.height());
			try {
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// 本帧未识别到条码
			} finally {
				// Resetting after every attempt, successful or not, keeps this frame's reader
				// state from carrying into the next decode.
				reader.reset();
			}
		}
		// Failure is reported even when no framing rect exists yet, so the activity still asks for
		// the next frame and the loop keeps running.
		Handler handler = CaptureActivity.getHandler(activity);
		if (result != null) {
			Message.obtain(handler, R.id.decode_succeeded, result).sendToTarget();
		} else {
			Message.obtain(handler, R.id.decode_failed).sendToTarget();
		}
	}
}
