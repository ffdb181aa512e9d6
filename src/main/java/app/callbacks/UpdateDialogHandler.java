/*
 * Applies download progress to UpdateDialog's views on the handler's thread.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Message;

import java.math.BigDecimal;

final class UpdateDialogHandler extends Handler {

	final UpdateDialog dialog;

	UpdateDialogHandler(UpdateDialog updateDialog) {
		this.dialog = updateDialog;
	}

	@Override
	public final void handleMessage(
			Message msg) {
		switch (msg.what) {
		case 0:
			BigDecimal size = new BigDecimal(this.dialog.totalBytes);
			// Bytes become megabytes to one decimal, half up: 5,767,168 bytes shows as "5.5M".
			this.dialog.appSizeText.setText(String.valueOf(size
					.divide(new BigDecimal(1048576), 1, BigDecimal.ROUND_HALF_UP)) + "M");
			break;
		case 1:
			int received = msg.arg1;
			int total = msg.arg2;
			int progress = 0;
			if (total != 0) {
				// Percent is truncated: 3,000,000 of 12,000,000 bytes gives 25; a zero total
				// leaves 0.
				progress = (int) ((received / (float) total) * 100.0F);
			}
			this.dialog.progressBar.setProgress(progress);
			
			if (received == total) {
				this.dialog.dismiss();
			}
		}

		super.handleMessage(msg);
	}

}
