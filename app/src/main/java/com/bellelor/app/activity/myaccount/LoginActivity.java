/*
 * The sign-in screen that BaseActivity.checkLogin and CustomerAccountManager open. It is Login:
 * LoginFragment reads the starter's INTENT_ONLOGIN_SUCCESSFULLY_CALLBACK, or the class remembered
 * by checkLogin, and forwards to it after a successful log-in.
 */
package com.bellelor.app.activity.myaccount;

public class LoginActivity extends Login {
}
