package com.bellelor.app.screens;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.bellelor.app.MainActivity;
import com.bellelor.app.R;
import com.bellelor.app.activity.more.PushConfigActivity;
import com.bellelor.app.activity.settings.SettingsActivity;
import com.bellelor.app.activity.sina.SinaWeiBoCommentListActivity;
import com.bellelor.app.activity.sina.SinaWeiBoListActivity;
import com.bellelor.app.activity.sina.SinaWeiBoTranspondActivity;
import com.bellelor.app.notification.PushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 更多's Weibo feed and 设置's push settings, against the server. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest extends ScreenTestBase {

	@Test
	public void theWeiboFeedListsTheShopsPostsWhoseCommentsAndRepostFailAsWeiboCannotBeReached() throws Exception {
		final SinaWeiBoListActivity feed = Robolectric.buildActivity(SinaWeiBoListActivity.class).setup().get();
		waitFor(() -> texts(feed).contains("家电以旧换新进行中，电饭煲、电热水壶低至7折。"));
		ListView posts = (ListView) feed.findViewById(R.id.sina_weibo_list);
		posts.performItemClick(posts.getChildAt(0), 0, 0);
		Intent toComments = nextStarted(feed);
		assertEquals(SinaWeiBoCommentListActivity.class.getName(), toComments.getComponent().getClassName());
		assertEquals("3500000000000001", toComments.getStringExtra(SinaWeiBoListActivity.SINA_WEIBO_INFO_ID));
		final SinaWeiBoCommentListActivity comments = Robolectric.buildActivity(SinaWeiBoCommentListActivity.class,
				toComments).setup().get();
		waitFor(() -> texts(comments).contains(comments.getString(R.string.web_io_error_message)));

		posts.getChildAt(0).findViewById(R.id.sina_weibo_transpond).performClick();
		SinaWeiBoTranspondActivity repost = Robolectric.buildActivity(SinaWeiBoTranspondActivity.class,
				nextStarted(feed)).setup().get();
		((EditText) repost.findViewById(R.id.tsina_transpond_content)).setText("好活动");
		RoboMenuItem send = new RoboMenuItem(R.id.tsina_transpond_content);
		send.setTitle(repost.getString(R.string.sina_weibo_list_actionmode_transpond));
		repost.onOptionsItemSelected(new MenuItemWrapper(send));
		waitFor(() -> repost.getString(R.string.sina_weibo_toast_message_transpond_false).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pushSettingsShowTheServersChoicesAndKeepAChange() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();   // the launch binds the push service
		waitFor(() -> PushConfig.getInstance().getBaiduUserId() != null);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Intent toPush = settings.getPreferenceScreen().getPreference(1).getIntent();
		assertEquals(PushConfigActivity.class.getName(), toPush.getComponent().getClassName());

		final PushConfigActivity push = Robolectric.buildActivity(PushConfigActivity.class, toPush).setup().get();
		waitFor(() -> push.findPreference("pricedown") != null);
		assertTrue(((CheckBoxPreference) push.findPreference("receive_msg")).isChecked());
		assertFalse(((CheckBoxPreference) push.findPreference("night_not_disturb")).isChecked());
		CheckBoxPreference priceDrops = (CheckBoxPreference) push.findPreference("pricedown");
		assertEquals("降价提醒", priceDrops.getTitle());
		assertTrue(priceDrops.isChecked());
		tap(push, priceDrops);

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
			if (rows.getItem(i) == preference) {
				list.performItemClick(null, i, i);
			}
		}
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
				|| !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}
}
