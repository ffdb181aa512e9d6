/*
 * Hosts a four-tab bottom bar whose click handlers swap fragments into the R.id.content container.
 * initListener installs the index fragment as both the first and the current fragment, and records
 * the container id that the inherited switchFragment works with. Each tab handler highlights its
 * icon, creates its fragment only on first use and then switches from whatever fragment is
 * current. Leaving the app takes two back presses within two seconds.
 */
package com.android.busmerchant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.busmerchant.R;
import com.android.busmerchant.activity.checkcode.IndexFragment;
import com.android.busmerchant.activity.more.MoreFragment;
import com.android.busmerchant.activity.notice.NoticeFragment;
import com.android.busmerchant.activity.shop.ShopFragment;
import com.android.busmerchant.application.MyApplication;
import com.android.devlib.base.BaseTabFragmentAcitivty;

/**
 * 首页
 */
public class MainActivity extends BaseTabFragmentAcitivty {
	/**
	 * The four tab icons; updateTabSelection gives each one either its select or its unselect
	 * background.
	 */
	private ImageView mainImage;
	private ImageView noticeImage;
	private ImageView shopImage;
	private ImageView moreImage;

	/**
	 * Each fragment is created on its first tap and kept, so returning to a tab reuses the same
	 * instance.
	 */
	private IndexFragment indexFragment;
	private NoticeFragment noticeFragment;
	private ShopFragment shopFragment;
	private MoreFragment moreFragment;

	@Override
	public final int getLayoutId() {
		return R.layout.main_layout;
	}

	@Override
	protected final void initView() {
		mainImage = (ImageView) findViewById(R.id.main_imageview);
		noticeImage = (ImageView) findViewById(R.id.notice_imageview);
		shopImage = (ImageView) findViewById(R.id.shop_imageview);
		moreImage = (ImageView) findViewById(R.id.more_imageview);
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void initListener() {
		// currentFragment and containerId are inherited fields and must be set here before any tab
		// handler passes currentFragment to switchFragment.
		currentFragment = indexFragment = new IndexFragment();
		containerId = R.id.content;
		// The transaction is skipped if the activity is already finishing; commitAllowingStateLoss
		// lets it commit even after state has been saved.
		if (!isFinishing()) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content, indexFragment)
					.commitAllowingStateLoss();
		}
	}

	public void onMain(View v) {
		updateTabSelection(0);
		if (indexFragment == null) {
			indexFragment = new IndexFragment();
		}
		switchFragment(currentFragment, indexFragment);
	}

	public void onNotice(View v) {
		updateTabSelection(1);
		if (noticeFragment == null) {
			noticeFragment = new NoticeFragment();
		}
		switchFragment(currentFragment, noticeFragment);
	}

	public void onShop(View v) {
		updateTabSelection(2);
		if (shopFragment == null) {
			shopFragment = new ShopFragment();
		}
		switchFragment(currentFragment, shopFragment);
	}

	public void onMore(View v) {
		updateTabSelection(3);
		if (moreFragment == null) {
			moreFragment = new MoreFragment();
		}
		switchFragment(currentFragment, moreFragment);
	}

	/**
	 * Exactly one icon gets its select drawable, e.g. index 2 selects shopImage and leaves the
	 * other three unselected; an index outside 0..3 leaves all four unselected.
	 */
	private void updateTabSelection(int index) {
		mainImage.setBackgroundResource(index == 0 ? R.drawable.menu_1_select
				: R.drawable.menu_1_unselect);
		noticeImage.setBackgroundResource(1 == index ? R.drawable.menu_2_select
				: R.drawable.menu_2_unselect);
		shopImage.setBackgroundResource(2 == index ? R.drawable.menu_3_select
				: R.drawable.menu_3_unselect);
		moreImage.setBackgroundResource(3 == index ? R.drawable.menu_4_select
				: R.drawable.menu_4_unselect);
	}

	/**
	 * 两次点击退出控制
	 */
	long lastBackTime;

	@Override
	public void onBackPressed() {
		// lastBackTime starts at 0, so the first press always shows the toast; a second press 1500
		// ms later calls finishApp, while one 2500 ms later only shows the toast again and
		// restarts the window.
		if (System.currentTimeMillis() - lastBackTime < 2000) {
			MyApplication.finishApp(this);
		} else {
			Toast.makeText(this, R.string.double_click_exit, Toast.LENGTH_SHORT)
					.show();
			lastBackTime = System.currentTimeMillis();
		}
	}
}
