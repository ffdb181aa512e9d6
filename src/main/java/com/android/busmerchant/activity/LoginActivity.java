/*
 * Login form for the merchant chosen on the previous screen. It shows that merchant's icon and
 * name and loads a check code image on start. The login button is enabled only while username,
 * password and check code are all non-blank. Login sends the URL-encoded inputs with the device ID
 * and merchant ID and shows a loading dialog; UserInfoCallback handles the reply, followed by
 * LoginResultCallback. Other links go back to the company ID screen or open the forgot password
 * page with the admin phone.
 */
package com.android.busmerchant.activity;

import app.callbacks.ApiRequest;
import app.callbacks.CheckcodeWatcher;
import app.callbacks.DisplayUtils;
import app.callbacks.ImageUrlCallback;
import app.callbacks.JsonUtils;
import app.callbacks.LoginHandler;
import app.callbacks.LoginMessageRunnable;
import app.callbacks.LoginRequestCallback;
import app.callbacks.LoginResultCallback;
import app.callbacks.PasswordWatcher;
import app.callbacks.LoginApi;
import app.callbacks.UserInfoCallback;
import app.callbacks.UsernameWatcher;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.busmerchant.R;
import com.android.busmerchant.application.MyApplication;
import com.android.busmerchant.model.CompanyBean;
import com.android.devlib.base.BaseAcitivty;

import java.io.Serializable;

/**
*  登录页面
*/
public class LoginActivity extends BaseAcitivty {
	/**
	 * Filled from the data extra. The login and forgot password paths dereference it, so both need
	 * that extra to have been present.
	 */
	private CompanyBean company;
	private ImageView companyImage,checkcodeImage;
	private TextView companyName;
	private EditText usernameInput,passwordInput,checkcodeInput;
	private Dialog loadingDialog;

	private View loginButton,changeIdView,forgetPassView;

	public static void closeDialog(Dialog dialog) {
		dismissDialog(dialog);
	}

	public static ImageView getCheckcodeImage(LoginActivity activity) {
		return activity.checkcodeImage;
	}

	@Override
	public int getLayoutId() {
		return R.layout.login_layout;
	}

	@Override
	protected void initView() {
		companyImage = (ImageView) findViewById(R.id.company_imageview);
		companyName = (TextView) findViewById(R.id.company_tv);
		usernameInput = (EditText) findViewById(R.id.username_edittext);
		passwordInput = (EditText) findViewById(R.id.password_edittext);
		checkcodeInput = (EditText) findViewById(R.id.checkcode_edittext);
		checkcodeImage = (ImageView) findViewById(R.id.checkcode_imageview);
		loginButton = findViewById(R.id.login_btn);
		changeIdView = findViewById(R.id.changeid_tv);
		forgetPassView = findViewById(R.id.forgetpass_tv);
	}

	@Override
	protected void initData() {
		loginButton.setOnClickListener(this);
		changeIdView.setOnClickListener(this);
		forgetPassView.setOnClickListener(this);
		checkcodeImage.setOnClickListener(this);

		usernameInput.addTextChangedListener(new UsernameWatcher(this));
		passwordInput.addTextChangedListener(new PasswordWatcher(this));
		checkcodeInput.addTextChangedListener(new CheckcodeWatcher(this));
	}

	@Override
	protected void initListener() {
		Serializable data = getIntent().getSerializableExtra("data");
		if (data != null) {
			company = (CompanyBean) data;
			imageLoader.displayImage(
					DisplayUtils.toAbsoluteUrl(company.merchantIcon),
					companyImage, displayOptions);
			companyName.setText(company.merchantName);
		}

		// A check code is requested on every start, before the user can submit.
		fetchCheckcode();
	}

