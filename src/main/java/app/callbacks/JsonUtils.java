/*
 * Null-tolerant JSON readers and string helpers: decoding a string value, URL encoding, numeric
 * getters defaulting to 0, and a blank check that also rejects the text null.
 */
package app.callbacks;

import android.text.Html;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json帮助类
 */
public final class JsonUtils {

	/**
	 * 返回解析出来的http路径
	 * 
	 * @param obj
	 *            json对象
	 * @param key
	 *            对象对象关键字
	 * @throws JSONException
	 */
	public static String getDecodedString(
			JSONObject obj, String key) throws JSONException {
		String path = null;
		if ((obj != null) && (!obj.isNull(key))) {
			path = obj.getString(key);
			if ((path != null) && (!path.contains("http://"))) {
				path = decodeHtmlUrl(path);
			}
		}
		return path;
	}

	/**
	 * 解码
	 */
	private static String decodeHtmlUrl(String url) {
		String httpPath = "";
		// Two HTML passes undo double escaping: "&amp;lt;" becomes "&lt;" and then "<".
		String decode_url = Html.fromHtml(url).toString(); // 一次解码
		String decode_url_tmp = Html.fromHtml(decode_url)
				.toString(); // 再次解码
		try {
			// Each % is first turned into %25, so URL decoding keeps percent escapes and mainly
			// turns + into spaces: "a%20b+c" comes out as "a%20b c".
			decode_url = URLDecoder.decode(decode_url_tmp.replaceAll("%",
					URLEncoder.encode("%")), "UTF-8");
			httpPath = decode_url;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpPath;
	}

	public static String urlEncode(String name) {
		try {
			if (name != null) {
				return URLEncoder.encode(name, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
		}
		return name;
	}
	
	public static double optDouble(JSONObject json, String key) {
		double res = 0;
		if ((json != null) && (!json.isNull(key))) {
			try {
				res = json.getDouble(key);
			} catch (JSONException e) {
			}
		}

		return res;
	}
	
	public static int optInt(JSONObject json, String key) {
		int res = 0;
		if ((json != null) && (!json.isNull(key))) {
			try {
				res = json.getInt(key);
			} catch (JSONException e) {
			}
		}

		return res;
	}

	/**
	 * A value is blank if null, only whitespace, or exactly "null"; " null " counts as not blank.
	 */
	public static boolean isNotBlank(String value) {
		return value!= null && !"".equals(value.trim()) && !"null".equals(value);
	}
}
