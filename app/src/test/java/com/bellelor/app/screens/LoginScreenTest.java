/*
 * Tests the log-in path that protected screens use. openLoginFor calls BaseActivity.checkLogin
 * from a plain activity while signed out, which must return false, finish the caller and start
 * LoginActivity; that intent builds the log-in screen. A correct password signs the customer in
 * and starts the protected screen; a wrong one leaves a toast with the server's message, no
 * session and the log-in screen open.
 */
package com.bellelor.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.myaccount.MyAccountActivity;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.webservice.MyAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log-in: a protected screen's checkLogin opens LoginActivity, whose form signs in against the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends ScreenTestBase {

	@Test
	public void checkLoginOpensLoginWhichSignsInAndGoesOnToTheAskedScreen() throws Exception {
		new MyAccountService().register("tom", "secret1", "tom@example.com");
		final LoginActivity login = openLoginFor(MyAccountActivity.class);

		submit(login, "tom", "secret1");
		// Finishing the log-in screen marks the sign-in as done.
		waitFor(() -> login.isFinishing());

		assertTrue(CustomerAccountManager.getInstance().isLogin());
		assertEquals("tom", CustomerAccountManager.getInstance().getCustomer().getName());
		// Login goes on to the screen the caller originally asked for, carried in its intent.
		assertEquals(MyAccountActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStaysSignedOut() throws Exception {
		new MyAccountService().register("tom", "secret1", "tom@example.com");
		final LoginActivity login = openLoginFor(MyAccountActivity.class);

		submit(login, "tom", "wrong1");
		// The wrong-password response arrives asynchronously as a toast.
		waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(CustomerAccountManager.getInstance().isLogin());
		// A failed sign-in keeps the log-in screen open for another try.
		assertFalse(login.isFinishing());
	}

	private LoginActivity openLoginFor(Class<?> protectedScreen) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// Signed out, checkLogin returns false and does not open the protected screen directly.
		assertFalse(BaseActivity.checkLogin(caller, protectedScreen));
		// The caller is finished, so back from log-in does not return to it.
		assertTrue(caller.isFinishing());
		Intent intent = nextStarted(caller);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		return login;
	}

	private static void submit(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		// The click starts the sign-in; callers wait for its result themselves.
		login.findViewById(R.id.login_button).performClick();
	}
}
