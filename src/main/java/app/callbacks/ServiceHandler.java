/*
 * Handler that calls the LocalService's refresh() for message code 0 and ignores every other code;
 * ServiceRunnable sends that code.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Message;

import com.android.busmerchant.service.LocalService;

public final class ServiceHandler extends Handler {

	final LocalService service;

	public ServiceHandler(LocalService localService) {
		this.service = localService;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

			case 0:
				this.service.refresh();
				break;

			default:
				break;

		}

		super.handleMessage(msg);
	}

}
