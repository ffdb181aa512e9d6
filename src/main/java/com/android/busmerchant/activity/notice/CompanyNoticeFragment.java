/*
 * Shows company notices in a pull-to-refresh list that loads page 1 when its view is created and
 * can page further. A refresh listener and a data callback, both built with this fragment, reach
 * the list view, adapter, load flag and stored notice list through the static accessors, and ask
 * for more data through requestNotices. pageIndex is the only paging state: a pull from the end
 * advances it, and every other request type resets it to 1.
 */
package com.android.busmerchant.activity.notice;

import app.callbacks.CompanyNoticeDataCallback;
import app.callbacks.CompanyNoticeRefreshListener;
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
 * 公司通知消息
 *
 */
public class CompanyNoticeFragment extends BaseFragment {

	/*****************以下是变量声明*******************/
	private PullToRefreshListView	listView;				// 通知列表
	private NoticeListAdapter		adapter;				// 通知列表适配器
	private boolean					loadFinished;				// 加载状态标记
	private ArrayList<BaseBean>		noticeList;          	// 通知列表集合
	/**
	 * Package-private and starting at 0; the first loadNotices call sets it to 1.
	 */
	int							pageIndex;				// 分页

	public static PullToRefreshListView getListView(CompanyNoticeFragment fragment) {
		return fragment.listView;
	}

	public static NoticeListAdapter getAdapter(CompanyNoticeFragment fragment) {
		return fragment.adapter;
	}

	public static boolean isLoadFinished(CompanyNoticeFragment fragment) {
		return fragment.loadFinished;
	}

	public static void setLoadFinished(CompanyNoticeFragment fragment) {
		fragment.loadFinished = true;
	}

	public static void setNoticeList(CompanyNoticeFragment fragment, ArrayList noticeList) {
		fragment.noticeList = noticeList;
	}

	public static ArrayList getNoticeList(CompanyNoticeFragment fragment) {
		return fragment.noticeList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.companynotice_layout, container, false);

		listView = (PullToRefreshListView) root.findViewById(R.id.company_listview);

		// 初始化通知下拉列表
		adapter = new NoticeListAdapter(getActivity());
		listView.setAdapter(adapter);
		// Mode.BOTH lets the list be pulled from either end, so the listener can ask for a reload
		// or for the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new CompanyNoticeRefreshListener(this));
		listView.showHeader(true);

		// 加载第一页通知数据
		loadNotices(null);

		return root;
	}

	public static void requestNotices(CompanyNoticeFragment fragment, String requestType) {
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
			// Example: after the first load on page 1, two pulls from the end request pages 2 and
			// 3; any other type then goes back to 1.
			pageIndex++;
		}
		else {
			pageIndex = 1;
		}
		// setLoadFinished is the only way the flag becomes true again. The request below passes 0
		// where SystemNoticeFragment passes 1, which is what separates the two lists.
		loadFinished = false;
		// 调用接口,获取新闻通知列表数据
		VersionApi.ApiClientHolder.getInstance().loadNotices(getActivity(), 0, pageIndex, new CompanyNoticeDataCallback(this, requestType));
	}

}
