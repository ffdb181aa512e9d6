/*
 * Finishes an activity after a spell with no reported activity. The constructor arms the timer.
 * Each onActivity call cancels the pending task and schedules a fresh FinishListener on a single
 * daemon thread, and cancelTimer disarms the timer.
 */
package app.callbacks;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {

	private static final class DaemonThreadFactory implements ThreadFactory {
		@Override
		public final Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			// Daemon threads keep the executor from holding the process open.
			thread.setDaemon(true);
			return thread;
		}
	}

	public final ScheduledExecutorService executor = Executors
			.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
	private final Activity activity;
	/**
	 * Null whenever no finish task is pending.
	 */
	private ScheduledFuture<?> inactivityFuture = null;
	
	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	// Finishes the activity after five minutes without activity
	public final void onActivity() {
		cancelTimer();
		this.inactivityFuture = this.executor.schedule(new FinishListener(this.activity),
				5*60, TimeUnit.SECONDS);
	}

	public final void cancelTimer() {
		if (this.inactivityFuture != null) {
			// Passing true interrupts the task if it has already started running.
			this.inactivityFuture.cancel(true);
			this.inactivityFuture = null;
		}
	}
}
