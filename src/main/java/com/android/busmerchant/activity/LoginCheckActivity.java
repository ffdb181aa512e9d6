/*
 * First login step, where the user enters a merchant ID and, while the terms box is ticked,
 * submits it to look up the company. A loading dialog shows meanwhile; CompanyInfoCallback parses
 * the reply and LoginCheckCallback acts on it. A link opens the terms page in WebContentActivity.
 * RESULT_OK for request 1000 opens MainActivity and closes this screen, and Back exits the app.
 */
package com.android.busmerchant.activity;

import app.callbacks.ApiRequest;
import app.callbacks.CompanyInfoCallback;
import app.callbacks.LoginCheckCallback;
import app.callbacks.LoginApi;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.busmerchant.R;
import com.android.busmerchant.application.MyApplication;
import com.android.devlib.base.BaseAcitivty;

/**
*  验证账号页面
*/
public class LoginCheckActivity extends BaseAcitivty {

	private EditText companyIdInput;
	private View readCheckbox;
	private View readedView;
	private View nextButton;
	private View ruleView;

	/**
	 * Starts true, so the next button is usable until the user unticks the box.
	 */
	private boolean agreed = true;
	private Dialog loadingDialog;

	public static void closeDialog(Dialog dialog) {
		dismissDialog(dialog);
	}

	@Override
	public int getLayoutId() {
		return R.layout.logincheck_layout;
	}

	@Override
	protected void initView() {
		companyIdInput = (EditText) findViewById(R.id.companyid_edittext);
		readCheckbox = findViewById(R.id.read_checkbox);
		readedView = findViewById(R.id.readed_tv);
		nextButton = findViewById(R.id.next_btn);
		ruleView = findViewById(R.id.rule_tv);
	}

	@Override
	protected void initData() {
		readCheckbox.setOnClickListener(this);
		readedView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		ruleView.setOnClickListener(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onClick(View view) {
		boolean flag;
		switch (view.getId()) {
		case R.id.read_checkbox:
		case R.id.readed_tv:
			// Both the box and its label toggle the flag. The box image, the button colour and
			// whether the button can be tapped all follow the new value; for example, true gives a
			// ticked box and a red, enabled button.
			flag = !agreed;
			agreed = flag;
			readCheckbox.setBackgroundResource(flag?R.drawable.icon_checkbox_ok:R.drawable.icon_checkbox);
			nextButton.setBackgroundResource(flag?R.drawable.redbtn_shpe:R.drawable.greybtn_shpe);
			nextButton.setEnabled(flag);
			break;
		case R.id.rule_tv:
			Intent intent = new Intent(this, WebContentActivity.class);
			intent.putExtra("title",getString(R.string.rule));
			intent.putExtra("url", "http://web.busapp.example/html/terms.html");
			startActivity(intent);
			break;
		case R.id.next_btn:
			String id = companyIdInput.getText().toString();
			// A blank or whitespace-only ID is refused with a toast before any request is made.
			if ("".equals(id.trim())) {
				Toast.makeText(this, R.string.empty_companyid, Toast.LENGTH_SHORT).show();
				return;
			}
			dismissDialog(loadingDialog);
			loadingDialog = showProgressDialog(this, getString(R.string.request_ing));
			LoginApi api = LoginApi.SingletonHolder.getInstance();
			LoginCheckCallback checkCallback = new LoginCheckCallback(this);
			// The ID is sent unencoded, both as a name-value string and in the query.
			new ApiRequest(this).request(new String[] { "merchantid" + id },
					"LoginByMerchantid?merchantid=" + id,
					new CompanyInfoCallback(api, checkCallback));
			break;
		default:
			break;
		}
	}

	public static Dialog getLoadingDialog(LoginCheckActivity activity) {
		return activity.loadingDialog;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Request code 1000 is also the code LoginConfirmActivity uses
        // and returns with RESULT_OK, and on it the app moves on to MainActivity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1000:
            	Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
                break;
            
            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
	
	@Override
	public void onBackPressed() {
		// Back exits the app rather than returning to an earlier screen.
		MyApplication.finishApp(this);
	}
}
