/*
 * A host activity whose only screen is SetFragment, created through createDelegate(). It forwards
 * every activity result to the Umeng share API, so results of share or login flows started from
 * inside reach that SDK.
 */
package com.bellelor.ec.main.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bellelor.core.activities.ProxyActivity;
import com.bellelor.core.fragments.BaseDelegate;
import com.bellelor.core.fragments.BelleLorFragment;
import com.umeng.socialize.UMShareAPI;

public class SetActivity extends ProxyActivity {
	@Override
	public BaseDelegate createDelegate() {
		// Returns a new SetFragment on each call. ProxyActivity decides when this is called.
		return createFragment();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public BelleLorFragment createFragment() {
		return new SetFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs after super, so the activity's own result handling comes first and UMShareAPI then
		// receives the same request and result codes.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
