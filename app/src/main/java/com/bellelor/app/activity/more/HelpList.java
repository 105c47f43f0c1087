/*
 * Shows the help-center menu and opens HelpPage for the topic the user picks. onCreate looks up
 * five topic rows, makes this activity their click listener and records an analytics view. onClick
 * turns the clicked row's id into a title string passed under the "page title" extra. HelpPage
 * chooses its page by comparing that title, so the strings here must match the ones HelpPage
 * checks exactly.
 */
package com.bellelor.app.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.util.OMUtil;

/**
 * 帮助中心列表
 */
public class HelpList extends BaseActivity implements View.OnClickListener {
    private RelativeLayout helpOperatingLayout;
    private RelativeLayout helpGuideLayout;
    private RelativeLayout helpPayLayout;
    private RelativeLayout helpShippingLayout;
    private RelativeLayout helpReturnLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.morelist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        helpOperatingLayout = (RelativeLayout) findViewById(R.id.layout_help_operating);
        helpGuideLayout = (RelativeLayout) findViewById(R.id.layout_help_guide);
        helpPayLayout = (RelativeLayout) findViewById(R.id.layout_help_pay);
        helpShippingLayout = (RelativeLayout) findViewById(R.id.layout_help_shipping);
        helpReturnLayout = (RelativeLayout) findViewById(R.id.layout_help_returnpolicy);

        helpOperatingLayout.setOnClickListener(this);
        helpGuideLayout.setOnClickListener(this);
        helpPayLayout.setOnClickListener(this);
        helpShippingLayout.setOnClickListener(this);
        helpReturnLayout.setOnClickListener(this);
        OMUtil.trackState(getString(R.string.om_state_helpcenter),
                getString(R.string.om_page_type_helpcenter),
                getString(R.string.om_page_type_helpcenter),
                getString(R.string.om_state_helpcenter), getString(R.string.om_state_helpcenter),
                null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this screen's options menu has no items.
        return true;
    }

    @Override
    public void onClick(View v) {

        // The extra key literal equals HelpPage.PAGE_TITLE. Each case sets only the title, and
        // HelpPage later picks the page to load from that text.
        Intent intent = new Intent(this, HelpPage.class);

        switch (v.getId()) {
        case R.id.layout_help_operating:
            intent.putExtra("page title", "新版本优化说明");
            break;
        case R.id.layout_help_guide:
            intent.putExtra("page title", "怎样购物");
            break;
        case R.id.layout_help_pay:
            intent.putExtra("page title", "关于支付");
            break;
        case R.id.layout_help_shipping:
            intent.putExtra("page title", "关于配送");
            break;
        case R.id.layout_help_returnpolicy:
            intent.putExtra("page title", "退换货政策");
            break;
        }

        startActivity(intent);

    }
}
