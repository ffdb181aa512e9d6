/*
 * Signs and sends API calls: buildSignedPath adds an api key entry and a timestamp entry to the
 * caller's parameters, sorts and concatenates them, and appends their MD5 as api_sig; request
 * prefixes the API domain and hands the URL to JsonRequester, with an ApiCallbackAdapter relaying
 * the reply.
 */
package app.callbacks;

import android.content.Context;

import com.android.busmerchant.application.MyApplication;

import java.util.Arrays;

import org.json.JSONObject;

public final class ApiRequest {

    Context context;

    public ApiRequest(Context context) {
        this.context = context;
    }

    /**
     * 发送Http请求
     */
    public final String request(String[] param, String requestPath, final ApiCallback callback) {
        String api_domain = "http://api.example/Merchant/apiv0_1/";
        String httpPath = api_domain + buildSignedPath(param, requestPath);

        new JsonRequester(this.context).sendRequest(httpPath, new ApiCallbackAdapter(this,
                callback));

        // Returned after the request is already queued.
        return httpPath;
    }

    private static String buildSignedPath(String[] param, String requestPath) {
        String[] arrayStr = null;
        if (param == null) {
            arrayStr = new String[2];
        } else {
            arrayStr = new String[2 + param.length];
        }

        arrayStr[0] = "api_key" + "YOUR_API_KEY";
        int timestamp = MyApplication.getTimestamp();
        String reqTimestampKey = MyApplication.buildTimestampKey(timestamp);
        arrayStr[1] = reqTimestampKey;
        if (param != null && param.length != 0)
            System.arraycopy(param, 0, arrayStr, 2, param.length);

        // Sorting makes the signature independent of parameter order: {"b=2","a=1"} and
        // {"a=1","b=2"} hash the same string.
        Arrays.sort(arrayStr);
        String stringToSign = "";
        for (int i = 0; i < arrayStr.length; i++) {
            if (!"".equals(arrayStr[i]))
                stringToSign += arrayStr[i];
        }
        String md5Str = Md5Util.md5(stringToSign);
        // The appended parameters begin with '&', so requestPath must already carry its own '?'.
        return requestPath + "&api_key=" + "YOUR_API_KEY" + "&api_sig=" + md5Str
                + MyApplication.buildTimestampQuery(timestamp);
    }

    public static interface ApiCallback {
        public void onSuccess(JSONObject result);

        public void onError(Throwable error);
    }
}
