/*
 * Applies the result of a bond validation request to the BondBean given to the constructor and
 * reports it through a ResultCallback. On status 0 it copies validation time, validator, address,
 * bond status and message from Data onto that bean, then passes the bean back. Any other status
 * passes the server Message and a null bean.
 */
package app.callbacks;

import android.content.Context;

import com.android.busmerchant.R;
import com.android.busmerchant.model.BondBean;

import org.json.JSONObject;

public final class BondValidateCallback implements ApiRequest.ApiCallback {

	private final Context context;

	private final ResultCallback callback;

	private final BondBean bond;

	final BondApi parent;

	public BondValidateCallback(BondApi parent, BondBean bond,
			ResultCallback callback, Context context) {
		this.parent = parent;
		this.bond = bond;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if(response == null) {
			onError(null);
			return;
		}
		try {
			int state = JsonUtils.optInt(response, "status");
			String message = JsonUtils.getDecodedString(response, "Message");
			if (state == 0) {
				JSONObject data = response.getJSONObject("Data");
				bond.validateTime = JsonUtils.getDecodedString(data, "ValidateTime");
				bond.validUserId = JsonUtils.getDecodedString(data, "ValidUserId");
				bond.validUserName = JsonUtils.getDecodedString(data, "ValidUserName");
				bond.validateAddress = JsonUtils.getDecodedString(data, "ValidateAddress");
				bond.bondStatus = JsonUtils.optInt(data, "Bondstatus");
				bond.message = JsonUtils.getDecodedString(data, "Message");
				if (callback != null) {
					callback.onResult(null, bond);
				}
			} else {
				if (callback != null) {
					callback.onResult(message, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			onError(e);
		}
	}

	@Override
	public void onError(Throwable e) {
		if (callback != null) {
			// When a callback is set, any failure first marks the bean with status 1 and the
			// localized getbond_error text. The caller's bean then shows the failure even though
			// null is passed back.
			bond.bondStatus = 1;
			bond.message = context.getString(R.string.getbond_error);
			callback.onResult(e == null ? null : e.getMessage(),
					null);
		}
	}
}
