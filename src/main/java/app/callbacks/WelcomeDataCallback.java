package app.callbacks;

import com.android.busmerchant.Welcome;
import com.android.devlib.model.BaseBean;

public final class WelcomeDataCallback implements ResultCallback {

    final Welcome welcome;

    public WelcomeDataCallback(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void onResult(String message,
                               BaseBean result) {

        this.welcome.initInfo = result;

        Welcome.setFinished(this.welcome);
        if (this.welcome.pendingCount >= 3) {
            // The last poll may still be pending; it would go on a second time.
            this.welcome.handler.removeCallbacks(this.welcome.splashTask);
            Welcome.checkUpdateOrLogin(this.welcome);
        }
    }

}
