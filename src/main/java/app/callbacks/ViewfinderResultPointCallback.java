/*
 * Adds each candidate point that ZXing reports while decoding to the viewfinder's
 * possibleResultPoints collection. Points are only appended here, never removed.
 */
package app.callbacks;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.zxing.view.ViewfinderView;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

	private final ViewfinderView viewfinder;

	public ViewfinderResultPointCallback(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	@Override
	public final void foundPossibleResultPoint(ResultPoint point) {
		this.viewfinder.possibleResultPoints.add(point);
	}
}
