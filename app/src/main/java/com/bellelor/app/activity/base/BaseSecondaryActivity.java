/*
 * Secondary screens swap the base menu for one with a cart item. The cart item opens
 * MyCartActivity, and every selection then goes on to BaseActivity's handling, which always
 * returns true.
 */
package com.bellelor.app.activity.base;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.app.util.IntentUtil;

/**
 * A common Activity base class for secondary Activities, with a secondary actionbar menu that
 * includes the cart item.
 */
public class BaseSecondaryActivity extends BaseActivity {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.actionbarsherlock.app.SherlockActivity#onCreateOptionsMenu(com.actionbarsherlock
     * .view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // setSupportMenu is used instead of super so base_menu is not inflated too, yet mMenu is
        // still kept for the menu key and spinner rebuild.
        getSupportMenuInflater().inflate(R.menu.base_secondary_menu, menu);
        setSupportMenu(menu);
        return true;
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
        switch (item.getItemId()) {
        case R.id.more_cart:
            IntentUtil.deliverToNextActivity(this, MyCartActivity.class);
            break;
        }
        // The cart id matches no case in the base switch, so passing it on causes no second
        // navigation.
        return super.onOptionsItemSelected(item);
    }
}
