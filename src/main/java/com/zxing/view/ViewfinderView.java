/*
 * Custom view drawn over the camera preview. It dims everything outside CameraManager's framing
 * rect, outlines the rect and draws the candidate points collected since the last draw. It then
 * schedules a redraw of the rect area every 100 ms. Nothing is drawn, and no redraw is scheduled,
 * until a framing rect exists.
 */
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.callbacks.CameraManager;

import com.google.zxing.ResultPoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 取景框：遮住框外区域，画出边框和识别到的可能的点
 */
public final class ViewfinderView extends View {

	/**
	 * A copy-on-write list, so iterating it in onDraw does not fail if points are added meanwhile.
	 */
	public final List<ResultPoint> possibleResultPoints = new CopyOnWriteArrayList<ResultPoint>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.getInstance();
		Rect frame = manager == null ? null : manager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		// Four bands, above, left of, right of and below the frame, cover the view outside the
		// rect without overlapping.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(0xFF00CC00);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFFFFCC00);
		for (ResultPoint point : possibleResultPoints) {
			// Points are offset by the frame's top-left corner, so they are treated as relative to
			// the framing rect.
			canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6, paint);
		}
		// Cleared after every draw, so each point appears in one drawing only.
		possibleResultPoints.clear();
		// Only the frame area is invalidated; the dimmed bands stay as last drawn.
		postInvalidateDelayed(100L, frame.left, frame.top, frame.right, frame.bottom);
	}
}
