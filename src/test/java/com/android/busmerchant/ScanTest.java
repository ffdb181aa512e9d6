/*
 * Robolectric tests of the QR scan screens. A synthetic camera preview frame holding a QR code is
 * fed to the capture activity's preview callback until the activity starts the check result screen
 * with the decoded text and finishes. A second test checks that the scan result screen shows the
 * text it is given.
 */
package com.android.busmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.widget.TextView;

import app.callbacks.CameraManager;

import com.android.busmerchant.activity.checkcode.CheckResultActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.CaptureActivity;
import com.zxing.ScanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	/** A grey preview frame (Y plane, then chroma) with a QR code inside the framing rect. */
	private static byte[] frameWithCode(String text) throws Exception {
		CameraManager manager = CameraManager.getInstance();
		Point screen = manager.configManager.screenResolution;
		Point camera = manager.configManager.cameraResolution;
		Rect frame = manager.getFramingRect();
		// Scales the framing rect's centre from screen to camera pixels. For example, a centre x
		// of 540 on a 1080-wide screen with a 1920-wide camera maps to 540*1920/1080 = 960.
		int centerX = frame.centerX() * camera.x / screen.x;
		int centerY = frame.centerY() * camera.y / screen.y;
		// The code takes four fifths of the smaller mapped side, so it sits inside the framing
		// rect with a margin.
		int size = Math.min(frame.width() * camera.x / screen.x, frame.height() * camera.y / screen.y) * 4 / 5;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		// Holds width times height luminance bytes, followed by half as many chroma bytes.
		byte[] yuv = new byte[camera.x * camera.y * 3 / 2];
		// Every byte starts light grey; only the luminance bytes of dark modules are then set to
		// 10.
		java.util.Arrays.fill(yuv, (byte) 200);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				if (code.get(x, y)) {
					// Row-major index into the luminance plane, with the code's top-left corner at
					// the centre minus half its size.
					yuv[(centerY - size / 2 + y) * camera.x + centerX - size / 2 + x] = 10;
				}
			}
		}
		return yuv;
	}

	@Test
	public void aScannedQrCodeOpensTheCheckOfThatCode() throws Exception {
		CaptureActivity capture = TestSupport.start(CaptureActivity.class);
		SurfaceView surface = (SurfaceView) capture.findViewById(R.id.preview_view);
		// the system creates the preview surface
		capture.surfaceCreated(surface.getHolder());
		CameraManager manager = CameraManager.getInstance();
		// Creating the surface has started the camera preview.
		assertTrue(shadowOf(manager.camera).isPreviewing());

		// a frame without a code is decoded, fails, and the next frame is asked for
		byte[] blank = new byte[manager.configManager.cameraResolution.x * manager.configManager.cameraResolution.y * 3 / 2];
		shadowOf(manager.camera).invokePreviewCallback(blank);
		byte[] frame = frameWithCode("80000001");
		// Feeds the frame again on each wait step until a start appears. peek leaves the intent
		// queued for getNextStartedActivity below.
		TestSupport.waitFor(() -> {
			shadowOf(manager.camera).invokePreviewCallback(frame);
			return shadowOf(capture).peekNextStartedActivity() != null;
		});
		Intent next = shadowOf(capture).getNextStartedActivity();
		assertEquals(CheckResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("80000001", next.getStringExtra("value"));
		// Capture finishes once it has handed the code on.
		assertTrue(capture.isFinishing());
	}

	@Test
	public void scanResultScreenShowsTheTextItIsGiven() throws Exception {
		ScanResultActivity result = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class)
				.putExtra("value", "80000001"));
		assertEquals("80000001", ((TextView) result.findViewById(R.id.scanresult_textview)).getText().toString());
	}
}
