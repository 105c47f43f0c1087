/*
 * Drives About's version check with a system property that sets the version the server reports.
 * With 2.0 the check starts UpgradeDownloadActivity with an apk URL; accepting its prompt shows a
 * progress dialog until the download ends, and the URL must serve an apk. With 1.0b the check ends
 * in the up-to-date toast. The property is cleared after each test so that it cannot reach other
 * tests.
 */
package com.bellelor.app.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.UpgradeDownloadActivity;
import com.bellelor.app.activity.more.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With the stand-in's upgrade setting, About's 检查更新 offers the newer version, which downloads. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeScreenTest extends ScreenTestBase {

	@After
	public void clearUpgrade() {
		System.clearProperty("bellelor.stubs.upgrade");
	}

	@Test
	public void checkingForUpdatesOffersTheNewerVersionAndDownloadsIt() throws Exception {
		System.setProperty("bellelor.stubs.upgrade", "2.0");
		final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.about_version_check).performClick();
		final Intent[] offer = new Intent[1];
		// The one-element array lets the lambda keep the intent it found, since a lambda cannot
		// assign a local variable.
		waitFor(() -> (offer[0] = nextStarted(about)) != null);
		assertEquals(UpgradeDownloadActivity.class.getName(), offer[0].getComponent().getClassName());
		assertTrue(offer[0].getStringExtra("appurl").endsWith("/download/app.apk"));

		// Only the dialog shown during setup is needed, so the activity itself is not kept.
		Robolectric.buildActivity(UpgradeDownloadActivity.class, offer[0]).setup();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，请更新", String.valueOf(shadowOf(prompt).getTitle()));
		assertEquals("新版本 2.0 已发布", String.valueOf(shadowOf(prompt).getMessage()));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		final Dialog download = ShadowDialog.getLatestDialog();
		// The dialog captured above is watched, not the latest one, so a later dialog cannot end
		// the wait early.
		waitFor(() -> !download.isShowing());   // closed by the download's end
		// A separate connection checks the URL apart from the app's download: status 200 and the
		// Android package MIME type.
		HttpURLConnection served = (HttpURLConnection) new URL(offer[0].getStringExtra("appurl")).openConnection();
		assertEquals(200, served.getResponseCode());
		assertEquals("application/vnd.android.package-archive", served.getContentType());
	}

	@Test
	public void aServerVersionWithALetterIsComparedWithoutACrash() throws Exception {
		System.setProperty("bellelor.stubs.upgrade", "1.0b");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.about_version_check).performClick();
		// The toast is the only outcome checked; if comparing "1.0b" threw, the toast would not
		// appear and the wait would not be met.
		waitFor(() -> "您正在使用最新版本！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
