/*
 * Data holder for startup information: a result code and message, server and image base URLs,
 * version update details, identifiers, a customer service phone and an app type.
 */
package com.android.busmerchant.model;

import com.android.busmerchant.utils.update.VersionInfoBean;
import com.android.devlib.model.BaseBean;

public class InitBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public int initCode;
	public String initMessage;
	public String serverUrl;
	/** 图片服务器地址 */
	public String imageUrl;
	public VersionInfoBean versionInfo;
	public String id;
	public String number;
	public String customerServicePhone;
	public int appType;
}
