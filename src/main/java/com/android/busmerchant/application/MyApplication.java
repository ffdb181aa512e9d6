/*
 * Holds process-wide static state: the server clock offset for aligned timestamps, the startup
 * info and the logged-in user. It also builds the timestamp key and query strings from an integer
 * timestamp.
 */
package com.android.busmerchant.application;

import com.android.busmerchant.model.InitBean;
import com.android.busmerchant.model.UserInfoBean;
import com.android.devlib.application.BaseApplication;

public class MyApplication extends BaseApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/** 和服务器的时差，用于对齐服务器的时间戳 */
	public static int serverTimeOffset;
	/** 获取当前时间戳 */
	public static int getTimestamp(){
		// Local seconds since the epoch minus the offset. For example, 1,000,050 ms gives 1000 s,
		// and with an offset of 3 the result is 997.
		return (int) (System.currentTimeMillis() / 1000) - serverTimeOffset;
	}
	/** 根据时间戳生成KEY */
	public static String buildTimestampKey(int timestamp){
		return "timestamp" + timestamp;
	}
	/** 生成时间戳请求参数 */
	public static String buildTimestampQuery(int timestamp){
		return "&timestamp=" + timestamp;
	}
	
	/** 保存软件初始化的信息 */
	public static InitBean initInfo;
	/** 当前登录用户的信息 */
	public static UserInfoBean userInfo;
	
}
