/*
 * Handles the result of the login-check request on LoginCheckActivity. It always closes the
 * loading dialog first, then either shows a toast or opens LoginConfirmActivity with the returned
 * bean.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.android.busmerchant.R;
import com.android.busmerchant.activity.LoginCheckActivity;
import com.android.busmerchant.activity.LoginConfirmActivity;
import com.android.devlib.model.BaseBean;

public final class LoginCheckCallback implements ResultCallback {

	final LoginCheckActivity activity;

	public LoginCheckCallback(LoginCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String msg, BaseBean data) {
		LoginCheckActivity.closeDialog(LoginCheckActivity
				.getLoadingDialog(this.activity));
		// A null bean means failure. A blank server message falls back to the generic request
		// error text.
		if (data == null) {
			Toast.makeText(
					this.activity,
					JsonUtils.isNotBlank(msg) ? msg : this.activity
							.getString(R.string.request_error),
					Toast.LENGTH_SHORT).show();
		} else {
			// Request code 1000 identifies this launch when the confirm screen returns its result.
			this.activity.startActivityForResult(new Intent(this.activity,
					LoginConfirmActivity.class).putExtra("data", data), 1000);
		}
	}
}
