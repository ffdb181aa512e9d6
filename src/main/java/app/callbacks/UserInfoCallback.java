/*
 * Turns the user-info response into a UserInfoBean, links it to the CompanyBean given at
 * construction, and reports it to a ResultCallback. Status 0 fills the bean from Data and passes
 * it with a null message. Another status passes the server Message with a null bean. A null
 * response or any exception goes to onError, which passes the exception's message, or null. A null
 * callback means nothing is reported.
 */
package app.callbacks;

import com.android.busmerchant.model.CompanyBean;
import com.android.busmerchant.model.UserInfoBean;

import org.json.JSONObject;

/**
 * 用户详细信息回调处理
 */
public final class UserInfoCallback implements ApiRequest.ApiCallback {

	private final ResultCallback callback;
	private final CompanyBean company;

	final LoginApi api;

	/**
	 * 构造回调
	 */
	public UserInfoCallback(LoginApi api, CompanyBean company, ResultCallback callback) {
		this.api = api;
		this.company = company;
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
					JSONObject data = result.getJSONObject("Data");
					UserInfoBean user = new UserInfoBean();
					user.companyId = JsonUtils.getDecodedString(data, "CompanyId");
					// The keys do not match the field names: address comes from CompanyName,
					// shopId from RedirectUrl and userName from ValidUserName.
					user.address = JsonUtils.getDecodedString(data, "CompanyName");
					user.userType = JsonUtils.optInt(data, "Power");
					user.shopId = JsonUtils.getDecodedString(data, "RedirectUrl");
					user.userId = JsonUtils.getDecodedString(data, "UserId");
					user.userName = JsonUtils.getDecodedString(data, "ValidUserName");
					user.company = company;

					if (callback != null)
						callback.onResult(null, user);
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
