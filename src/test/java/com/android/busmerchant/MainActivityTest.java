/*
 * Robolectric test of the main screen's tab bar. After signing in it taps each tab in turn, waits
 * for that tab's fragment to become current and visible, and ends back on the index tab. It then
 * checks that one back press keeps the activity open and a second finishes it.
 */
package com.android.busmerchant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.android.busmerchant.activity.MainActivity;
import com.android.busmerchant.activity.checkcode.IndexFragment;
import com.android.busmerchant.activity.more.MoreFragment;
import com.android.busmerchant.activity.notice.NoticeFragment;
import com.android.busmerchant.activity.shop.ShopFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Fails unless the fragment of that type comes to be shown. */
	private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
		// Waits instead of asserting once, so the fragment switch can complete first.
		TestSupport.waitFor(() -> type.isInstance(main.currentFragment) && main.currentFragment.isVisible());
	}

	/**
	 * Clicks the icon's parent, the tab container, rather than the icon itself.
	 */
	private static void tab(MainActivity main, int iconId) {
		((View) main.findViewById(iconId).getParent()).performClick();
	}

	@Test
	public void eachTabShowsItsFragmentAndTwoBacksExit() throws Exception {
		TestSupport.signIn(TestSupport.server());
		MainActivity main = TestSupport.start(MainActivity.class);
		assertShown(main, IndexFragment.class);
		tab(main, R.id.notice_imageview);
		assertShown(main, NoticeFragment.class);
		tab(main, R.id.shop_imageview);
		assertShown(main, ShopFragment.class);
		tab(main, R.id.more_imageview);
		assertShown(main, MoreFragment.class);
		tab(main, R.id.main_imageview);
		assertShown(main, IndexFragment.class);

		// The first back press alone must not finish the activity; the second, wrapped in
		// expectExit, must.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		TestSupport.expectExit(main::onBackPressed);
		assertTrue(main.isFinishing());
	}
}
