/*
 * Presents a rectangular window of a camera frame's luminance bytes to ZXing without copying the
 * frame up front. The frame is a row-major byte array dataWidth wide, and crop row y starts at
 * (top + y) * dataWidth + left. getRow and getMatrix copy only the bytes that are asked for.
 * renderCroppedGreyscaleBitmap draws the same window as a grey ARGB bitmap.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class CroppedLuminanceSource extends LuminanceSource {

	private final byte[] yuvData;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	public CroppedLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight,
			int left, int top, int width, int height) {
		super(width, height);
		// The crop must end within the frame's width and height.
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException(
					"Crop rectangle does not fit within image data.");
		}
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public final byte[] getRow(final int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException(
					"Requested row is outside the image: " + y);
		}
		final int width = getWidth();
		// A caller's buffer is reused when it is long enough; otherwise a new one of exactly the
		// crop width is made.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// For example, with dataWidth 640, left 100 and top 50, row 2 starts at (50 + 2) * 640 +
		// 100 = 33380.
		System.arraycopy(this.yuvData, (this.top + y) * this.dataWidth
				+ this.left, row, 0, width);
		return row;
	}

	@Override
	public final byte[] getMatrix() {
		final int width = getWidth();
		final int height = getHeight();
		final int area = width * height;
		// When the crop covers the whole frame, the backing array itself is returned rather than a
		// copy.
		if (width == this.dataWidth && height == this.dataHeight) {
			return this.yuvData;
		}
		final byte[] matrix = new byte[area];
		int inputOffset = this.top * this.dataWidth + this.left;
		// A full-width crop is contiguous, so a single copy starting at the first crop row is
		// enough.
		if (width == this.dataWidth) {
			System.arraycopy(this.yuvData, inputOffset, matrix, 0, area);
			return matrix;
		}
		final byte[] yuv = this.yuvData;
		// Otherwise each row is copied on its own, and the source offset steps forward by one
		// whole frame row each time.
		for (int y = 0; y < height; y++) {
			final int outputOffset = y * width;
			System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
			inputOffset += this.dataWidth;
		}
		return matrix;
	}

	public final Bitmap renderCroppedGreyscaleBitmap() {
		final int width = getWidth();
		final int height = getHeight();
		final int[] pixels = new int[width * height];
		final byte[] yuv = this.yuvData;
		int inputOffset = this.top * this.dataWidth + this.left;
		for (int y = 0; y < height; y++) {
			final int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				final int grey = yuv[inputOffset + x] & 0xff;
				// Replicate the luminance into R, G and B with full alpha
				pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
			}
			inputOffset += this.dataWidth;
		}
		final Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
