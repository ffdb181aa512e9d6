package app.callbacks;

public final class ResourceHolder {
	// LayoutIds
	public static final class LayoutIds {
		public static final int layoutUpdateDialog = 2130968576;

		public static final int layoutPromptDialog = 2130968577;
	}

}