	/**
	 * Whitespace-only input counts as empty because of trim. The button changes only on a
	 * transition: it is disabled and greyed when any field becomes blank, and enabled and turned
	 * red once all three are filled. Repeated calls in the same state change nothing.
	 */
	public static void updateLoginButton(LoginActivity login) {
		String username = login.usernameInput.getText().toString();
		String password = login.passwordInput.getText().toString();
		String checkcode = login.checkcodeInput.getText().toString();
		boolean empty = "".equals(username.trim())
				|| "".equals(password.trim()) || "".equals(checkcode.trim());
		if (empty) {
			if (login.loginButton.isEnabled()) {
				login.loginButton.setEnabled(false);
				login.loginButton.setBackgroundResource(R.drawable.greybtn_shpe);
			}
		} else {
			if (!login.loginButton.isEnabled()) {
				login.loginButton.setEnabled(true);
				login.loginButton.setBackgroundResource(R.drawable.redbtn_shpe);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.checkcode_imageview:
			// Disabling the image ignores further taps until it is re-enabled.
			// LoginMessageRunnable is posted on this activity's handler to run 5 seconds later.
			checkcodeImage.setEnabled(false);
			fetchCheckcode();
			handler.postDelayed(new LoginMessageRunnable(this), 5000L);
			break;
		case R.id.login_btn:
			// Each blank field shows its own toast and stops the login, checked in the order
			// username, password, check code.
			String username = usernameInput.getText().toString();
			if ("".equals(username.trim())) {
				Toast.makeText(this, R.string.empty_username, Toast.LENGTH_SHORT).show();
				return;
			}
			String password = passwordInput.getText().toString();
			if ("".equals(password.trim())) {
				Toast.makeText(this, R.string.empty_password,Toast.LENGTH_SHORT).show();
				return;
			}
			String checkcode = checkcodeInput.getText().toString();
			if ("".equals(checkcode.trim())) {
				Toast.makeText(this, R.string.empty_checkcode,Toast.LENGTH_SHORT).show();
				return;
			}
			// The old loading dialog is closed before a new one replaces the field, so
			// getLoadingDialog returns the latest one.
			dismissDialog(loadingDialog);
			loadingDialog = showProgressDialog(this,getString(R.string.login_ing));
			LoginApi api = LoginApi.SingletonHolder.getInstance();
			LoginResultCallback resultCallback = new LoginResultCallback(this);
			// 输入的值经URL编码后再签名和拼接，二者保持一致
			username = JsonUtils.urlEncode(username);
			password = JsonUtils.urlEncode(password);
			checkcode = JsonUtils.urlEncode(checkcode);
			// Each array element joins a name and its value with no separator, in the same order
			// as the query. For example, username ab becomes the element UserIdab and the query
			// part UserId=ab.
			new ApiRequest(this).request(
					new String[] { "UserId" + username, "Pwd" + password, "Validate" + checkcode,
							"Deviceid" + MyApplication.deviceId, "MerchantID" + company.merchantId },
					"LoginbyAccount?UserId=" + username + "&Pwd=" + password + "&Validate=" + checkcode
							+ "&Deviceid=" + MyApplication.deviceId + "&MerchantID=" + company.merchantId,
					new UserInfoCallback(api, company, resultCallback));
			break;
		case R.id.changeid_tv:
			// Goes back to the company ID screen and finishes this one.
			Intent intent = new Intent(this, LoginCheckActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.forgetpass_tv:
			intent = new Intent(this, ForgetPassActivity.class);
			// The company's admin phone becomes the tel extra that ForgetPassActivity reads.
			intent.putExtra("tel", company.adminPhone);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests a check code image for this device ID. ImageUrlCallback parses the reply and
	 * LoginRequestCallback receives the result with this activity.
	 */
	private void fetchCheckcode() {
		LoginApi api = LoginApi.SingletonHolder.getInstance();
		LoginRequestCallback requestCallback = new LoginRequestCallback(this);
		new ApiRequest(this).request(new String[] { "deviceId" + MyApplication.deviceId },
				"GetValidate?deviceId=" + MyApplication.deviceId,
				new ImageUrlCallback(api, requestCallback));
	}

	public static Dialog getLoadingDialog(LoginActivity activity) {
		return activity.loadingDialog;
	}
	
	/**
	 * Created when the activity is constructed, so it exists before onClick posts to it.
	 */
	public Handler handler = new LoginHandler(this);
}
