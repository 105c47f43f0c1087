/*
 * Signs in through the program's screens under Robolectric and checks what is kept:
 * AccountManager's signed-in state and customer id, and the CustomerID record in PreferenceStore.
 * Accounts are made on the server first, either by customer(...), whose first element is the
 * customer id and which gives a phone, or by a raw POST to customers, which gives no phone. The
 * tests cover a normal sign-in, a reply that arrives after the user has left the screen, a wrong
 * password, an account with no phone, and QQ sign-in on its first and second use. The server
 * starts once for the class, before launch.
 */
package com.bellelor.ec.sign;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.personal.PersonalFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Signing in as the program leads there: personal tab -> 登录/注册 -> SignFragment -> 老用户登录 -> EmailLoginFragment
 * with account and password, or SignFragment's QQ sign-in, against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // before the application starts: it reads the server's root then
        server();
    }

    /**
     * Scans every message Robolectric has captured from the log and reports whether any contains
     * the text; items with a null message are skipped.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signedInTheAccountIsKeptAndThePersonalTabShowsTheCustomer() throws Exception {
        // This account has a phone, so signing in completes instead of leading to the binding
        // screen.
        String id = customer("ann", "secret1", "13800000001")[0];
        NewHomeActivity activity = launch();
        submit(openEmailLogin(activity), "ann", "secret1");
        TextView name = fragment(activity, PersonalFragment.class).getView().findViewById(R.id.tv_login);

        // Both the name and its visibility are checked, so a name set on a hidden view does not
        // count.
        assertTrue(await(() -> "ann".contentEquals(name.getText()) && name.isShown()));
        assertTrue(AccountManager.isSignedIn());
        assertEquals(id, AccountManager.getInstance().getCustomInfo().getId());
        // The same id must also be stored under the CustomerID key.
        assertEquals(id, PreferenceStore.getStringRecord(activity, "CustomerID"));
    }

    @Test
    public void aReplyThatComesAfterTheUserLeftTheSignInScreenStillKeepsTheCustomer() throws Exception {
        String id = customer("ivy", "secret9", "13800000009")[0];
        NewHomeActivity activity = launch();
        submit(openEmailLogin(activity), "ivy", "secret9");
        // back before the server answers: the reply reaches a sign-in screen that is gone
        activity.onBackPressed();

        // Waits for both the login screen to be gone and the account to be signed in.
        assertTrue(await(() -> fragment(activity, EmailLoginFragment.class) == null && AccountManager.isSignedIn()));
        settle();
        // After settle(), the record must still have been written, even though the screen that
        // made the request is gone.
        assertEquals(id, PreferenceStore.getStringRecord(activity, "CustomerID"));
    }

    @Test
    public void aWrongPasswordReportsTheServersCodeAndMessageAndKeepsTheScreen() throws Exception {
        // An account with only a name, a password and an email; the password submitted below
        // differs from it.
        call("POST", "customers", "application/x-www-form-urlencoded", "name=bob&password=secret2&email=bob@example.com", null);
        NewHomeActivity activity = launch();
        EmailLoginFragment login = openEmailLogin(activity);
        submit(login, "bob", "wrong");

        // the error listener logs (and toasts) the server's code and description as one text
        assertTrue(await(() -> logged("103账号或密码错误")));
        // The login screen stays visible and nothing is signed in.
        assertTrue(login.isVisible());
        assertFalse(AccountManager.isSignedIn());
    }

    @Test
    public void anAccountWithoutAPhoneIsSentToBindOneAndNotKept() throws Exception {
        // No phone is given, so the sign-in must lead to BindingNumberFragment and keep nothing.
        call("POST", "customers", "application/x-www-form-urlencoded", "name=cat&password=secret3&email=cat@example.com", null);
        NewHomeActivity activity = launch();
        submit(openEmailLogin(activity), "cat", "secret3");

        assertTrue(await(() -> fragment(activity, BindingNumberFragment.class) != null));
        assertFalse(AccountManager.isSignedIn());
    }

    @Test
    public void aFirstQqSignInBindsAPhoneAndTheNextGoesStraightIn() throws Exception {
        NewHomeActivity activity = launch();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package under this name with the shadow package manager, so it counts as
        // installed before the QQ button is tapped.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        openSign(activity).getView().findViewById(R.id.qq_login).performClick();
        assertTrue(await(() -> fragment(activity, BindingNumberFragment.class) != null));

        BindingNumberFragment binding = fragment(activity, BindingNumberFragment.class);
        View screen = binding.getView();
        ((EditText) screen.findViewById(R.id.edt_phonenumber)).setText("13800003301");
        // The text code for this phone comes from textCode, around the steps that confirm the
        // picture code.
        String code = textCode("13800003301", () -> {
            screen.findViewById(R.id.tv_code).performClick();
            // the picture code's dialog (a loading one shows while it is fetched)
            assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_code_content) != null));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The expected picture code is read by reflection from the fragment's private
            // pictureCode field and typed into the dialog.
            Field picture = BindingNumberFragment.class.getDeclaredField("pictureCode");
            picture.setAccessible(true);
            ((EditText) dialog.findViewById(R.id.edt_code_content)).setText((String) picture.get(binding));
            // performClick returns true when a click listener handled the tap.
            return dialog.findViewById(R.id.tv_code_sure).performClick();
        });
        ((EditText) screen.findViewById(R.id.edt_code)).setText(code);
        screen.findViewById(R.id.tv_login).performClick();
        // Binding the phone signs in and closes SignFragment.
        assertTrue(await(() -> AccountManager.isSignedIn() && fragment(activity, SignFragment.class) == null));
        String id = AccountManager.getInstance().getCustomId();

        // The second round logs out and signs in with QQ again: it must go straight in with no
        // binding screen and keep the same customer id.
        AccountManager.getInstance().logout();
        openSign(activity).getView().findViewById(R.id.qq_login).performClick();
        assertTrue(await(() -> AccountManager.isSignedIn() && fragment(activity, SignFragment.class) == null));
        assertNull(fragment(activity, BindingNumberFragment.class));
        assertEquals(id, AccountManager.getInstance().getCustomId());
    }
}
