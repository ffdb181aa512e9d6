package app.callbacks;

import com.android.devlib.model.BaseBean;

import java.util.ArrayList;

public abstract interface ListResultCallback {
	public abstract void onResult(String action,
			ArrayList<BaseBean> results);
}
