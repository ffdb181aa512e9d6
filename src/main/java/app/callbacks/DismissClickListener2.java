package app.callbacks;

import android.view.View;

import com.android.busmerchant.activity.WebContentActivity;

public final class DismissClickListener2 implements View.OnClickListener {

	final WebContentActivity activity;

	public DismissClickListener2(WebContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		WebContentActivity.closeDialog(WebContentActivity
				.getDownloadDialog(this.activity));
	}

}
