/*
 * Static helpers used across the app: one renders an HTML string into a TextView, one reads the
 * installed app's version name, and one starts a phone call to a given number.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

/**
 * 应用工具类
 */
public final class AppUtil {

	/**
	 * 以html格式设置文本
	 */
	public static void setHtmlText(TextView textView, String html) {
		textView.setText(Html.fromHtml(html));
	}

	/**
	 * 获取当前app版本名称
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// The stack trace is printed and null is returned when the package is not found, so
			// callers must handle a null name.
			return null;
		}
	}

	/**
	 * 拨打电话，调用前已确认
	 */
	public static void dial(Context context, String tel) {
		// ACTION_CALL starts the call at once without showing the dialer, so any confirmation must
		// happen before this call.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
	}
}
