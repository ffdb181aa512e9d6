/*
 * Plain holder of public, unvalidated fields for one bond. It inherits Serializable from BaseBean
 * and pins its serial version, so renaming or retyping fields can break reading instances
 * serialized earlier.
 */
package com.android.busmerchant.model;

import com.android.devlib.model.BaseBean;

/**
 * 兑换码数据，由兑换码列表、查询和校验接口填充
 */
public class BondBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public String amount;
	public String bondNo;
	public String goodsId;
	public String goodsName;
	public String payTime;
	public String redirectUrl;
	/** 兑换码状态：0未使用，3已过期，4已使用 */
	public int bondStatus;
	public String thumbUrl;
	public String validUserId;
	public String validUserName;
	public String validateAddress;
	public String validateTime;
	/** 规格 */
	public String spec;
	/** 积分 */
	public double points;
	/** 金币 */
	public double coins;
	public String message;
}
