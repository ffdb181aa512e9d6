/*
 * Each run sends empty message 0 to the service's handler, the code ServiceHandler answers with
 * refresh().
 */
package app.callbacks;

import com.android.busmerchant.service.LocalService;

public final class ServiceRunnable implements Runnable {

	final LocalService service;

	public ServiceRunnable(LocalService localService) {
		this.service = localService;
	}

	@Override
	public final void run() {

        service.handler.sendEmptyMessage(0);
	}

}
