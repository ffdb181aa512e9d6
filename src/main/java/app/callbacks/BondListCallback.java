/*
 * Parses a paged bond list response into BondBean objects and passes them to a ListResultCallback.
 * A null response and any exception during parsing both go through onError, which reports only an
 * error message with a null list. When State is 0, the callback gets the TotalCount string as its
 * first argument and the filled list as its second. For any other State it gets the server's
 * Message and a null list.
 */
package app.callbacks;

import com.android.busmerchant.model.BondBean;
import com.android.devlib.model.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BondListCallback implements ApiRequest.ApiCallback {

	private final ListResultCallback callback;

	final BondApi parent;

	public BondListCallback(BondApi parent, ListResultCallback callback) {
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
			String message = JsonUtils.getDecodedString(response, "Message");
			if (JsonUtils.optInt(response, "State") == 0) {
				JSONObject data = response.getJSONObject("Data");
				String count = JsonUtils.getDecodedString(data, "TotalCount");
				JSONArray array = data.getJSONArray("List");
				// Each bean is added to the list before its fields are read. If a read throws
				// partway through, the catch reports an error and the partial list is never
				// delivered.
				ArrayList<BaseBean> list = new ArrayList<BaseBean>();
				final int length = array.length();
				for (int a = 0; a < length; a++) {
					JSONObject ar = array.getJSONObject(a);
					BondBean bond = new BondBean();
					list.add(bond);
					bond.amount = JsonUtils.getDecodedString(ar, "Amount");
					bond.bondNo = JsonUtils.getDecodedString(ar, "BondNo");
					bond.goodsId = JsonUtils.getDecodedString(ar, "GoodsID");
					bond.goodsName = JsonUtils.getDecodedString(ar, "GoodsName");
					bond.payTime = JsonUtils.getDecodedString(ar, "PayTime");
					bond.redirectUrl = JsonUtils.getDecodedString(ar, "RedirectUrl");
					bond.bondStatus = JsonUtils.optInt(ar, "Bondstatus");
					// ThumbUrl goes through DisplayUtils.toAbsoluteUrl before it is stored, while
					// the other strings are kept exactly as decoded.
					bond.thumbUrl = DisplayUtils.toAbsoluteUrl(JsonUtils
							.getDecodedString(ar, "ThumbUrl"));
					bond.validUserId = JsonUtils.getDecodedString(ar, "ValidUserId");
					bond.validUserName = JsonUtils.getDecodedString(ar, "ValidUserName");
					bond.validateAddress = JsonUtils.getDecodedString(ar, "ValidateAddress");
					bond.validateTime = JsonUtils.getDecodedString(ar, "ValidateTime");
					bond.spec = JsonUtils.getDecodedString(ar, "guige");
					bond.points = JsonUtils.optDouble(ar, "jifen");
					bond.coins = JsonUtils.optDouble(ar, "jinbi");
				}

				if (callback != null) {
					callback.onResult(count, list);
				}
			} else {
				callback.onResult(message, null);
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
