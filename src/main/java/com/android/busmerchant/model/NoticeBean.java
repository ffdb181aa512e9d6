/*
 * Data holder for a notice: id, title, body and introduction, publisher, time values kept as
 * strings, large and small thumbnails and a redirect URL, with no behaviour.
 */
package com.android.busmerchant.model;

import com.android.devlib.model.BaseBean;

public class NoticeBean extends BaseBean{
	private static final long serialVersionUID = 1L;
	public String noticeId;
	public String title;
	public String content;
	public String publisher;
	public String publishTime;
	public String startTime;
	public String endTime;
	public String bigThumb;
	public String createTime;
	public String introduction;
	public String redirectUrl;
	public String smallThumb;
}
