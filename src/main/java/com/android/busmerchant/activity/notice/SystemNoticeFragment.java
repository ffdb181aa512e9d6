/*
 * Same paged notice list as the company tab, but for system notices: it uses its own layout and
 * list view, registers SystemNoticeRefreshListener, and requests with type 1 through
 * SystemNoticeDataCallback. Page 1 loads when the view is created; outside callers use
 * requestNotices and the static accessors to drive paging and read the list, adapter, flag and
 * stored notices.
 */
package com.android.busmerchant.activity.notice;

import app.callbacks.SystemNoticeDataCallback;
import app.callbacks.SystemNoticeRefreshListener;
import app.callbacks.NoticeListAdapter;
import app.callbacks.PullModes;
import app.callbacks.VersionApi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.busmerchant.R;
import com.android.devlib.base.BaseFragment;
import com.android.devlib.model.BaseBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 系统通知消息
 *
 */
public class SystemNoticeFragment extends BaseFragment {

	/*****************以下是变量声明*******************/
	private PullToRefreshListView	listView;				// 通知列表
	private NoticeListAdapter		adapter;				// 通知列表适配器
	private boolean					loadFinished;				// 加载状态标记
	private ArrayList<BaseBean>		noticeList;          	// 通知列表集合
	/**
	 * Package-private, 0 until the first load and 1-based after it.
	 */
	int							pageIndex;				// 分页

	public static PullToRefreshListView getListView(SystemNoticeFragment fragment) {
		return fragment.listView;
	}

	public static NoticeListAdapter getAdapter(SystemNoticeFragment fragment) {
		return fragment.adapter;
	}

	public static boolean isLoadFinished(SystemNoticeFragment fragment) {
		return fragment.loadFinished;
	}

	public static void setLoadFinished(SystemNoticeFragment fragment) {
		fragment.loadFinished = true;
	}

	/**
	 * Accepts a raw ArrayList, so the element type is not checked when the field is replaced.
	 */
	public static void setNoticeList(SystemNoticeFragment fragment, ArrayList noticeList) {
		fragment.noticeList = noticeList;
	}

	public static ArrayList getNoticeList(SystemNoticeFragment fragment) {
		return fragment.noticeList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.systemnotice_layout, container, false);

		listView = (PullToRefreshListView) root.findViewById(R.id.system_listview);

		// 初始化通知下拉列表
		adapter = new NoticeListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new SystemNoticeRefreshListener(this));
		listView.showHeader(true);

		// 加载第一页通知数据
		loadNotices(null);

		return root;
	}

	public static void requestNotices(SystemNoticeFragment fragment, String requestType) {
		fragment.loadNotices(requestType);
	}

	/**
	 * 加载通知列表
	 * 
	 * @param requestType 请求类型
	 */
	private void loadNotices(String requestType) {
		// 设置当前分页页码，如果是上拉加载，则页码是现有页码+1，其他加载则是第一页
		if (PullModes.pullFromEnd.equals(requestType)) {
			// Example: a pull from the end while on page 2 requests page 3.
			pageIndex++;
		}
		else {
			pageIndex = 1;
		}
		// The flag becomes true only through setLoadFinished. The request passes 1 here and 0 in
		// CompanyNoticeFragment, keeping the two lists apart.
		loadFinished = false;
		// 调用接口,获取系统消息通知的列表数据
		VersionApi.ApiClientHolder.getInstance().loadNotices(getActivity(), 1, pageIndex, new SystemNoticeDataCallback(this, requestType));
	}

}
