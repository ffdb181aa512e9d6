package app.callbacks;

import org.json.JSONObject;

/**
 * 图片地址回调处理
 */
public final class ImageUrlCallback implements ApiRequest.ApiCallback {

	private final ResultCallback callback;
	final LoginApi api;

	/**
	 * 构造回调
	 */
	public ImageUrlCallback(LoginApi api, ResultCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject result) {
		if (result == null) {
			onError(null);
		} else {
			// status is read outside the try, so only Data parsing failures reach onError.
			int success = JsonUtils.optInt(result, "status");
			try {
				if (success == 0) {
					JSONObject data = result.getJSONObject("Data");
					String imgUrl = JsonUtils.getDecodedString(data, "ImgUrl");

					// The URL travels in the message argument with a null result; a failure hands
					// on no text there, so the caller never takes an error for an image URL.
					if (callback != null)
						callback.onResult(imgUrl, null);
				} else {
					if (callback != null)
						callback.onResult(null, null);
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
			callback.onResult(null, null);
	}
}
