package app.callbacks;

import com.android.devlib.model.BaseBean;

public abstract interface ResultCallback
{
  public abstract void onResult(String action, BaseBean result);
}
