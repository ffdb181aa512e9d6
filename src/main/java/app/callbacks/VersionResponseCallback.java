/*
 * Parses the version check response, records the offset between device and server time, and builds
 * an InitBean holding a VersionInfoBean. It stores that bean in MyApplication.initInfo and hands
 * it to the ResultCallback with a null message. A null response or a parse failure reports the
 * error message, or null, with a null result.
 */
package app.callbacks;

import com.android.busmerchant.application.MyApplication;
import com.android.busmerchant.model.InitBean;
import com.android.busmerchant.utils.update.VersionInfoBean;

import org.json.JSONObject;

final class VersionResponseCallback implements JsonRequester.JsonCallback {

	private final ResultCallback callback;

	final VersionApi parent;

	VersionResponseCallback(VersionApi parent, ResultCallback callback) {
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
			JSONObject data = response.getJSONObject("Data");
			int timestamp = JsonUtils.optInt(data, "timestamp");
			// The offset is device seconds minus server seconds. For example, a device time of
			// 1000 s and a timestamp of 990 give 10. Dividing milliseconds by 1000 before the int
			// cast puts both values in whole seconds.
			int offset = (int) (System.currentTimeMillis()/1000L) - timestamp;
			MyApplication.serverTimeOffset = offset;
			
			JSONObject da = data.getJSONObject("VersionVal");
			
			InitBean init = new InitBean();
			init.id = JsonUtils.getDecodedString(da, "Id");
			init.number = JsonUtils.getDecodedString(da, "Number");
			init.customerServicePhone = JsonUtils
					.getDecodedString(da, "CustomerServicePhone");
			init.appType = JsonUtils.optInt(da, "AppType");
			
			VersionInfoBean v = new VersionInfoBean();
			init.versionInfo = v;
			v.downloadUrl = JsonUtils.getDecodedString(da, "Download");
			v.versionCode = JsonUtils.optDouble(da, "VersionNo");
			v.appSize = JsonUtils.getDecodedString(da, "Size");
			v.description = JsonUtils.getDecodedString(da, "Tips");
			v.forceUpdate = JsonUtils.getDecodedString(da, "Force");
			
			// initInfo is replaced only after every field parsed without throwing. A failure
			// leaves the earlier initInfo in place, but serverTimeOffset has already been updated
			// by then.
			MyApplication.initInfo = init;
			
			if (callback != null) {
				callback.onResult(null, init);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onError(e);
		}
	}

	@Override
	public void onError(Throwable e) {
		if (callback != null) {
			callback.onResult(e == null ? null : e.getMessage(), null);
		}
	}
}
