/*
 * Receives a message plus a list of BaseBean results.
 */
package app.callbacks;

import com.android.devlib.model.BaseBean;

import java.util.ArrayList;

public interface ListResultCallback {
	public void onResult(String message,
			ArrayList<BaseBean> results);
}
