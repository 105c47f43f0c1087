/*
 * Hosts the home flow as an ARouter route. The launch fragment is the first delegate, and its
 * reload callback makes the activity create the bottom-tab fragment. Later intents select a tab by
 * index. Activity results go to UMShareAPI first, and then the finish request code is checked.
 */
package com.bellelor.ec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bellelor.core.activities.ProxyActivity;
import com.bellelor.core.fragments.BaseDelegate;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.util.ScreenAdapter;
import com.bellelor.ec.AppConstants.RoutePaths;
import com.bellelor.ec.callback.Reloadable;
import com.bellelor.ec.main.BottomFragment;
import com.umeng.socialize.UMShareAPI;

@Route(path = RoutePaths.ROUTE_NEW_HOME)
public class NewHomeActivity extends ProxyActivity implements Reloadable{

    /**
     * Request code for a screen whose RESULT_OK closes this activity; any other result code leaves
     * it open.
     */
    public static final int REQUEST_CODE_FINISH = 33;

    private BottomFragment bottomFragment;

    public static final String HOME_INTENT_EXTRA = "INTENT_HOME";

    @Override
    public BaseDelegate createDelegate() {
        return createLaunchFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenAdapter.adaptDensity(this, getApplication(), 375.0F);
    }

    public BelleLorFragment createLaunchFragment() {
        return new LaunchFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra means tab 0. Before reload has run, bottomFragment is null and the
        // intent changes nothing.
        int intExtra = intent.getIntExtra(HOME_INTENT_EXTRA, 0);
        if(bottomFragment != null)
        bottomFragment.selectTab(intExtra);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FINISH:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void reload() {
        // Every reload builds a fresh BottomFragment and replaces the reference, so onNewIntent
        // always targets the newest one.
        bottomFragment = new BottomFragment();
        addListener(bottomFragment);
    }

}
