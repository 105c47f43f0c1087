/*
 * An ARouter interceptor at priority 7 that lets navigation to the order screen continue only once
 * the user is signed in. Every other route continues at once.
 */
package com.bellelor.ec.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.account.LoginCallback;

@Interceptor(priority = 7)
public class OrderLoginRouteInterceptor implements IInterceptor {

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        // The route path must match this string exactly.
        if("/bellelor/OrderActivity".equals(postcard.getPath())){
            // Exactly one callback method runs per outcome, so the navigation is either resumed or
            // stopped.
            AccountManager.whenSignedIn(new LoginCallback() {
                @Override
                public void onSignedIn() {
                    callback.onContinue(postcard);
                }

                @Override
                public void onSignedOut() {
                    // Interrupting with null stops the navigation without passing an exception.
                    callback.onInterrupt(null);
                }
            });
        }else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
