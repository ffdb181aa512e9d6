/*
 * Serializable description of a new app version. versionCode is a double and the force-update flag
 * is a string, where "1" means the update is forced.
 */
package com.android.busmerchant.utils.update;

import java.io.Serializable;

public class VersionInfoBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**新版本名称*/
	public String versionName;
	/**新版本号*/
	public double versionCode;
	/**下载地址*/
	public String downloadUrl;
	/**发布日期*/
	public String releaseDate;
	
	public String md5;
	/**安装包大小*/
	public String appSize;
	/**更新说明*/
	public String description;
	/**是否强制更新，"1"为强制*/
	public String forceUpdate;
}
