/*
 * Bridges JsonRequester's JSON callback to an ApiRequest.ApiCallback, forwarding each success
 * result or error unchanged and dropping both when no callback was given.
 */
package app.callbacks;

import org.json.JSONObject;

final class ApiCallbackAdapter implements JsonRequester.JsonCallback {

	final ApiRequest apiRequest;
	private final ApiRequest.ApiCallback callback;
	
	ApiCallbackAdapter(ApiRequest apiRequest, ApiRequest.ApiCallback callback) {
		this.apiRequest = apiRequest;
		this.callback = callback;
	}

	// 成功结果回调
	@Override
	public final void onSuccess(JSONObject result) {
		 if (callback != null) {
			 this.callback.onSuccess(result);
         }
	}

	// 错误回调
	@Override
	public final void onError(Throwable error) {
		if (callback != null) {
			this.callback.onError(error);
        }
	}

}
