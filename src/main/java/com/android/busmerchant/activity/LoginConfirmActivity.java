/*
 * Shows the icon and name of the company from the data extra and asks the user to confirm before
 * logging in. Next forwards the same extra to LoginActivity with request code 1000. When that
 * returns RESULT_OK, this screen also finishes with RESULT_OK, passing the success back to the
 * activity that started it.
 */
package com.android.busmerchant.activity;

import app.callbacks.DisplayUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.busmerchant.model.CompanyBean;
import com.android.devlib.base.BaseAcitivty;

import java.io.Serializable;

/**
*  确认登录页面
*/
public class LoginConfirmActivity extends BaseAcitivty {

	private ImageView companyImage;
	private TextView merchantName;
	private View backView;
	private View nextView;

	@Override
	public int getLayoutId() {
		return R.layout.loginconfirm_layout;
	}

	@Override
	protected void initView() {
		companyImage = (ImageView) findViewById(R.id.company_imageview);
		merchantName = (TextView) findViewById(R.id.merchant_tv);
		backView = findViewById(R.id.back_tv);
		nextView = findViewById(R.id.next_tv);
	}

	@Override
	protected void initData() {
		backView.setOnClickListener(this);
		nextView.setOnClickListener(this);
	}

	@Override
	protected void initListener() {
		Serializable data = getIntent().getSerializableExtra("data");
		if (data != null) {
			CompanyBean bean = (CompanyBean) data;
			imageLoader.displayImage(
					DisplayUtils.toAbsoluteUrl(bean.merchantIcon),
					companyImage, displayOptions);
			merchantName.setText(bean.merchantName);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_tv:
			onBackPressed();
			break;
		case R.id.next_tv:
			Intent intent = new Intent(this, LoginActivity.class);
			// The extra is read again from this activity's intent, so a missing extra is forwarded
			// as null.
			intent.putExtra("data",getIntent().getSerializableExtra("data"));
			startActivityForResult(intent, 1000);
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1000:
            	// Setting RESULT_OK before finishing lets the caller's onActivityResult see the
            	// success.
            	setResult(RESULT_OK);
            	finish();
                break;
            
            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
	
}
