/*
 * Displays one bundled help page in a WebView, chosen by the title passed in the launching intent.
 * onCreate reads the title under PAGE_TITLE, shows it in the action bar and hands it to setPage.
 * setPage maps each known title to an HTML file in the app's assets.
 */
package com.bellelor.app.activity.more;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.util.StringUtil;

/**
 * 帮助中心内容显示
 */
public class HelpPage extends BaseActivity {

    public static final String PAGE_TITLE = "page title";
    private Bundle bundle;
    private WebView webView_help_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // This reads the title from the launching intent's extras and expects a value under
        // PAGE_TITLE, as HelpList supplies.
        bundle = getIntent().getExtras();
        String helpTitle = bundle.getString(PAGE_TITLE);
        getSupportActionBar().setTitle(helpTitle);
        webView_help_content = (WebView) findViewById(R.id.webView_help_content);
        setPage(helpTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Compares the title with the same five strings HelpList sends. An unknown title leaves
     * localURL empty, and the WebView then loads nothing.
     */
    private void setPage(String helpTitle) {
        String localURL = "";
        if (helpTitle.equals("新版本优化说明")) {
            localURL = "file:///android_asset/help_use.html";
        } else if (helpTitle.equals("怎样购物")) {
            localURL = "file:///android_asset/help_purcharse.html";
        } else if (helpTitle.equals("关于支付")) {
            localURL = "file:///android_asset/help_pay.html";
        } else if (helpTitle.equals("关于配送")) {
            localURL = "file:///android_asset/help_account_and_settings.html";
        } else if (helpTitle.equals("退换货政策")) {
            localURL = "file:///android_asset/help_return.html";
        }
        if (!StringUtil.isEmpty(localURL)) {
            webView_help_content.loadUrl(localURL);
        }
    }

}
