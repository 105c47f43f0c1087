/*
 * Sets the system property bellelor.stubs.upgrade to a version before launch, then checks that the
 * start opens UpgradeDownloadActivity with an app download URL, that the screen prompts with that
 * version, and that accepting the prompt shows a progress dialog that closes when the download
 * ends. The property is cleared after each test, so it does not carry into other tests in the same
 * JVM.
 */
package com.bellelor.ec.upgrade;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** With the stand-in's upgrade setting, the program's start offers the newer version, which downloads. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @BeforeClass
    public static void startServer() throws IOException {
        server();
    }

    @After
    public void clearUpgrade() {
        System.clearProperty("bellelor.stubs.upgrade");
    }

    @Test
    public void theStartOffersTheNewerVersionAndDownloadsIt() throws Exception {
        // Set before launch(), because the offer is made when the program starts.
        System.setProperty("bellelor.stubs.upgrade", "2.0");
        launch();
        Intent offer = startedActivity();
        assertEquals(UpgradeDownloadActivity.class.getName(), offer.getComponent().getClassName());
        // The download URL passed in the appurl extra must end with the app's apk path.
        assertTrue(offer.getStringExtra("appurl").endsWith("/download/app.apk"));

        Robolectric.buildActivity(UpgradeDownloadActivity.class, offer).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本 2.0 已发布", String.valueOf(shadowOf(prompt).getMessage()));
        // Accepting the prompt starts the download.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> !download.isShowing()));   // closed by the download's end
    }
}
