/*
 * Hosts the sign-in screen, which switches between a login fragment and a quick-register fragment
 * through an action bar drop-down list. Picking an entry replaces whatever fragment sits in
 * R.id.content with a new instance of the chosen one. The login fragment gets this activity's
 * handler, so it can ask for the register entry to be selected. That selection then goes through
 * the same navigation callback as a tap by the user.
 */
package com.bellelor.app.activity.myaccount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;

import java.util.ArrayList;
import java.util.List;

public class Login extends SherlockFragmentActivity implements ActionBar.OnNavigationListener
{
	private QuickRegister mQuickRegister;
	private LoginFragment mLogin;
	/**
	 * Message code that mHandler handles. When a fragment sends it, the list moves to position 1,
	 * the register entry.
	 */
	public static final int INTEGRAL_LOGIN_TO_REGISTER = 1;
	private Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.login_page);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setLoginList();
		
		// The handler is created in onCreate on the main thread, so handleMessage runs there too.
		// Each new LoginFragment gets it, which is how the fragment reaches back to this activity.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == INTEGRAL_LOGIN_TO_REGISTER) {
					// Changing the selected item calls onNavigationItemSelected again, which swaps
					// the register fragment into the content area.
					getSupportActionBar().setSelectedNavigationItem(1);
				}
				
			}			
		};
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Position 0 is login and position 1 is register. onNavigationItemSelected and the handler
	 * both rely on this order.
	 */
	private void setLoginList()
	{
		List<String> loginList = new ArrayList<String>();
		loginList.add("登录");
		loginList.add("注册");
		
		ArrayAdapter<String> loginListAdapter = new ArrayAdapter<String>(getSupportActionBar().getThemedContext(), R.layout.sherlock_spinner_item, loginList);
		loginListAdapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		
		getSupportActionBar().setNavigationMode(com.actionbarsherlock.app.ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(loginListAdapter, this);
	}
	private void hideKeyBoard()
	{
		// When no view has focus there is no window token to use, so nothing is hidden.
		if(this.getCurrentFocus()!=null){
			InputMethodManager imm_edit=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm_edit.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if(item.getItemId()==android.R.id.home)
		{
			hideKeyBoard();
			finish();
		}	
		// Every item counts as handled, including ones other than home.
		return true;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// No items are added, so this activity shows no menu entries of its own.
		return true;
	}
	
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) 
	{
		// Each selection builds a fresh fragment and replaces the current one. Any position other
		// than 0 leads to the register fragment.
		if(itemPosition==0)
		{
			mLogin = new LoginFragment(mHandler);
		    FragmentManager myLoginManager = getSupportFragmentManager();
			FragmentTransaction myLoginTransaction = myLoginManager.beginTransaction();
			myLoginTransaction.replace(R.id.content, mLogin, "login");		
			myLoginTransaction.commit();
			getSupportActionBar().setTitle(null);
		}
		else
		{
			mQuickRegister = new QuickRegister();
			FragmentManager myRegisterManager = getSupportFragmentManager();
			FragmentTransaction myRegisterTransaction = myRegisterManager.beginTransaction();
			myRegisterTransaction.replace(R.id.content, mQuickRegister, "register");
			myRegisterTransaction.commit();
			getSupportActionBar().setTitle(null);
		}
		return true;
	}
}
