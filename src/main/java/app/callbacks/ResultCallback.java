/*
 * Receives a message together with a single BaseBean result.
 */
package app.callbacks;

import com.android.devlib.model.BaseBean;

public interface ResultCallback
{
  public void onResult(String message, BaseBean result);
}
