/*
 * Base for the app's screens. It records every AsyncTask started through execute and cancels the
 * running ones when the screen is destroyed; after that, execute ignores new tasks. Resume and
 * pause are reported to the analytics tools. The shared action bar menu is inflated in
 * onCreateOptionsMenu and remembered in mMenu. That stored menu lets the hardware menu key open
 * the more item and lets the progress spinner clear and rebuild the items. The static checkLogin
 * sends logged-out users to login and remembers where they were headed.
 */
package com.bellelor.app.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.more.AboutActivity;
import com.bellelor.app.activity.more.BrowseHistoryActivity;
import com.bellelor.app.activity.settings.SettingsActivity;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.myaccount.MyAccountActivity;
import com.bellelor.app.activity.sina.SinaWeiBoListActivity;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BaseActivity extends SherlockFragmentActivity {

    /** The tasks. */
    private List<AsyncTask> tasks = new ArrayList<AsyncTask>();

    /** The m menu. */
    private Menu mMenu;
    /**
     * Set at the start of onDestroy and exposed by isActivityDestroyed, so late callbacks can tell
     * the screen is gone.
     */
    private boolean mIsDestoryed;

    public static boolean checkLogin(Activity activity, Class<?> startclass) {
        // Same check with no bundle to restore after login.
        return checkLogin(activity, startclass, null);
    }

    /**
     * When logged out, it stores the target class and bundle on the app object, finishes the
     * caller, opens LoginActivity and returns false. For example, checkLogin(this,
     * MyAccountActivity.class) while logged out returns false, and the caller must not continue.
     * When logged in it returns true and does nothing else.
     */
    public static boolean checkLogin(Activity activity, Class<?> startclass, Bundle bundle) {
        if (!CustomerAccountManager.getInstance().isLogin()) {
            NeweggApp.instace().setLoginBeforeCls(startclass);
            NeweggApp.instace().setLoginBeforeBundle(bundle);
            activity.finish();
            IntentUtil.deliverToNextActivity(activity, LoginActivity.class);
            return false;
        }
        return true;
    }

    public boolean isActivityDestroyed() {
        return mIsDestoryed;
    }

    @Override
    protected void onResume() {
        // Analytics are told before super.onResume, and onPause reports in the same order.
        OMUtil.startActivity(this);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        OMUtil.stopActivity();
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so isActivityDestroyed already reads true during teardown.
        mIsDestoryed = true;
        super.onDestroy();
        // After this call, tasks is null, and execute returns without starting anything.
        clearAllTask();
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        ViewHelper.nullViewDrawablesRecursive(rootView);
    }

    /**
     * Sets the support menu.
     * 
     * @param menu
     *            the new support menu
     */
    protected void setSupportMenu(Menu menu) {
        mMenu = menu;
    }

    /**
     * Clear all task.
     */
    protected void clearAllTask() {
        // Only tasks in RUNNING state are cancelled, with interruption; exceptions from cancel are
        // swallowed so one task cannot stop the loop.
        for (AsyncTask task : tasks) {
            if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                try {
                    task.cancel(true);
                } catch (Exception e) {
                }
            }
        }
        // A null list marks the activity as closed to new tasks; execute checks for it.
        tasks = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On the key-up action the menu key opens the more item and consumes the event. Any other
        // action falls through to the default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
            // 监听到菜单键按下，显示more menu
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Only menus that contain menu_item_more react; a screen without a menu, or whose
                // menu lacks the item, just swallows the key.
                if (mMenu != null && mMenu.findItem(R.id.menu_item_more) != null) {
                    mMenu.performIdentifierAction(R.id.menu_item_more, 0);
                }
                return true;
            }
            // other actions fall through to the default handling
        default:
            return super.onKeyUp(keyCode, event);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.actionbarsherlock.app.SherlockActivity#onCreateOptionsMenu(com.actionbarsherlock
     * .view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.base_menu, menu);
        // Stored so the key handler and the spinner toggle can use the menu later.
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
        // Before any menu exists, only the spinner changes.
        if (mMenu == null) {
            super.setSupportProgressBarIndeterminateVisibility(visible);
        }
        else {
            // The items are cleared while the spinner shows. When visible is false,
            // onCreateOptionsMenu is called again, so each subclass re-inflates its own menu;
            // visible=true followed by false leaves the items back as before.
            mMenu.clear();
            super.setSupportProgressBarIndeterminateVisibility(visible);
            if (!visible) {
                onCreateOptionsMenu(mMenu);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.actionbarsherlock.app.SherlockActivity#onOptionsItemSelected(com.actionbarsherlock
     * .view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids not listed, so these items never reach the
        // superclass's default handling.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        case R.id.more_myaccount:
            IntentUtil.deliverToNextActivity(this, MyAccountActivity.class);
            break;
        case R.id.more_browse_history:
            IntentUtil.deliverToNextActivity(this, BrowseHistoryActivity.class);
            break;
        case R.id.more_system_setting:
            IntentUtil.deliverToNextActivity(this, SettingsActivity.class);
            break;
        case R.id.more_sina_weibo:
            IntentUtil.deliverToNextActivity(this, SinaWeiBoListActivity.class);
            break;
        case R.id.more_about_us:
            IntentUtil.deliverToNextActivity(this, AboutActivity.class);
            break;
        }
        return true;
    }

    /**
     * 用于在actionbar中显示或隐藏进度条
     * 
     * @param isEnable
     */
    public void setupSupportProgressBar(boolean isEnable) {
        // Sets the progress bar and the indeterminate spinner together; the spinner call also
        // clears or rebuilds the menu.
        setSupportProgress(isEnable ? Window.PROGRESS_VISIBILITY_ON : Window.PROGRESS_VISIBILITY_OFF);
        isShowSupportProgressBar(isEnable);
    }

    /**
     * 设置进度条是否显示
     * 
     * @param isShowed
     */
    public void isShowSupportProgressBar(boolean isShowed) {
        setSupportProgressBarIndeterminateVisibility(isShowed);
    }

    /**
     * The task is recorded before it starts so clearAllTask can cancel it. A null task, or a call
     * after onDestroy, is ignored. From Honeycomb on, tasks run in parallel on the thread pool.
     */
    public <P, T extends AsyncTask<P, ?, ?>> void execute(T task, P... param) {
        if (tasks == null || task == null) {
            return;
        }
        tasks.add(task);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
        }
        else {
            task.execute(param);
        }
    }
}
