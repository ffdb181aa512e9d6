/*
 * Volley error listener that passes each VolleyError to the JsonCallback's onError, doing nothing
 * when no callback was supplied.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 错误
final class JsonErrorListener implements Response.ErrorListener {

	final JsonRequester requester;
	private final JsonRequester.JsonCallback callback;

	JsonErrorListener(JsonRequester requester, JsonRequester.JsonCallback callback) {
		this.requester = requester;
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (this.callback != null) {
			this.callback.onError(error);
		}
	}

}
