package com.android.busmerchant.model;

import com.android.devlib.model.BaseBean;

/**
 * Plain serializable data holder. Every field is null until it is filled.
 */
public class CompanyBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public String companyId;
	public String companyName;
	public String contact;
	public String phone;
	public String address;

}
