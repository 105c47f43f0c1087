/*
 * Tests the 更多 Weibo feed and the push settings against the test server. A post in the feed opens
 * its comment list; before a Weibo sign-in both that list and a new comment fail, and after the
 * sign-in through the partner sites' page a comment and a repost with the comment box ticked both
 * appear, newest first. The push test launches MainActivity so a push user id exists, then checks
 * the server's choices on PushConfigActivity and that an unticked price-drop choice stays unticked
 * on a fresh screen. comment sends through the options menu item whose title matches the screen's
 * action, and tap clicks a preference's row and waits for its save.
 */
package com.bellelor.app.screens;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.bellelor.app.MainActivity;
import com.bellelor.app.R;
import com.bellelor.app.activity.more.PushConfigActivity;
import com.bellelor.app.activity.myaccount.LoginParterSitesActivity;
import com.bellelor.app.activity.settings.SettingsActivity;
import com.bellelor.app.activity.sina.SinaWeiBoCommentActivity;
import com.bellelor.app.activity.sina.SinaWeiBoCommentListActivity;
import com.bellelor.app.activity.sina.SinaWeiBoListActivity;
import com.bellelor.app.activity.sina.SinaWeiBoTranspondActivity;
import com.bellelor.app.notification.PushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 更多's Weibo feed, with the Weibo sign-in of the partner sites, and 设置's push settings, against the server. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest extends ScreenTestBase {

	@Test
	public void theWeiboFeedsPostsTakeThePartnersCommentsAndRepostsOnlyAfterAWeiboSignIn() throws Exception {
		final SinaWeiBoListActivity feed = Robolectric.buildActivity(SinaWeiBoListActivity.class).setup().get();
		waitFor(() -> texts(feed).contains("家电以旧换新进行中，电饭煲、电热水壶低至7折。"));
		ListView posts = (ListView) feed.findViewById(R.id.sina_weibo_list);
		posts.performItemClick(posts.getChildAt(0), 0, 0);
		Intent toComments = nextStarted(feed);
		assertEquals(SinaWeiBoCommentListActivity.class.getName(), toComments.getComponent().getClassName());
		// The intent carries the post's id under SINA_WEIBO_INFO_ID; the comment screens below
		// reuse this intent to find the post.
		assertEquals("3500000000000001", toComments.getStringExtra(SinaWeiBoListActivity.SINA_WEIBO_INFO_ID));
		// without a Weibo sign-in Weibo answers neither the comments nor a comment
		final SinaWeiBoCommentListActivity unsigned = Robolectric.buildActivity(SinaWeiBoCommentListActivity.class,
				toComments).setup().get();
		// Without a sign-in the list shows the general web error text instead of comments.
		waitFor(() -> texts(unsigned).contains(unsigned.getString(R.string.web_io_error_message)));
		comment(Robolectric.buildActivity(SinaWeiBoCommentActivity.class, toComments).setup().get(), "好活动");
		// The refused comment is reported by a toast saying the Weibo authorisation has expired.
		waitFor(() -> "新浪微博授权已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

		LoginParterSitesActivity partners = Robolectric.buildActivity(LoginParterSitesActivity.class).setup().get();
		// Following the partner link for type=sina signs in with Weibo and stores the Weibo user's
		// name under "user_sina_name" in the "CustomerInfo" preferences.
		followPartnerLink(partners, server.root() + "m/Customer/appunionLogin.aspx?type=sina");
		String partner = partners.getSharedPreferences("CustomerInfo", 0).getString("user_sina_name", null);
		// The controller is kept so the list can be paused and resumed later to reload it.
		ActivityController<SinaWeiBoCommentListActivity> list = Robolectric.buildActivity(
				SinaWeiBoCommentListActivity.class, toComments).setup();
		final SinaWeiBoCommentListActivity comments = list.get();
		final ListView shown = (ListView) comments.findViewById(R.id.tsina_comment_list);
		RoboMenuItem create = new RoboMenuItem(R.id.tsina_comment_list);
		// The create-comment title is set on the item so the screen's handler takes it as its own
		// create action.
		create.setTitle(comments.getString(R.string.sina_weibo_create_comment));
		comments.onOptionsItemSelected(new MenuItemWrapper(create));
		SinaWeiBoCommentActivity write = Robolectric.buildActivity(SinaWeiBoCommentActivity.class,
				nextStarted(comments)).setup().get();
		comment(write, "好活动");
		waitFor(() -> write.isFinishing());
		// A sent comment finishes the screen and toasts "评论成功".
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming makes the list fetch the comments again.
		list.pause().resume();
		// The one new comment shows with the partner's Weibo name beside it.
		waitFor(() -> shown.getAdapter().getCount() == 1 && texts(comments).containsAll(List.of(partner, "好活动")));

		posts.getChildAt(0).findViewById(R.id.sina_weibo_transpond).performClick();
		final SinaWeiBoTranspondActivity repost = Robolectric.buildActivity(SinaWeiBoTranspondActivity.class,
				nextStarted(feed)).setup().get();
		((EditText) repost.findViewById(R.id.tsina_transpond_content)).setText("转给大家看看");
		((CheckBox) repost.findViewById(R.id.tsina_transpond_checkbox)).setChecked(true);
		RoboMenuItem send = new RoboMenuItem(R.id.tsina_transpond_content);
		send.setTitle(repost.getString(R.string.sina_weibo_list_actionmode_transpond));
		repost.onOptionsItemSelected(new MenuItemWrapper(send));
		waitFor(() -> repost.isFinishing());
		assertEquals(repost.getString(R.string.sina_weibo_toast_message_transpond_success), ShadowToast.getTextOfLatestToast());
		final SinaWeiBoCommentListActivity again = Robolectric.buildActivity(SinaWeiBoCommentListActivity.class,
				toComments).setup().get();
		waitFor(() -> texts(again).containsAll(List.of("转给大家看看", "好活动")));
		// The repost was sent after the comment and is listed first, so the list runs newest
		// first.
		assertTrue(texts(again).indexOf("转给大家看看") < texts(again).indexOf("好活动"));
	}

	/** Writes a comment on the comment screen and sends it with its 评论. */
	private static void comment(SinaWeiBoCommentActivity screen, String text) {
		((EditText) screen.findViewById(R.id.tsina_comment_content)).setText(text);
		RoboMenuItem send = new RoboMenuItem(R.id.tsina_comment_content);
		send.setTitle(screen.getString(R.string.sina_weibo_list_actionmode_comment));
		screen.onOptionsItemSelected(new MenuItemWrapper(send));
	}

	@Test
	public void pushSettingsShowTheServersChoicesAndKeepAChange() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();   // the launch binds the push service
		// The push settings need the push user id, which the launch fetches asynchronously.
		waitFor(() -> PushConfig.getInstance().getBaiduUserId() != null);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The second preference on the settings screen opens the push configuration.
		Intent toPush = settings.getPreferenceScreen().getPreference(1).getIntent();
		assertEquals(PushConfigActivity.class.getName(), toPush.getComponent().getClassName());

		final PushConfigActivity push = Robolectric.buildActivity(PushConfigActivity.class, toPush).setup().get();
		// The preferences are added only after the server's choices arrive, so the test waits for
		// "pricedown" to exist.
		waitFor(() -> push.findPreference("pricedown") != null);
		assertTrue(((CheckBoxPreference) push.findPreference("receive_msg")).isChecked());
		assertFalse(((CheckBoxPreference) push.findPreference("night_not_disturb")).isChecked());
		CheckBoxPreference priceDrops = (CheckBoxPreference) push.findPreference("pricedown");
		assertEquals("降价提醒", priceDrops.getTitle());
		assertTrue(priceDrops.isChecked());
		// The tap unticks price drops and saves the change.
		tap(push, priceDrops);

		// A fresh screen reads the choices back from the server, so an unticked box here shows the
		// change was kept and the other choices were left ticked.
		final PushConfigActivity again = Robolectric.buildActivity(PushConfigActivity.class, toPush).setup().get();
		waitFor(() -> again.findPreference("pricedown") != null);
		assertFalse(((CheckBoxPreference) again.findPreference("pricedown")).isChecked());
		assertTrue(((CheckBoxPreference) again.findPreference("order")).isChecked());
	}

	/** Taps a preference's row and waits for its save (the loading dialog) to end. */
	private static void tap(PreferenceActivity screen, CheckBoxPreference preference) throws Exception {
		ListView list = screen.getListView();
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Rows are matched by identity with the preference object, not by title or key.
			if (rows.getItem(i) == preference) {
				// performItemClick with a null view still reaches the list's item listener with
				// that position.
				list.performItemClick(null, i, i);
			}
		}
		// The save shows a loading dialog; the tap is over once no dialog exists or the latest one
		// is hidden.
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
				|| !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}
}
