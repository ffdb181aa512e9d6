/*
 * Looks up a check code received as the "value" extra and lets the user confirm it. initListener
 * shows a progress dialog and sends GetChangeBond with the URL-encoded code, the company id and
 * the user id, handing the response to CheckResultLoadCallback. showBondInfo fills the screen from
 * a BondBean together with a refreshOnBack flag. The confirm button then opens a PromptDialog, and
 * requestChangeBond sends ChangeBond for the stored bond. The static accessors expose private
 * fields to the callback classes. When refreshOnBack is set, leaving the screen signals
 * IndexFragment to reload.
 */
package com.android.busmerchant.activity.checkcode;

import app.callbacks.ApiRequest;
import app.callbacks.BondResponseListener;
import app.callbacks.BondValidateCallback;
import app.callbacks.CheckListAdapter;
import app.callbacks.CheckResultCancelListener;
import app.callbacks.CheckResultConfirmListener;
import app.callbacks.CheckResultChangeCallback;
import app.callbacks.CheckResultLoadCallback;
import app.callbacks.JsonUtils;
import app.callbacks.PromptDialog;
import app.callbacks.BondApi;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.busmerchant.application.MyApplication;
import com.android.busmerchant.model.BondBean;
import com.android.busmerchant.service.LocalService;
import com.android.devlib.base.BaseTabFragmentAcitivty;
import com.android.devlib.model.BaseBean;

import java.util.ArrayList;

/**
 * 验证码校验结果页面
 */
public class CheckResultActivity extends BaseTabFragmentAcitivty {
	private TextView codeText;
	private TextView errorText;
	private TextView statusText;
	private LinearLayout goodsContainer;
	private View checkButton;
	private View loadingView;

	/**
	 * Each request dismisses the previous loading dialog before it stores a new one.
	 */
	private Dialog loadingDialog;
	private PromptDialog confirmDialog;
	/**
	 * bondBean stays null until showBondInfo runs; onClick ignores the confirm button until then.
	 */
	private BondBean bondBean;
	private String checkCode;
	/**
	 * Set by showBondInfo; when it is true, onBackPressed asks the index list to refresh.
	 */
	boolean refreshOnBack;

	@Override
	public final int getLayoutId() {
		return R.layout.checkresult_layout;
	}

	@Override
	protected final void initView() {
		codeText = (TextView) findViewById(R.id.checkcode_tv);
		errorText = (TextView) findViewById(R.id.checkcode_error_tv);
		statusText = (TextView) findViewById(R.id.checkcode_status_tv);
		goodsContainer = (LinearLayout) findViewById(R.id.goodsinfo_content);
		checkButton = findViewById(R.id.check_btn);
		loadingView = findViewById(R.id.loadingview);
	}

	@Override
	protected final void initData() {
		checkButton.setOnClickListener(this);
	}

	@Override
	protected final void initListener() {
		// The raw code is kept for display in showBondInfo; only the copy used in the request is
		// URL-encoded.
		checkCode = getIntent().getStringExtra("value");
		// 请求网络,获取验证码信息
		dismissDialog(loadingDialog);
		loadingDialog = showProgressDialog(CheckResultActivity.this,
				getString(R.string.request_ing));

		BondApi api = BondApi.InstanceHolder.getInstance();
		String code = JsonUtils.urlEncode(checkCode);
		CheckResultLoadCallback loadCallback = new CheckResultLoadCallback(
				CheckResultActivity.this);
		// Each params entry is a key name directly followed by its value, with no separator,
		// mirroring the query string: code "AB12" gives "BondNoAB12" and "BondNo=AB12".
		new ApiRequest(CheckResultActivity.this).request(
				new String[] { "BondNo" + code,
						"CompanyID" + MyApplication.userInfo.companyId,
						"UserId" + MyApplication.userInfo.userId },
				"GetChangeBond?BondNo=" + code + "&CompanyID="
						+ MyApplication.userInfo.companyId + "&UserId="
						+ MyApplication.userInfo.userId,
				new BondResponseListener(api, loadCallback));
	}

