/*
 * Tests HomeActivity against the test server: the online-service badge counts new mail, the
 * group-buying tab lists deals and filters them by type, and a like on a Guang item reaches the
 * broadcast ticker. Tabs are chosen by finding the view whose text is the tab's title and clicking
 * it. Intents passed between activities are written to a Parcel and read back, as Android would
 * carry them. titles and liked read the list adapter and the broadcast service to decide when a
 * wait has finished.
 */
package com.bellelor.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.home.HomeGuangActivity;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingInfo;
import com.bellelor.lib.entity.home.BroadcastMessage;
import com.bellelor.lib.entity.product.CSMailRequest;
import com.bellelor.lib.webservice.HomeV1Service;
import com.bellelor.lib.webservice.ProductService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home as MainActivity opens it, and its tabs chosen from the tab strip, against the server's data. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends ScreenTestBase {

	@Test
	public void signedInHomeShowsTheNewMailCount() throws Exception {
		CSMailRequest mail = new CSMailRequest();
		mail.setCustomerID(signIn("homebuyer", "secret1").getId());
		mail.setMessageBody("到货时间？");
		// The customer sends a mail through the service, and the server-side reply below is what
		// counts as new mail.
		String mailNumber = new ProductService().createEmail(mail).getMailNumber();
		// the service desk's reply is the new mail
		assertTrue(server.accounts.replyMail(mail.getCustomerID(), mailNumber, "您好，预计明天到货。"));

		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final TextView badge = (TextView) home.findViewById(R.id.home_online_service_history_num);
		// The wait also needs a product title, so the badge is checked only after home's content
		// has loaded.
		waitFor(() -> badge.getVisibility() == View.VISIBLE && texts(home).contains("晨光 X5 5G手机 8G+256G"));
		assertEquals("1", badge.getText().toString());
		// home's own badge, not a recommendation card's
		assertNull(home.findViewById(R.id.rec_module_viewflipper).findViewById(R.id.home_online_service_history_num));
	}

	@Test
	public void groupBuyingChosenFirstListsEachTypesGroupBuys() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tab(home, R.string.home_tab_group_buying);
		final ListView list = (ListView) home.findViewById(R.id.home_frag_group_buying_listView);
		// With the filter on its first entry every type's group buys are listed, in this order.
		waitFor(() -> titles(list).equals(Arrays.asList("电热水壶 百人团", "降噪耳机 限时团购")));

		final Spinner types = (Spinner) home.findViewById(R.id.home_frag_group_buying_banner_type_spinner);
		assertEquals("全部类型", texts(types).get(0));
		// Entry 2 is the third type after "全部类型"; only one group buy remains under it.
		types.setSelection(2);
		waitFor(() -> titles(list).equals(Arrays.asList("电热水壶 百人团")));
	}

	@Test
	public void aGuangLikeShowsInTheBroadcast() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tab(home, R.string.home_tab_guang);
		final AbsListView grid = (AbsListView) home.findViewById(R.id.guang_list_view);
		waitFor(() -> grid.getChildCount() > 0);
		// Clicks the first Guang item, which starts HomeGuangActivity.
		grid.performItemClick(grid.getChildAt(0), 0, 0);

		Intent toGuang = nextStarted(home);
		HomeGuangActivity guang = Robolectric.buildActivity(HomeGuangActivity.class, parceled(toGuang)).setup().get();
		String title = ((TextView) guang.findViewById(R.id.item_title)).getText().toString();
		guang.findViewById(R.id.item_like).performClick();
		// The like is first confirmed on the server through the broadcast service before the
		// result goes back to home.
		waitFor(() -> liked(title));
		guang.finish();
		// The result intent is parceled too, so home reads it as it would arrive from another
		// activity.
		shadowOf(home).receiveResult(toGuang, Activity.RESULT_OK, parceled(shadowOf(guang).getResultIntent()));
		// the ticker turns its lines over on a timer shared by all screens; the like is among the lines it holds
		final ViewGroup ticker = (ViewGroup) home.findViewById(R.id.guang_broadcast_viewswitch);
		// Any held line may be the one showing, so each child is checked for the like line ending
		// in "刚刚喜欢了" and the title.
		waitFor(() -> {
			for (int i = 0; i < ticker.getChildCount(); i++) {
				if (((TextView) ticker.getChildAt(i).findViewById(R.id.text)).getText().toString().endsWith("刚刚喜欢了" + title)) {
					return true;
				}
			}
			return false;
		});
	}

	/**
	 * Positions whose item is null are skipped, so rows without a group buy don't enter the
	 * comparison.
	 */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) != null) {
				titles.add(((UIGroupBuyingInfo) list.getItemAtPosition(i)).getGroupBuyingTitle());
			}
		}
		return titles;
	}

	private static boolean liked(String title) throws Exception {
		// Liked once any broadcast message's action target equals the title.
		for (BroadcastMessage message : new HomeV1Service().getGuangBroadcastMessages()) {
			if (message.getActionTarget().equals(title)) {
				return true;
			}
		}
		return false;
	}

	/** An intent as Android hands it to another activity: written to a parcel and read back. */
	private static Intent parceled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			// Rewinds the parcel to its start; without this the read would begin after the written
			// data.
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			// Recycled in finally, whether or not the read succeeds.
			parcel.recycle();
		}
	}

	private static void tab(Activity home, int title) throws Exception {
		// The tab strip is filled asynchronously, so the title must show before its view can be
		// found and clicked.
		waitFor(() -> texts(home).contains(home.getString(title)));
		find(home.getWindow().getDecorView(), home.getString(title)).performClick();
	}
}
