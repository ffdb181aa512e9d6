/*
 * Counts pendingCount up to 3, reposting splashTask one second later each time. At 3 it calls
 * checkUpdateOrLogin only if isFinished is true, and otherwise does nothing.
 */
package app.callbacks;

import com.android.busmerchant.Welcome;

/**
 * 定时检测数据是否加载完毕的Runnable
 */
public final class WelcomePollTask implements Runnable {

	final Welcome welcome;

	/**
	 * 构造Runnable
	 */
	public WelcomePollTask(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void run() {
		if (welcome.pendingCount < 3) { // 检测次数未满3次
			welcome.pendingCount++; // 检测次数+1
			welcome.handler.postDelayed(welcome.splashTask, 1000);
		} else {
			if (Welcome.isFinished(welcome))
				Welcome.checkUpdateOrLogin(welcome); // 进入下一页
		}
	}
}
