/*
 * Shows the administrator phone number from the tel extra as highlighted HTML text. The dial
 * button opens a PromptDialog asking the user to confirm the call, with confirm and cancel
 * listeners built on this activity. Static helpers give outside code the tel value and a way to
 * dismiss a dialog.
 */
package com.android.busmerchant.activity;

import app.callbacks.AppUtil;
import app.callbacks.DialCancelListener;
import app.callbacks.DialConfirmListener;
import app.callbacks.PromptDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.devlib.base.BaseAcitivty;

/**
*  忘记密码页面
*/
public class ForgetPassActivity extends BaseAcitivty{
	private TextView titleView,hintView,dialButton;
	public PromptDialog dialog;
	private String tel;

	public static void closeDialog(Dialog dialog) {
		dismissDialog(dialog);
	}

	public static String getTel(ForgetPassActivity activity) {
		return activity.tel;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.forgetpass_layout;
	}

	@Override
	protected void initView() {
		titleView = (TextView) findViewById(R.id.text1);
		hintView = (TextView) findViewById(R.id.text2);
		dialButton = (TextView) findViewById(R.id.dial_btn);
	}

	@Override
	protected void initData() {
		dialButton.setOnClickListener(this);
	}
	
	@Override	
	protected void initListener() {
		tel = getIntent().getStringExtra("tel");
		
		// The middle resource string is wrapped in a red font tag for HTML display, and the phone
		// number is wrapped the same way below.
		String text = new StringBuilder().append(getString(R.string.text1)).append("<font color=#cf3432>").append(getString(R.string.text2)).append("</font>").append(getString(R.string.text3)).toString();
		AppUtil.setHtmlText(titleView,text);
		
		text = new StringBuilder().append(getString(R.string.text4)).append("<font color=#cf3432>").append(tel).append("</font>").toString();
		AppUtil.setHtmlText(hintView,text);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dial_btn:
			// Any earlier dialog is dismissed before a new one replaces the field, so repeated
			// taps do not stack dialogs.
			dismissDialog(dialog);
			dialog = new PromptDialog(this);
			dialog.message = new StringBuilder().append(getString(R.string.dial_confirm)).append(tel).toString();
			dialog.okListener = new DialConfirmListener(this);
			dialog.cancelListener = new DialCancelListener(this);
			dialog.show();
			break;

		default:
			break;
		}
	}
	
}