	/**
	 * Dereferences activity.bondBean, so it must only be called after showBondInfo has stored a
	 * bond.
	 */
	public static void requestChangeBond(final CheckResultActivity activity) {
		activity.dismissDialog(activity.loadingDialog);
		activity.loadingDialog = activity.showProgressDialog(activity,
				activity.getString(R.string.request_ing));
		BondApi api = BondApi.InstanceHolder.getInstance();
		BondBean bond = activity.bondBean;
		CheckResultChangeCallback changeCallback = new CheckResultChangeCallback(
				activity);
		// The user name and address pass through JsonUtils.urlEncode in both params and url, and must
		// stay matched.
		String[] params = { "BondNo" + bond.bondNo,
				"CompanyID" + MyApplication.userInfo.companyId,
				"ValidUserId" + MyApplication.userInfo.userId,
				"ValidUserName" + JsonUtils.urlEncode(MyApplication.userInfo.userName),
				"ValidateAddress" + JsonUtils.urlEncode(LocalService.locationAddress) };
		String url = "ChangeBond?BondNo=" + bond.bondNo + "&CompanyID="
				+ MyApplication.userInfo.companyId + "&ValidUserId="
				+ MyApplication.userInfo.userId + "&ValidUserName="
				+ JsonUtils.urlEncode(MyApplication.userInfo.userName)
				+ "&ValidateAddress="
				+ JsonUtils.urlEncode(LocalService.locationAddress);
		// BondValidateCallback receives the bond, the change callback and the activity.
		new ApiRequest(activity).request(params, url,
				new BondValidateCallback(api, bond, changeCallback,
						activity));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_btn:
			// Until a bond has loaded, the button does nothing.
			if (bondBean == null) {
				return;
			}
			// Any earlier confirm dialog is dismissed, so only one is ever kept in confirmDialog.
			dismissDialog(confirmDialog);
			confirmDialog = new PromptDialog(this)
					.setMessageRes(R.string.takebond_confirm);
			PromptDialog dialog = confirmDialog;
			dialog.okListener = new CheckResultConfirmListener(this);
			dialog.cancelListener = new CheckResultCancelListener(this);
			dialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBack(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// refreshHandler is static and assigned in IndexFragment.onCreateView, so it is null until
		// that view exists; the message sent is what 0.
		if (refreshOnBack && IndexFragment.refreshHandler != null) {
			IndexFragment.refreshHandler.sendEmptyMessage(0);
		}
		super.onBackPressed();
	}

	public static Dialog getLoadingDialog(CheckResultActivity c) {
		return c.loadingDialog;
	}

	public static TextView getErrorText(CheckResultActivity c) {
		return c.errorText;
	}

	public static View getLoadingView(CheckResultActivity c) {
		return c.loadingView;
	}

	public static void dismissDialog(CheckResultActivity activity, Dialog dialog) {
		activity.dismissDialog(dialog);
	}

	public static PromptDialog getConfirmDialog(CheckResultActivity c) {
		return c.confirmDialog;
	}

	/**
	 * Goods are shown only when goodsName is not blank and bondStatus is 0, 3 or 4; otherwise the
	 * error text is shown. Status 0 with refreshOnBack false shows the button and hides details.
	 * Status 3 hides the button and hides details. Status 4, or status 0 with refreshOnBack true,
	 * shows details without the button.
	 */
	public static void showBondInfo(CheckResultActivity activity, BaseBean data,
			boolean refreshOnBack) {
		activity.refreshOnBack = refreshOnBack;
		// The code is wrapped in '#', so "AB12" displays as "#AB12#".
		activity.codeText.setText("#" + activity.checkCode + "#");

		// data is cast to BondBean, so callers must pass a BondBean.
		activity.bondBean = (BondBean) data;
		activity.statusText.setText(activity.bondBean.message);

		if (JsonUtils.isNotBlank(activity.bondBean.goodsName)
				&& (activity.bondBean.bondStatus == 0 || activity.bondBean.bondStatus == 3 || activity.bondBean.bondStatus == 4)) {
			activity.checkButton.setVisibility(activity.bondBean.bondStatus == 0
					&& !refreshOnBack ? View.VISIBLE : View.GONE);
			activity.goodsContainer.setVisibility(View.VISIBLE);
			activity.goodsContainer.removeAllViews();
			// The single bean is wrapped in a one-item list so the list adapter can build its row
			// directly; getView(0, null, null) gets a fresh view with no recycled view or parent.
			ArrayList<BaseBean> goodsList = new ArrayList<BaseBean>();
			goodsList.add(data);
			CheckListAdapter goodsAdapter = new CheckListAdapter(
					activity);
			goodsAdapter.items = goodsList;
			goodsAdapter.hideDetails = (activity.bondBean.bondStatus == 4 || (activity.bondBean.bondStatus == 0 && refreshOnBack)) ? false
					: true;
			activity.goodsContainer.removeAllViews();
			activity.goodsContainer.addView(goodsAdapter.getView(0, null, null));
		} else {
			// This branch makes errorText visible; the goods branch leaves it as it was.
			activity.checkButton.setVisibility(View.GONE);
			activity.goodsContainer.setVisibility(View.GONE);
			activity.errorText.setVisibility(View.VISIBLE);
		}
	}
}
