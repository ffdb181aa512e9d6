/*
 * Home tab showing a paged, pull-to-refresh list of validation records, plus a scan entry and a
 * manual code entry. onCreateView binds the views, installs the refresh listener and the static
 * refreshHandler, then loads page 1. loadList sends ValidateList for the current page with a fixed
 * size of 10 and hands the result to IndexDataCallback, tagged with the refresh mode. The static
 * accessors let the callback classes read and set loadFinished, dataList, the list view, the
 * adapter and the count view. Scan opens CaptureActivity, and a non-blank typed code opens
 * CheckResultActivity.
 */
package com.android.busmerchant.activity.checkcode;

import app.callbacks.ApiRequest;
import app.callbacks.BondListCallback;
import app.callbacks.CheckListAdapter;
import app.callbacks.IndexDataCallback;
import app.callbacks.IndexHandler;
import app.callbacks.IndexRefreshListener;
import app.callbacks.JsonUtils;
import app.callbacks.BondApi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.busmerchant.application.MyApplication;
import com.android.devlib.base.BaseFragment;
import com.android.devlib.model.BaseBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxing.CaptureActivity;

import java.util.ArrayList;

/**
 * 首页，底部点击部分由MainActivity实现
 * 
 */
public class IndexFragment extends BaseFragment {
	private TextView scanView;
	private TextView checkView;
	private TextView addressView;
	private TextView checkNumView;
	private EditText codeEdit;

	private PullToRefreshListView listView;
	private CheckListAdapter adapter;
	/**
	 * 刷新首页数据的Handler
	 */
	public static Handler refreshHandler;
	/**
	 * 加载首页Tag
	 */
	public static final String pullFromStartMode = PullToRefreshBase.Mode.PULL_FROM_START
			.toString();
	/**
	 * 加载更多Tag
	 */
	public static final String pullFromEndMode = PullToRefreshBase.Mode.PULL_FROM_END.toString();
	/**
	 * 当前页码
	 */
	int pageIndex;

	/**
	 * 加载完成标记
	 */
	private boolean loadFinished;
	/**
	 * 数据列表
	 */
	private ArrayList<BaseBean> dataList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.indexfragment_layout,
				container, false);

		scanView = (TextView) contentView.findViewById(R.id.scan_tv);
		checkView = (TextView) contentView.findViewById(R.id.check_tv);
		codeEdit = (EditText) contentView.findViewById(R.id.checkcode_editext);
		codeEdit.setHintTextColor(Color.WHITE);
		// On the 0 to 255 alpha scale, 50 leaves the edit box background mostly transparent.
		codeEdit.getBackground().setAlpha(50);
		addressView = (TextView) contentView.findViewById(R.id.addess_tv);
		addressView.setText(MyApplication.userInfo.address);
		checkNumView = (TextView) contentView.findViewById(R.id.checknum_tv);
		listView = (PullToRefreshListView) contentView
				.findViewById(R.id.check_listview);
		// BOTH enables pulling at the top to refresh and at the bottom to load more.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new CheckListAdapter(getActivity());
		listView.setAdapter(adapter);

		scanView.setOnClickListener(this);
		checkView.setOnClickListener(this);
		listView.setOnRefreshListener(new IndexRefreshListener(this));
		// 初始化首页数据UI动作,用于下拉回调刷新首页
		refreshHandler = new IndexHandler(this);
		listView.showHeader(true);
		// 页面创建即加载首页数据
		loadList(pullFromStartMode);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.scan_tv:
			intent = new Intent(getActivity(), CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.check_tv:
			String code = codeEdit.getText().toString();

			// Blank input does nothing; the keyboard is hidden only when some view has focus and a
			// window token.
			if (JsonUtils.isNotBlank(code)) {
				// 关闭软键盘
				Activity activity = getActivity();
				View currentFocus = activity.getCurrentFocus();
				if (currentFocus != null
						&& currentFocus.getWindowToken() != null) {
					((InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(
									currentFocus.getWindowToken(), 0);
				}
				// The code is passed unencoded; CheckResultActivity encodes it for its own
				// request.
				startActivity(new Intent(getActivity(),
						CheckResultActivity.class).putExtra("value", code));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param topReleshFlag
	 *            顶部下拉刷新标记,PullToRefreshBase.Mode.PULL_FROM_START表示刷新首页,
	 *            PullToRefreshBase.Mode.PULL_FROM_END表示刷新更多
	 */
	private void loadList(final String topReleshFlag) {
		// A start-mode load sets page 1, two end-mode loads then give 2 and 3, and another
		// start-mode load returns to 1. The index advances before the request is sent, whether or
		// not it succeeds.
		if (pullFromStartMode.equals(topReleshFlag)) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}

		// loadFinished is cleared for every request; setLoadFinished is the only place that sets
		// it true again.
		loadFinished = false;
		BondApi api = BondApi.InstanceHolder.getInstance();
		FragmentActivity activity = getActivity();
		IndexDataCallback dataCallback = new IndexDataCallback(this,
				topReleshFlag);
		// Same key-plus-value format as the query string: page 2 gives "PageIndex2" alongside
		// "PageIndex=2".
		String[] params = { "PageIndex" + pageIndex, "PageSize10",
				"UserId" + MyApplication.userInfo.userId };
		String url = "ValidateList?PageIndex=" + pageIndex + "&PageSize=10&UserId="
				+ MyApplication.userInfo.userId;
		new ApiRequest(activity).request(params, url, new BondListCallback(
				api, dataCallback));
	}
	
	/**
	 * Static accessors through which outside callback classes read and update this fragment's
	 * private state.
	 */
	public static boolean isLoadFinished(IndexFragment fragment){
		return fragment.loadFinished;
	}
	
	public static void setLoadFinished(IndexFragment fragment){
		fragment.loadFinished = true;
	}
	
	/**
	 * Stores the given list reference itself as dataList.
	 */
	public static void setDataList(IndexFragment fragment,ArrayList list){
		fragment.dataList = list;
	}
	
	public static ArrayList getDataList(IndexFragment fragment){
		return fragment.dataList;
	}
	
	/**
	 * Static entry point so outside classes can trigger the private loadList.
	 */
	public static void loadList(IndexFragment fragment,String flag){
		fragment.loadList(flag);
	}
	
	public static TextView getCheckNumView(IndexFragment fragment){
		return fragment.checkNumView;
	}
	
	public static PullToRefreshListView getListView(IndexFragment fragment){
		return fragment.listView;
	}
	
	public static CheckListAdapter getAdapter(IndexFragment fragment){
		return fragment.adapter;
	}
}
