/*
 * Sends GET requests expecting a JSON object through one static Volley queue, with success and
 * errors routed to a JsonCallback through the two listener classes.
 */
package app.callbacks;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Json请求类
 */
public final class JsonRequester {

	Context context;
	/** 所有请求共用一个请求队列 */
	private static RequestQueue queue;

	public JsonRequester(Context context) {
		this.context = context;
	}

	/**
	 * 发送请求
	 */
	public final void sendRequest(String requestPath,
			JsonCallback callback) {
		// The shared queue is created on first use from the application context, so it does not
		// hold the first caller's Context.
		if (queue == null)
			queue = Volley.newRequestQueue(this.context.getApplicationContext());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				requestPath, null, new JsonSuccessListener(this, callback),
				new JsonErrorListener(this, callback));
		queue.add(request);
	}

	/**
	 * Json 结果回调接口
	 */
	public static interface JsonCallback {
		
		public void onSuccess(JSONObject result);

		public void onError(Throwable error);
	}
}
