/*
 * Turns the Data array of a notice list response into NoticeBean objects and delivers them to a
 * ListResultCallback with a null message. Unlike the bond list parser, it reads no state code, so
 * any response that has a Data array counts as success. A null response or a parsing exception
 * yields the exception's message, or null, and a null list.
 */
package app.callbacks;

import com.android.busmerchant.model.NoticeBean;
import com.android.devlib.model.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class NoticeListCallback implements ApiRequest.ApiCallback {

	private final ListResultCallback callback;

	final VersionApi parent;

	NoticeListCallback(VersionApi parent, ListResultCallback callback) {
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if(response == null) {
			onError(null);
			return;
		}
		try {
			// getJSONArray throws when Data is missing or is not an array, and the catch then
			// routes the failure to onError.
			JSONArray array = response.getJSONArray("Data");
			ArrayList<BaseBean> list = new ArrayList<BaseBean>();
			final int length = array.length();
			for (int a = 0; a < length; a++) {
				JSONObject ar = array.getJSONObject(a);
				NoticeBean notice = new NoticeBean();
				list.add(notice);
				notice.bigThumb = JsonUtils.getDecodedString(ar, "BigThumb");
				notice.createTime = JsonUtils.getDecodedString(ar, "CreateTime");
				notice.introduction = JsonUtils.getDecodedString(ar, "Introduction");
				notice.noticeId = JsonUtils.getDecodedString(ar, "NoticeId");
				notice.redirectUrl = JsonUtils.getDecodedString(ar, "RedirectUrl");
				notice.smallThumb = JsonUtils.getDecodedString(ar, "SmallThumb");
				notice.title = JsonUtils.getDecodedString(ar, "Title");
			}

			if (callback != null) {
				callback.onResult(null, list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onError(e);
		}
	}

	@Override
	public void onError(Throwable e) {
		if (callback != null) {
			callback.onResult(e == null ? null : e.getMessage(),
					null);
		}
	}
}
