/*
 * Resource id constants: two layout ids given as fixed numbers, and enter and exit animation ids
 * taken from the R class.
 */
package app.callbacks;

public final class ResourceHolder {
	// LayoutIds
	public static final class LayoutIds {
		public static final int layoutUpdateDialog = 2130968576;

		public static final int layoutPromptDialog = 2130968577;
	}

	// 页面切换动画
	public static final class Anim {
		public static final int enter = com.android.busmerchant.R.anim.enter;

		public static final int exit = com.android.busmerchant.R.anim.exit;
	}

}
