/*
 * Small display and URL helpers: converting dp to pixels, and turning relative content paths into
 * absolute URLs, optionally tagged with a client parameter.
 */
package app.callbacks;

import android.content.Context;

public final class DisplayUtils {

    /**
     * dip转像素
     */
    public static int dpToPx(Context context,float f) {
        float rate = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 41dp at density 1.5 gives 61.5 + 0.5, so
        // 62 pixels.
        return (int) (f * rate + 0.5f);
    }

	public static String toAbsoluteUrl(String url) {
        if (JsonUtils.isNotBlank(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
            	String api_domain = "http://content.example/";
                url = api_domain + url;
            }
        }
        return url;
    }
	
	public static String toAbsoluteUrlWithClient(String url) {
        if (JsonUtils.isNotBlank(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
            	String api_domain = "http://content.example/";
                url = api_domain + url;
            }
            url = appendClientParam(url);
        } else{
        	url = appendClientParam(url);
        }
        
        return url;
    }
	
    private static String appendClientParam(String url) {
    	// Adds the client parameter once: "a/b?id=3" becomes "a/b?id=3&client=android" and "a/b"
    	// becomes "a/b?client=android".
    	if(url != null && !url.contains("client=android")){
    		if(url.lastIndexOf("?") == -1){
    			url = url + "?client=android";
    		}else{
    			url = url + "&client=android";
    		}
    	}
		return url;
	}
}
