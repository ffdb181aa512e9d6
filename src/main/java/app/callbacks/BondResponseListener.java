/*
 * Turns a JSON API response into a BondBean and hands it to a ResultCallback, either as (message,
 * null) on failure or as (null, bean) on success. onSuccess checks the top-level status and then
 * reads the nested Data object field by field. A null response or any exception thrown while
 * parsing is routed to onError, which passes back only the throwable's message.
 */
package app.callbacks;

import com.android.busmerchant.model.BondBean;

import org.json.JSONObject;

public final class BondResponseListener implements ApiRequest.ApiCallback {

	final BondApi api;

	private final ResultCallback callback;

	public BondResponseListener(BondApi api, ResultCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(JSONObject jobj) {
		// A null response is reported through onError with no message.
		if (jobj == null) {
			onError(null);
			return;
		}
		try {
			String msg = JsonUtils.getDecodedString(jobj, "Message"); 
			
			// Any non-zero status is a failure, so the top-level Message is passed back with no
			// bean.
			if (JsonUtils.optInt(jobj, "status") != 0) {
				if (this.callback != null) {
					this.callback.onResult(msg, null);
				}
				return;
			}
			// A missing or non-object Data value throws JSONException here, and the catch below
			// turns that into onError.
			jobj = jobj.getJSONObject("Data");
			BondBean data = new BondBean();
			
			data.amount = JsonUtils.getDecodedString(jobj, "Amount");
			data.bondNo = JsonUtils.getDecodedString(jobj, "BondNo");
			data.message = JsonUtils.getDecodedString(jobj, "Message");
			data.goodsId = JsonUtils.getDecodedString(jobj, "GoodsID");
			data.goodsName = JsonUtils.getDecodedString(jobj, "GoodsName");
			data.payTime = JsonUtils.getDecodedString(jobj, "PayTime");
			data.redirectUrl = JsonUtils.getDecodedString(jobj, "RedirectUrl");
			data.bondStatus = JsonUtils.optInt(jobj, "Bondstatus");
			data.thumbUrl = DisplayUtils.toAbsoluteUrl(JsonUtils.getDecodedString(jobj,
					"ThumbUrl"));
			data.validUserId = JsonUtils.getDecodedString(jobj, "ValidUserId");
			data.validUserName = JsonUtils.getDecodedString(jobj, "ValidUserName");
			data.validateAddress = JsonUtils.getDecodedString(jobj, "ValidateAddress");
			data.validateTime = JsonUtils.getDecodedString(jobj, "ValidateTime");
			data.spec = JsonUtils.getDecodedString(jobj, "guige");
			data.points = JsonUtils.optDouble(jobj, "jifen");
			data.coins = JsonUtils.optDouble(jobj, "jinbi");
			if (this.callback != null) {
				this.callback.onResult(null, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onError(e); 
		}
	}

	@Override
	public final void onError(Throwable tr) {
		if (this.callback != null) {
			// A null throwable, as from a null response, gives a null message, leaving the
			// callback to choose its own text.
			this.callback.onResult(tr == null ? null : tr.getMessage(), null);
		}
	}
}
