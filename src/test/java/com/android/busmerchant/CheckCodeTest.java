/*
 * Robolectric tests of the bond check flow against a local merchant server. Before each test the
 * suite signs in, starts the main activity and waits for the index fragment's view. A code is
 * typed into the index field, and clicking check must start the check-result screen with the code
 * as the value extra; the test then starts that screen itself. Assertions cover the list, the
 * shown counts and status and, after a check, the status stored on the server.
 */
package com.android.busmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.busmerchant.activity.MainActivity;
import com.android.busmerchant.activity.checkcode.CheckResultActivity;
import com.android.busmerchant.activity.checkcode.IndexFragment;
import com.android.busmerchant.service.LocalService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import merchantserver.MerchantServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckCodeTest {

	private MerchantServer server;
	private MainActivity main;
	private IndexFragment index;

	@Before
	public void signIn() throws Exception {
		server = TestSupport.server();
		TestSupport.signIn(server);
		main = TestSupport.start(MainActivity.class);
		// Waits until the first fragment exists and has a view, because the list and fields are
		// read through that view.
		TestSupport.waitFor(() -> main.currentFragment != null && main.currentFragment.getView() != null);
		index = (IndexFragment) main.currentFragment;
	}

	private ListView list() {
		return IndexFragment.getListView(index).getRefreshableView();
	}

	private String firstCode() {
		// Builds row 0 straight from the adapter, so the check works even if that row is not laid
		// out.
		return ((TextView) list().getAdapter().getView(0, null, list()).findViewById(R.id.changecode_tv)).getText().toString();
	}

	private CheckResultActivity check(String code) throws Exception {
		((TextView) index.getView().findViewById(R.id.checkcode_editext)).setText(code);
		index.getView().findViewById(R.id.check_tv).performClick();
		// Robolectric records the started intent but does not launch it, so the intent is checked
		// here and then started explicitly.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(code, intent.getStringExtra("value"));
		return TestSupport.start(intent);
	}

	private void scrollToEnd(int direction) {
		TestSupport.waitFor(() -> {
			// Scrolls 100 pixels at a time until the list cannot move further that way, where a
			// pull gesture applies. Direction 1 goes down to the end and -1 goes up to the top.
			list().scrollListBy(direction * 100);
			return !list().canScrollVertically(direction);
		});
	}

	@Test
	public void indexShowsTheClerksCheckedCodesAndPagesByPulling() {
		// The first page holds 10 rows; the seeded data gives this clerk 12 checked codes, newest
		// first, starting with 70000012.
		TestSupport.waitFor(() -> list().getCount() == 10);
		View root = index.getView();
		assertEquals("幸福超市人民路店", ((TextView) root.findViewById(R.id.addess_tv)).getText().toString());
		assertEquals("12", ((TextView) root.findViewById(R.id.checknum_tv)).getText().toString());
		assertEquals("70000012", firstCode());

		PullToRefreshListView pull = IndexFragment.getListView(index);
		// scrolled to the end, a pull up loads the next page
		scrollToEnd(1);
		// A pull with false loads the next page, bringing the list to 12 rows; a pull with true
		// later refreshes it back to the first 10.
		TestSupport.pull(pull, false);
		TestSupport.waitFor(() -> list().getCount() == 12);

		scrollToEnd(-1);
		TestSupport.pull(pull, true);
		TestSupport.waitFor(() -> list().getCount() == 10);
	}

	@Test
	public void checkingAnUnusedCodeMarksItUsedAndTheListReloadsOnBack() throws Exception {
		// Sets the address the location service would have found, because the check submits it and
		// the result screen shows it.
		LocalService.locationAddress = "人民路12号";
		CheckResultActivity result = check("80000001");
		View button = result.findViewById(R.id.check_btn);
		TestSupport.waitFor(() -> button.getVisibility() == View.VISIBLE);
		List<String> texts = TestSupport.texts(result.findViewById(R.id.goodsinfo_content));
		assertTrue(texts.toString(), texts.contains("矿泉水一箱") && texts.contains("300.0积分"));

		button.performClick();
		// Confirms in the latest dialog, which sends the check request.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		TestSupport.waitFor(() -> button.getVisibility() == View.GONE);
		texts = TestSupport.texts(result.findViewById(R.id.goodsinfo_content));
		assertTrue(texts.toString(), texts.contains("clerk1(张三)") && texts.contains("人民路12号"));
		// Status 4 on the server is the used state listed in BondBean's status values.
		assertEquals("4", server.find("bond", "no", "80000001").get("status"));

		// Waits for the list first, so that the following wait sees the reload caused by going
		// back and not the initial load.
		TestSupport.waitFor(() -> list().getCount() == 10);
		result.onBackPressed();
		// Going back reloads the list, so the code just checked comes first and the count rises
		// from 12 to 13.
		TestSupport.waitFor(() -> "80000001".equals(firstCode()));
		assertEquals("13", ((TextView) index.getView().findViewById(R.id.checknum_tv)).getText().toString());
	}

	@Test
	public void usedUnknownAndBlankCodes() throws Exception {
		// 70000001 is already used, so its details show with the check time and no check button.
		CheckResultActivity used = check("70000001");
		TestSupport.waitFor(() -> used.findViewById(R.id.goodsinfo_content).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, used.findViewById(R.id.check_btn).getVisibility());
		assertTrue(TestSupport.texts(used.findViewById(R.id.goodsinfo_content)).contains("2026-11-02 08:01:00"));

		// An unknown code shows the error text and hides the goods info.
		CheckResultActivity unknown = check("99999999");
		TestSupport.waitFor(() -> unknown.findViewById(R.id.checkcode_error_tv).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, unknown.findViewById(R.id.goodsinfo_content).getVisibility());

		// Clearing the intents started earlier lets the null check prove that a blank code starts
		// nothing.
		shadowOf(main).clearNextStartedActivities();
		((TextView) index.getView().findViewById(R.id.checkcode_editext)).setText("  ");
		index.getView().findViewById(R.id.check_tv).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
