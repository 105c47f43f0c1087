/*
 * Singleton router that decides how a URL loaded in a web fragment is opened. Success pages
 * replace the current page, .docx links go to an external viewer, and any other URL is pushed as a
 * new WebFragmentImpl on the top delegate's stack.
 */
package com.bellelor.ec.web;

import android.content.Intent;
import android.net.Uri;

import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.web.WebFragment;

public class UrlRouter extends com.bellelor.core.web.Route.BaseRouter {
    private UrlRouter() {

    }

    /**
     * Holder idiom: the instance is created on the first call, and class initialization makes that
     * thread safe.
     */
    static UrlRouter getInstance() {
        return SingletonHolder.INSTANCE;
    }



    private static final class SingletonHolder {
        static final UrlRouter INSTANCE = new UrlRouter();
    }

    @Override
    public boolean handleWebUrl(WebFragment webFragment, String url) {
        // Requires the web fragment's top delegate to be a non-null BelleLorFragment.
        BelleLorFragment fragment = (BelleLorFragment)webFragment.getTopDelegate();
        WebFragmentImpl webFragmentImpl = WebFragmentImpl.newInstance(url);

        // The match is found anywhere in the URL, so a query string does not stop it. The result
        // page replaces the current one, so back does not return to the page that led to it.
        if (url.contains("rmaSuccess.html")) {
            fragment.getSupportDelegate().startWithPop(webFragmentImpl);
        }else if (url.contains("refundSuccess.html")){
            fragment.getSupportDelegate().startWithPop(webFragmentImpl);
        } else {
            if (url.contains(".docx")) {
                Uri uri = Uri.parse(url);
                Intent intent =new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
            }else {
                fragment.getSupportDelegate().start(webFragmentImpl);
            }
        }
        // Always true, marking every URL as handled here.
        return true;
    }
}
