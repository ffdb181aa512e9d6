/*
 * Scanner screen that opens the camera once its preview surface exists, sizes the preview, starts
 * a decode thread and requests one preview frame and autofocus. Results return as messages on the
 * main-thread handler. A failed decode requests the next frame, an autofocus message requests
 * focus again, and a success opens the check-result screen with the decoded text and finishes.
 * Camera state lives in the shared CameraManager instance, and onPause quits the decode thread and
 * releases the camera so onResume can open it again.
 */
package com.zxing;

import app.callbacks.CameraManager;
import app.callbacks.DecodeThread;
import app.callbacks.InactivityTimer;
import app.callbacks.ViewfinderResultPointCallback;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.busmerchant.R;
import com.android.busmerchant.activity.checkcode.CheckResultActivity;
import com.android.devlib.base.BaseAcitivty;
import com.google.zxing.Result;
import com.zxing.view.ViewfinderView;

import java.io.IOException;

/**
 * 扫码页面：相机预览，解码线程识别二维码，识别结果按输入的兑换码校验
 */
public class CaptureActivity extends BaseAcitivty implements SurfaceHolder.Callback, Handler.Callback {

	private SurfaceView surfaceView;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private DecodeThread decodeThread;
	private InactivityTimer inactivityTimer;
	/**
	 * Main-looper handler that routes decode and autofocus messages to handleMessage below; the
	 * decode handler reaches it through getHandler.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), this);

	public static Handler getHandler(CaptureActivity activity) {
		return activity.handler;
	}

	@Override
	public int getLayoutId() {
		return R.layout.capture_layout;
	}

	@Override
	protected void initView() {
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
	}

	@Override
	protected void initData() {
		CameraManager.init(getApplication());
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = surfaceView.getHolder();
		// If the surface survived the pause, the camera is reopened at once; otherwise opening
		// waits for surfaceCreated.
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		CameraManager manager = CameraManager.getInstance();
		if (decodeThread != null) {
			// Quit stops the decode thread's looper. Clearing the reference makes a late
			// decode_failed skip requesting more frames.
			Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
			decodeThread = null;
		}
		// Drops queued results and autofocus repeats, so none of them act on a released camera.
		handler.removeCallbacksAndMessages(null);
		if (manager.camera != null) {
			manager.camera.stopPreview();
			manager.previewing = false;
			manager.camera.release();
			manager.camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.cancelTimer();
		inactivityTimer.executor.shutdown();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder holder) {
		CameraManager manager = CameraManager.getInstance();
		// Returns early so the camera is not opened twice when both onResume and surfaceCreated
		// lead here.
		if (manager.camera != null) {
			return;
		}
		try {
			Camera camera = Camera.open();
			manager.camera = camera;
			manager.configManager.initFromCameraParameters(camera);
			camera.setPreviewDisplay(holder);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			finish();
			return;
		}
		manager.cameraReady = true;
		manager.camera.startPreview();
		manager.previewing = true;
		decodeThread = new DecodeThread(this, null, null, new ViewfinderResultPointCallback(viewfinderView));
		decodeThread.start();
		// The first frame request starts the decode loop; after that, each failed decode asks for
		// another frame through handleMessage.
		manager.requestPreviewFrame(decodeThread.getHandler());
		manager.requestAutoFocus(handler);
		viewfinderView.invalidate();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == R.id.decode_succeeded) {
			inactivityTimer.onActivity();
			// The decoded text goes in the value extra, the same extra the check screen receives
			// from manual entry, and the scanner then closes.
			startActivity(new Intent(this, CheckResultActivity.class).putExtra("value", ((Result) msg.obj).getText()));
			finish();
		} else if (msg.what == R.id.decode_failed && decodeThread != null) {
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler());
		} else if (msg.what == R.id.auto_focus) {
			CameraManager.getInstance().requestAutoFocus(handler);
		}
		// Returning true for every message means the handler's own handleMessage never runs.
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here; the camera is released in onPause.
		hasSurface = false;
	}
}
