/*
 * One Robolectric test walks the notice tab after signing in. It waits for the company notices to
 * load a first page of 10, checks a bound row and its thumbnail, pulls up to load an 11th notice,
 * and opens a notice page. It then switches to the system notices tab. Each step waits on the main
 * looper, because the lists fill only after network replies.
 */
package com.android.busmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.busmerchant.activity.MainActivity;
import com.android.busmerchant.activity.WebContentActivity;
import com.android.busmerchant.activity.notice.CompanyNoticeFragment;
import com.android.busmerchant.activity.notice.NoticeFragment;
import com.android.busmerchant.activity.notice.SystemNoticeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	/**
	 * Reads the text of a row's child by id; the child must be a TextView.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void noticeTabsShowCompanyAndSystemNoticesPageByPullAndOpenTheirPages() throws Exception {
		TestSupport.signIn(TestSupport.server());
		MainActivity main = TestSupport.start(MainActivity.class);
		((View) main.findViewById(R.id.notice_imageview).getParent()).performClick();
		TestSupport.waitFor(() -> main.currentFragment instanceof NoticeFragment && main.currentFragment.getView() != null);
		NoticeFragment notices = (NoticeFragment) main.currentFragment;
		// The company tab is expected to be the first child fragment shown.
		TestSupport.waitFor(() -> notices.currentFragment != null && notices.currentFragment.getView() != null);
		CompanyNoticeFragment company = (CompanyNoticeFragment) notices.currentFragment;
		PullToRefreshListView pull = CompanyNoticeFragment.getListView(company);
		ListView list = pull.getRefreshableView();
		TestSupport.waitFor(() -> list.getCount() == 10);

		// A null convertView makes the adapter build a fresh row for position 0, independent of
		// what is on screen.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("春节备货", text(row, R.id.notice_title_tv));
		assertEquals("2026-12-11 09:00", text(row, R.id.notice_time_tv));
		assertEquals("【摘要】春节前完成备货。", text(row, R.id.notice_content_tv));
		ImageView image = (ImageView) row.findViewById(R.id.notice_imageview);
		// Waits until the thumbnail is a decoded bitmap 64 px wide.
		TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
		// A row bound again shows the cached thumb at once, not the loading art.
		ImageView again = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.notice_imageview);
		assertEquals(64, ((BitmapDrawable) again.getDrawable()).getBitmap().getWidth());

		// Scrolls 100 px on each wait step until the list cannot scroll further down, so the pull
		// that follows starts from the end.
		TestSupport.waitFor(() -> {
			list.scrollListBy(100);
			return !list.canScrollVertically(1);
		});
		// Pulling from the end drags from y 300 to y 10 and loads the next page, which raises the
		// count from 10 to 11.
		TestSupport.pull(pull, false);
		TestSupport.waitFor(() -> list.getCount() == 11);

		// The row built for position 0 keeps its click handler, and the started intent carries the
		// notice page address in its url extra.
		row.performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://web.busapp.example/notice/11.html", page.getStringExtra("url"));

		notices.getView().findViewById(R.id.systemnotice_tv).performClick();
		TestSupport.waitFor(() -> notices.currentFragment instanceof SystemNoticeFragment && notices.currentFragment.getView() != null);
		ListView system = SystemNoticeFragment.getListView((SystemNoticeFragment) notices.currentFragment).getRefreshableView();
		TestSupport.waitFor(() -> system.getCount() == 2);
		assertEquals("新版客户端", text(system.getAdapter().getView(0, null, system), R.id.notice_title_tv));
		// Switching tabs hides the company fragment rather than removing it.
		assertTrue(company.isHidden());
	}
}
