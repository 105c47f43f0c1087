/*
 * Hosts the sign-in screens: createDelegate() supplies a new SignFragment as the root fragment
 * each time it is called. Activity results go through the default handling first and are then
 * passed to UMShareAPI.
 */
package com.bellelor.ec.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bellelor.core.activities.ProxyActivity;
import com.bellelor.core.fragments.BaseDelegate;
import com.bellelor.core.fragments.BelleLorFragment;
import com.umeng.socialize.UMShareAPI;

@Route(path = "/bellelor/SignActivity")
public class SignActivity extends ProxyActivity {


    @Override
    public BaseDelegate createDelegate() {
        return createFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public BelleLorFragment createFragment() {
        return new SignFragment();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super so UMShareAPI receives every request code, result code and Intent
        // this activity gets.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
