package com.bellelor.ec.sign;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.personal.PersonalFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

/**
 * Signing in with account and password as the program leads there: personal tab -> 登录/注册 -> SignFragment ->
 * 老用户登录 -> EmailLoginFragment, against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // before the application starts: it reads the server's root then
        server();
    }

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
        String id = customer("ann", "secret1", "13800000001")[0];
        NewHomeActivity activity = launch();
        submit(openEmailLogin(activity), "ann", "secret1");
        TextView name = fragment(activity, PersonalFragment.class).getView().findViewById(R.id.tv_login);

        assertTrue(await(() -> "ann".contentEquals(name.getText()) && name.isShown()));
        assertTrue(AccountManager.isSignedIn());
        assertEquals(id, AccountManager.getInstance().getCustomInfo().getId());
        assertEquals(id, PreferenceStore.getStringRecord(activity, "CustomerID"));
    }

    @Test
    public void aWrongPasswordReportsTheServersCodeAndMessageAndKeepsTheScreen() throws Exception {
        customer("bob", "secret2", "13800000002");
        NewHomeActivity activity = launch();
        EmailLoginFragment login = openEmailLogin(activity);
        submit(login, "bob", "wrong");

        // the error listener logs (and toasts) the server's code and description as one text
        assertTrue(await(() -> logged("103账号或密码错误")));
        assertTrue(login.isVisible());
        assertTrue(!AccountManager.isSignedIn());
    }

    @Test
    public void anAccountWithoutAPhoneIsSentToBindOneAndNotKept() throws Exception {
        call("POST", "customers", "application/x-www-form-urlencoded", "name=cat&password=secret3&email=cat@example.com", null);
        NewHomeActivity activity = launch();
        submit(openEmailLogin(activity), "cat", "secret3");

        assertTrue(await(() -> fragment(activity, BindingNumberFragment.class) != null));
        assertNotNull(fragment(activity, BindingNumberFragment.class));
        assertTrue(!AccountManager.isSignedIn());
    }
}
