/*
 * Confirmation dialog whose message, optional custom view and ok and cancel listeners are set on
 * the instance before it is shown; onCreate reads them once to build the layout, so changes after
 * the first show do not reach the views.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.busmerchant.application.MyApplication;

/**
 * 提示框
 */
public final class PromptDialog extends Dialog {

    private LinearLayout contentLayout;
    private TextView titleView;

    private TextView okButton;
    private TextView cancelButton;
    private View customView;
    public String message;
    private Context context;

    public View.OnClickListener okListener;
    public View.OnClickListener cancelListener;

    public PromptDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promptdialog_layout);


        View maincontent = findViewById(R.id.maincontent);
        ViewGroup.LayoutParams params = maincontent.getLayoutParams();
        // Width is the screen width minus 50dp, e.g. 1080 pixels minus 100 at density 2.0 gives
        // 980.
        params.width = MyApplication.screenWidth - DisplayUtils.dpToPx(context, 50);
        maincontent.setLayoutParams(params);

        this.contentLayout = (LinearLayout) findViewById(R.id.content);
        this.titleView = (TextView) findViewById(R.id.text);
        this.okButton = (TextView) findViewById(R.id.ok_btn);
        this.cancelButton = (TextView) findViewById(R.id.cancel_btn);
        this.titleView.setText(this.message);
        if (this.customView != null) {
            this.contentLayout.addView(this.customView);
        }

        // A null listener leaves that button without a click handler.
        this.okButton.setOnClickListener(this.okListener);
        this.cancelButton.setOnClickListener(this.cancelListener);
    }

    /**
     * Resolves the string resource into message and returns this for chaining; call it before the
     * dialog is first shown.
     */
    public final PromptDialog setMessageRes(int resId) {
        this.message = context.getString(resId);

        return this;
    }

}
