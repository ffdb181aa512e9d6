/*
 * Volley success listener that passes each parsed JSONObject response to the JsonCallback's
 * onSuccess, doing nothing when no callback was supplied.
 */
package app.callbacks;

import com.android.volley.Response;

import org.json.JSONObject;

// 成功
final class JsonSuccessListener implements Response.Listener<JSONObject> {

	final JsonRequester requester;
	private final JsonRequester.JsonCallback callback;

	JsonSuccessListener(JsonRequester requester, JsonRequester.JsonCallback callback) {
		this.requester = requester;
		this.callback = callback;
	}

	@Override
	public final void onResponse(JSONObject response) {
		if (this.callback != null) {
			this.callback.onSuccess(response);
		}
	}

}
