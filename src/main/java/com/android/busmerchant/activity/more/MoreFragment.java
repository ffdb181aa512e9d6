/*
 * Builds the page that shows the installed version name and reacts to taps on a service phone row,
 * an update check row and a logout row. Each tap passes the dialog kept from the previous tap of
 * that kind to dismissDialog, builds a new one and stores it in a field. The listeners and the
 * load callback are constructed with this fragment, and static accessors expose its private
 * dialogs to code outside the class. onInitLoaded hands a loaded InitBean's version info, the
 * activity and the handler to the update checker, and shows a load error toast whenever that path
 * does not return early.
 */
package com.android.busmerchant.activity.more;

import app.callbacks.MoreHandler;
import app.callbacks.MoreLoadCallback;
import app.callbacks.MoreLogoutListener;
import app.callbacks.MoreServiceCancelListener;
import app.callbacks.MoreServiceCallListener;
import app.callbacks.MoreLogoutCancelListener;
import app.callbacks.PromptDialog;
import app.callbacks.UpdateChecker;
import app.callbacks.AppUtil;
import app.callbacks.VersionApi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.busmerchant.R;
import com.android.busmerchant.model.InitBean;
import com.android.devlib.base.BaseFragment;
import com.android.devlib.model.BaseBean;

/**
 * 更多页
 *
 */
public class MoreFragment extends BaseFragment {

	/*****************以下是控件变量声明*******************/
	private View				telLayout;									// 服务电话面板
	private View				logoutView;									// 退出登录面板
	private TextView			versionView, currentVersionView;			// 当前版本信息面板

	/*****************以下是对话框变量声明*******************/
	public PromptDialog		telDialog;									// 电话拨打确认对话框
	private PromptDialog		logoutDialog;								// 退出登录确认对话框
	private Dialog				updateDialog;								// 检查更新进度框

	/**
	 * Created with this fragment when the instance is built, and handed to the update checker in
	 * onInitLoaded.
	 */
	Handler handler			= new MoreHandler(this);

	/**
	 * Static wrapper over the inherited dismissDialog, usable where only a Dialog reference and no
	 * fragment instance is at hand.
	 */
	public static void closeDialog(Dialog dialog) {
		dismissDialog(dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.more_layout, container, false);

		versionView = (TextView) root.findViewById(R.id.version_tv);
		currentVersionView = (TextView) root.findViewById(R.id.currentversion_tv);
		telLayout = root.findViewById(R.id.tel_layout);
		logoutView = root.findViewById(R.id.logout_tv);

		telLayout.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		root.findViewById(R.id.updateversion_layout).setOnClickListener(this);

		versionView.setText("Version " + AppUtil.getVersionName(getActivity()));
		currentVersionView.setText("V" + AppUtil.getVersionName(getActivity()));

		return root;
	}

	public static PromptDialog getLogoutDialog(MoreFragment fragment) {
		return fragment.logoutDialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel_layout: // 服务电话
			// The old dialog goes to dismissDialog before the field is overwritten, so repeated
			// taps do not leave an earlier dialog without a reference.
			dismissDialog(telDialog);
			telDialog = new PromptDialog(getActivity());
			telDialog.message = getString(R.string.dial_confirm) + "4001234567";
			telDialog.okListener = new MoreServiceCallListener(this);
			telDialog.cancelListener = new MoreServiceCancelListener(this);
			telDialog.show();
			break;
		case R.id.updateversion_layout: // 检查更新
			dismissDialog(updateDialog);
			ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.checkupdate_ing));
			dialog.setCancelable(true);
			// Back can cancel the progress dialog, but a touch outside it cannot.
			dialog.setCanceledOnTouchOutside(false);
			updateDialog = dialog;
			VersionApi.ApiClientHolder.getInstance().checkVersion(getActivity(), new MoreLoadCallback(this));
			break;
		case R.id.logout_tv: // 退出登录
			dismissDialog(logoutDialog);
			logoutDialog = new PromptDialog(getActivity());
			logoutDialog.setMessageRes(R.string.logout_confirm);
			logoutDialog.okListener = new MoreLogoutListener(this);
			logoutDialog.cancelListener = new MoreLogoutCancelListener(this);
			logoutDialog.show();
			break;
        default:
            break;
		}
	}

	public static Dialog getUpdateDialog(MoreFragment fragment) {
		return fragment.updateDialog;
	}

	/**
	 * 处理初始化数据，有版本信息时交给升级检查，否则提示加载失败
	 */
	public static void onInitLoaded(MoreFragment fragment, BaseBean bean) {
		// A null bean, a null versionInfo, or checkUpdate returning false all fall through to the
		// load error toast.
		if (bean != null) {
			// The cast assumes the bean is an InitBean; any other BaseBean subtype throws
			// ClassCastException.
			InitBean initBean = (InitBean) bean;
			if (initBean.versionInfo != null) {
				// forceUpdate is set to "0" before the check, whatever value arrived.
				initBean.versionInfo.forceUpdate = "0";
				if (UpdateChecker.UpdateCheckerHolder.getInstance().checkUpdate(fragment.getActivity(), initBean.versionInfo, fragment.handler)) {
					return;
				}
			}
		}
		Toast.makeText(fragment.getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
	}
}
