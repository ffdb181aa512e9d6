/*
 * Data holder for the logged-in user: token, ids, name, type, contact details, avatar and address.
 * It holds a nested company record alongside a separate company id.
 */
package com.android.busmerchant.model;

import com.android.devlib.model.BaseBean;

public class UserInfoBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public String token;
	public String userId;
	public String userName;
	public int userType;
	public String phone;
	public String avatarUrl;
	public CompanyBean company;
	public String companyId;
	public String address;
	public String shopId;
	
}
