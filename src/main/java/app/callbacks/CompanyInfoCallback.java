/*
 * Turns the company-info response into a CompanyBean and reports it to a ResultCallback. Status 0
 * builds the bean from five Data fields and passes it with a null message. Any other status passes
 * the server Message with a null bean. A null response or any exception goes through onError,
 * which passes the exception's message, or null. A null callback means nothing is reported.
 */
package app.callbacks;

import com.android.busmerchant.model.CompanyBean;

import org.json.JSONObject;

/**
 * 商家详细信息回调处理
 */
public final class CompanyInfoCallback implements ApiRequest.ApiCallback {

	private final ResultCallback callback;
	final LoginApi api;

	/**
	 * 构造回调
	 */
	public CompanyInfoCallback(LoginApi api, ResultCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject result) {
		if (result == null) {
			onError(null);
		} else {
			try {
				String msg = JsonUtils.getDecodedString(result, "Message");
				int success = JsonUtils.optInt(result, "status");
				if (success == 0) {
					// getJSONObject throws when Data is missing, and the catch below turns that
					// into an onError report.
					JSONObject data = result.getJSONObject("Data");
					CompanyBean company = new CompanyBean();
					company.adminPhone = JsonUtils.getDecodedString(data, "AdminPhone");
					company.merchantIcon = JsonUtils.getDecodedString(data, "MerchantIcon");
					company.merchantName = JsonUtils.getDecodedString(data, "MerchantName");
					company.merchantUrl = JsonUtils.getDecodedString(data, "MerchantUrl");
					company.merchantId = JsonUtils.getDecodedString(data, "MerchantID");
					
					if (callback != null)
						callback.onResult(null, company);
				} else {
					if (callback != null)
						callback.onResult(msg, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onError(e);
			}
		}
	}

	@Override
	public void onError(Throwable e) {
		if (callback != null)
			callback.onResult(e == null ? null : e.getMessage(), null);
	}
}
