/*
 * Plain data holder describing a merchant company; each field is a public string with no logic.
 */
package com.android.busmerchant.model;

import com.android.devlib.model.BaseBean;

public class CompanyBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public String adminPhone;
	public String merchantIcon;
	public String merchantId;
	public String merchantUrl;
	public String merchantName;

}
