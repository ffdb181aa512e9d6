/*
 * Runs a decoding loop on its own thread. The constructor builds the ZXing hints. run then
 * prepares a Looper, creates a DecodeHandler with those hints, opens the latch and processes
 * messages until the looper quits. The thread must be started before getHandler is called, because
 * getHandler blocks on the latch until the handler exists.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.zxing.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch handlerInitLatch;

	public DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet, ResultPointCallback resultPointCallback) {
		this.activity = activity;
		this.handlerInitLatch = new CountDownLatch(1);
		this.hints = new Hashtable<DecodeHintType, Object>(3);
		// A null or empty format list falls back to the 1D, QR and Data Matrix sets combined.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
			decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
			decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
		}
		this.hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			this.hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		this.hints
				.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	// Blocks until the decode handler has been created on this thread
	public final Handler getHandler() {
		try {
			this.handlerInitLatch.await();
		} catch (final InterruptedException ie) {
		}
		return this.handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		this.handler = new DecodeHandler(this.activity, this.hints);
		// Counting down only after the handler is assigned makes that assignment visible to
		// threads released from await.
		this.handlerInitLatch.countDown();
		Looper.loop();
	}
}
