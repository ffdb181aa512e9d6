/*
 * Hosts two tabs that swap the company and system notice fragments in the R.id.content container.
 * The company fragment is created and shown first; the system fragment is created only on its
 * first tap, and both are then reused. After every click both tabs are restyled from the clicked
 * view's id.
 */
package com.android.busmerchant.activity.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.devlib.base.BaseFragment;

/**
 * 通知消息
 *
 */
public class NoticeFragment extends BaseFragment {

	/*****************以下是变量声明*******************/
	private TextView companyTab;					//公司消息tab
	private TextView systemTab;	                //系统消息
	private CompanyNoticeFragment	companyFragment;			// 公司通知消息
	private SystemNoticeFragment	systemFragment;				// 系统消息

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.notice_main_layout, container, false);

		// 查找消息tab
		companyTab = (TextView) root.findViewById(R.id.companynotice_tv);
		systemTab = (TextView) root.findViewById(R.id.systemnotice_tv);

		companyTab.setOnClickListener(this);
		systemTab.setOnClickListener(this);

		// 默认切换到公司消息通知页面
		currentFragment = companyFragment = new CompanyNoticeFragment();
		containerId = R.id.content;
		if (!getActivity().isFinishing()) {
			// The replace is skipped while the activity is finishing, and commitAllowingStateLoss
			// lets it commit even after the activity's state has been saved.
			getChildFragmentManager().beginTransaction().replace(R.id.content, currentFragment).commitAllowingStateLoss();
		}

		return root;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (v.getId()) {
		case R.id.companynotice_tv: // 公司消息
			if (companyFragment == null) {
				companyFragment = new CompanyNoticeFragment();
			}
			switchFragment(currentFragment, companyFragment);
			break;
		case R.id.systemnotice_tv: 	// 系统消息
			if (systemFragment == null) {
				systemFragment = new SystemNoticeFragment();
			}
			switchFragment(currentFragment, systemFragment);
			break;
		default:
			break;
		}

		// Example: tapping the system tab gives the left tab its unselected shape and red text and
		// the right tab its selected shape and white text; an id matching neither tab leaves both
		// unselected.
		companyTab.setBackgroundResource(id == R.id.companynotice_tv ? R.drawable.tab_left_select_shape : R.drawable.tab_left_unselect_shape);
		companyTab.setTextColor(id == R.id.companynotice_tv ? Color.WHITE : getResources().getColor(R.color.red_text_color1));
		systemTab.setBackgroundResource(id == R.id.systemnotice_tv ? R.drawable.tab_right_select_shape : R.drawable.tab_right_unselect_shape);
		systemTab.setTextColor(id == R.id.systemnotice_tv ? Color.WHITE : getResources().getColor(R.color.red_text_color1));
	}

}
