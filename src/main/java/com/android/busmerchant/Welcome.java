/*
 * Splash screen that checks network connectivity on start. When any network is up, it starts
 * LocalService, schedules splashTask after one second and requests version info. Static helpers
 * expose the finished flag and the choice between an update prompt and the login check screen.
 * With no network it shows a toast and exits the app.
 */
package com.android.busmerchant;

import app.callbacks.BondApi;
import app.callbacks.UpdateChecker;
import app.callbacks.VersionApi;
import app.callbacks.WelcomeDataCallback;
import app.callbacks.WelcomeHandler;
import app.callbacks.WelcomePollTask;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.android.busmerchant.activity.LoginCheckActivity;
import com.android.busmerchant.application.MyApplication;
import com.android.busmerchant.model.InitBean;
import com.android.busmerchant.service.LocalService;
import com.android.devlib.base.BaseAcitivty;
import com.android.devlib.model.BaseBean;

/**
*  开始
*/
public class Welcome extends BaseAcitivty {

	@Override
	public int getLayoutId() {
		return R.layout.welcome_layout;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		MyApplication.initScreenSize(this);
	}

	public int pendingCount = 0;
	public Runnable splashTask = new WelcomePollTask(this);
	public Handler handler = new WelcomeHandler(this);

	public static boolean isFinished(Welcome welcome) {
		return welcome.finished;
	}

	public static void setFinished(Welcome welcome) {
		welcome.finished = true;
	}
	
	@Override
	protected void initListener() {
		// only makes sure the singleton is created
		BondApi.InstanceHolder.getInstance();
		
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // 0: no network, 1: ethernet, 2: wifi, 3: mobile
        int value;
        // Mobile is checked first, then ethernet, then wifi, and CONNECTING counts as up. A null
        // NetworkInfo gives a null state, which matches neither state, so a network type the
        // device lacks counts as down.
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State s = networkInfo != null ? networkInfo.getState() : null;
        if (s == NetworkInfo.State.CONNECTED || s == NetworkInfo.State.CONNECTING) {
        	value = 3;
        } else {
        	networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (networkInfo != null) {
                s = networkInfo.getState();
                if (s == NetworkInfo.State.CONNECTED || s == NetworkInfo.State.CONNECTING) { 
                	value = 1;
                } else {
                	networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                	s = networkInfo != null ? networkInfo.getState() : null;
                	value = (s == NetworkInfo.State.CONNECTED || s == NetworkInfo.State.CONNECTING) ? 2 : 0;
                }
            } else {
            	// When the device reports no ethernet type, wifi is checked the same way as in the
            	// branch above.
            	networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            	s = networkInfo != null ? networkInfo.getState() : null;
            	value = (s == NetworkInfo.State.CONNECTED || s == NetworkInfo.State.CONNECTING) ? 2 : 0;
            }
        }
        
        // Only zero versus non-zero matters from here on; the specific network type is not used
        // again.
        if(value != 0) {
        	startService(new Intent(this,LocalService.class));//启动服务
        	// The splash task is posted before the version request, so it runs one second later
        	// whether or not the response has arrived.
        	handler.postDelayed(splashTask, 1000L);
            VersionApi.ApiClientHolder.getInstance().checkVersion(this, new WelcomeDataCallback(this));
        } else {
        	 Toast.makeText(this, R.string.nonet, Toast.LENGTH_SHORT).show();
     		MyApplication.finishApp(this);
        }
		

	}

	/**
	 * Shows the update prompt only when version info exists and checkUpdate returns true. In every
	 * other case, including when initInfo is still null, it opens the login check screen.
	 */
	public static void checkUpdateOrLogin(Welcome welcome) {
		if (welcome.initInfo != null) {
			InitBean init = (InitBean) welcome.initInfo;
			if (init.versionInfo != null && UpdateChecker.UpdateCheckerHolder.getInstance().checkUpdate(welcome, init.versionInfo, welcome.handler)) {
				return;
			}
		}
		welcome.goToLoginCheck();
	}

	public static void openLoginCheck(Welcome welcome) {
		welcome.goToLoginCheck();
	}

	private void goToLoginCheck() {
		Intent intent = new Intent(this, LoginCheckActivity.class);
		startActivity(intent);
		// Finishing removes the splash screen, so Back from the login check cannot return to it.
		finish();
	}
	
	@Override
	public void onBackPressed() {

		MyApplication.finishApp(this);
	
	}
	
	/**
	 * checkUpdateOrLogin casts this field to InitBean, so only an InitBean or null may be stored
	 * here.
	 */
	public BaseBean initInfo;
	private boolean finished;
	
}
