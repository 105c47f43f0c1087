/*
 * Shows the signed-in customer's list of coupon codes. onCreate checks login and returns early if
 * it fails, then builds a CBContentResolver whose query fetches the list for the current customer
 * id and whose onLoaded either installs the adapter or replaces the list with an empty-state text.
 * A ContentStateObserver ties the resolver to the content, loading and error views, and onResume
 * and onStop switch the resolver's visible flag. The nested adapter binds each ticket to a
 * recycled cell, colours its status by matching fixed status strings, and copies the code to the
 * clipboard on tap.
 */
package com.bellelor.app.activity.myaccount;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.widgets.NeweggTextView;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.myaccount.NeweggTicketInfo;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;

import java.io.IOException;
import java.util.List;

/**
 * 我的蛋劵页面
 */
public class MyEggTicketActivity extends BaseActivity {

    private ListView mListView;
    /**
     * Runs the load of the ticket list; its visible flag is set true in onCreate and onResume and
     * false in onStop.
     */
    private CBContentResolver<List<NeweggTicketInfo>> mResolver;
    /**
     * Replaced by a new adapter on each load that returns at least one ticket.
     */
    private MyEggTicketAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myeggticket);
        setupSupportProgressBar(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Context context = MyEggTicketActivity.this;

        // 在用户没有登录的情况下，访问此页面时，强制前往登陆页面。
        if (!checkLogin(this, MyEggTicketActivity.class)) {
            // Stops here, so no resolver, observer or page tracking is set up when the login check
            // fails.
            return;
        }

        // 创建数据CBContentResolver

        mResolver = new CBContentResolver<List<NeweggTicketInfo>>() {

            // Calls the service with the id held by CustomerAccountManager; IOException and
            // ServiceException are not caught here and go back to the resolver.
            @Override
            public List<NeweggTicketInfo> query() throws IOException, ServiceException {

                String customerNumber = CustomerAccountManager.getInstance().getCustomer().getId();
                return new MyAccountService().getEggTicketList(customerNumber);
            }

            @Override
            public void onLoaded(List<NeweggTicketInfo> result) {
                // A null and an empty result both lead to the empty view, so the adapter is only
                // ever built with at least one ticket.
                if (result != null && result.size() > 0) {
                    setTicketList(result);
                } else {
                    showEmptyView();
                }
            }

        };

        // The same R.id.content is handed to the observer below, so this list is the view it shows
        // or hides as the load state changes.
        mListView = (ListView) findViewById(R.id.content);

        ContentStateObserver observer = new ContentStateObserver();
        // The observer finds the content, loading and error views under the window's content root
        // and switches them as the resolver reports its state.
        observer.setView(getWindow().getDecorView().findViewById(android.R.id.content),
                R.id.content, R.id.loading, R.id.error);
        observer.setResolver(mResolver);
        // The resolver is marked visible before the query starts; onStop later clears this flag.
        mResolver.setVisible(true);
        mResolver.startQuery();
        OMUtil.trackState(getString(R.string.om_state_my_account_my_egg_ticket),getString( R.string.om_page_type_account_management),
        		getString(R.string.om_page_type_account_management),
                getString(R.string.om_state_my_account),
                getString(R.string.om_state_my_account),
                null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; the up button enabled in onCreate still reaches
        // onOptionsItemSelected.
        return true;
    }

    /**
     * 显示内容为空提示
     */
    private void showEmptyView() {
        // Hides the list and shows the R.id.my_egg_ticket text in its place; no code here hides
        // that text again.
        mListView.setVisibility(View.GONE);
        TextView emptyTextView = (TextView) findViewById(R.id.my_egg_ticket);
        emptyTextView.setVisibility(View.VISIBLE);
    }

    private void setTicketList(List<NeweggTicketInfo> ticketList) {

        mAdapter = new MyEggTicketAdapter(this, ticketList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResolver.setVisible(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mResolver.setVisible(false);
    }

    /**
     * 覆写父类的同名方法，将HOME键当作back键进行处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled, by finishing the activity; every call returns false.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        }
        return false;
    }

    /**
     * 在此应该使用静态类
     * 
     */
    private static class MyEggTicketAdapter extends BaseAdapter {

        /**
         * Used to inflate cells and, inside the click listener, to reach the clipboard service,
         * strings and event reporting.
         */
        private final Context currentContext;
        private final LayoutInflater inflater;
        private List<NeweggTicketInfo> mTicketList;

        /**
         * Order matters: fillControllerData tests these by index 0 to 5 to pick a colour, and a
         * status matching none keeps whatever colour the recycled cell last had.
         */
        private String[] statucStrings = new String[] { "未到使用时间", "有效", "已使用", "新蛋作废",
                "已过期", "已用完" };

        public MyEggTicketAdapter(Context context, List<NeweggTicketInfo> ticketList) {
            this.currentContext = context;
            this.inflater = LayoutInflater.from(currentContext);

            this.mTicketList = ticketList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderMyEggTicketCell holder;

            // A recycled view without a holder tag is inflated again, so only views built here are
            // reused.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.myeggticket_list_cell, null);
                holder = new ViewHolderMyEggTicketCell();

                holder.eggticket_num = (NeweggTextView) convertView
                        .findViewById(R.id.myeggticket_list_cell_eggticket_num);
                holder.eggticket_facevalue = (NeweggTextView) convertView
                        .findViewById(R.id.myeggticket_list_cell_eggticket_facevalue);

                holder.eggticket_expired = (NeweggTextView) convertView
                        .findViewById(R.id.myeggticket_list_cell_eggticket_expired);
                holder.eggticket_status = (TextView) convertView
                        .findViewById(R.id.myeggticket_list_cell_eggticket_status);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolderMyEggTicketCell) convertView.getTag();
            }
            // Binding runs on both paths, so a reused cell is refilled for its new position.
            fillControllerData(holder, position);
            return convertView;
        }

        private void fillControllerData(ViewHolderMyEggTicketCell holder, int position) {
            // Held as final so the click listener below copies this ticket's code, not that of
            // whatever position the cell shows later.
            final NeweggTicketInfo eggTicket = mTicketList.get(position);
            holder.eggticket_num.setHtml(eggTicket.getPromotionCode());
            holder.eggticket_facevalue.setHtml(eggTicket.getName());
            // 过期 #888888
            // 已用完 #8e1d22
            // 已使用 #1d2b71
            // 有效 #499c00
            // 未到时间 # 5a5959
            // 新蛋作废 #1d678e
            String statusString = eggTicket.getStatus();
            // For example, a status of 已使用 fails indexes 0 and 1, matches index 2 and is drawn in
            // #1d2b71.
            if (statusString.equals(statucStrings[0])) {
                holder.eggticket_status.setTextColor(Color.parseColor("#5a5959"));
            } else if (statusString.equals(statucStrings[1])) {
                holder.eggticket_status.setTextColor(Color.parseColor("#499c00"));
            } else if (statusString.equals(statucStrings[2])) {
                holder.eggticket_status.setTextColor(Color.parseColor("#1d2b71"));
            } else if (statusString.equals(statucStrings[3])) {
                holder.eggticket_status.setTextColor(Color.parseColor("#1d678e"));
            } else if (statusString.equals(statucStrings[4])) {
                holder.eggticket_status.setTextColor(Color.parseColor("#888888"));
            } else if (statusString.equals(statucStrings[5])) {
                holder.eggticket_status.setTextColor(Color.parseColor("#8e1d22"));
            }
            // The raw status text is shown even when no colour branch matched.
            holder.eggticket_status.setText(statusString);

            holder.eggticket_expired.setHtml(eggTicket.getExpiringTo());
            // A new listener is set on every bind, replacing the one left from the cell's previous
            // position.
            holder.eggticket_num.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // This is the text-only android.text.ClipboardManager, so only the plain
                    // promotion code string is copied.
                    ClipboardManager cbManager = (ClipboardManager) currentContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    cbManager.setText(eggTicket.getPromotionCode());

                    MyToast.show(currentContext, currentContext.getString(R.string.egg_ticket_copy));

                    UMengEventUtil.addEvent(currentContext, R.string.event_id_copy_coupon);
                }
            });
        }

        @Override
        public int getCount() {
            // The count follows the list given at construction, which the adapter never changes.
            return mTicketList.size();
        }

        @Override
        public Object getItem(int position) {
            return mTicketList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        /**
         * Stored on each inflated cell through setTag, so the four findViewById lookups run once
         * per cell and not on every bind.
         */
        private static class ViewHolderMyEggTicketCell {

            NeweggTextView eggticket_num;
            NeweggTextView eggticket_facevalue;
            NeweggTextView eggticket_expired;
            TextView eggticket_status;
        }
    }
}
