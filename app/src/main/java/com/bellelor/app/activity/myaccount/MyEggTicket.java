/*
 * Lists the signed-in customer's egg tickets. After the login check, a content resolver fetches
 * the tickets. A ContentStateObserver is given the list, loading and error views together with the
 * resolver. When the data loads, the list gets an adapter, or an empty-state text is shown
 * instead. Resolver visibility follows the activity through onResume and onStop. The adapter
 * reuses row views through a tag holder and colours each status by comparing its text with a fixed
 * set of labels.
 */
package com.bellelor.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.widgets.NeweggTextView;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.myaccount.NeweggTicketInfo;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

public class MyEggTicket extends BaseActivity {

    private CBContentResolver<List<NeweggTicketInfo>> mResolver;
    private ListView mListView;
    private MyEggTicketAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myeggticket);
        setupSupportProgressBar(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When the login check fails, this branch is empty and no query is set up or started.
        if (!BaseActivity.checkLogin(this, MyEggTicket.class)) {
        } else {
            mResolver = new CBContentResolver<List<NeweggTicketInfo>>() {
                @Override
                public List<NeweggTicketInfo> query() throws IOException, ServiceException {
                    // The customer id is read when the query runs, not when the resolver is built.
                    String customerNumber = CustomerAccountManager.getInstance().getCustomer().getId();
                    return new MyAccountService().getEggTicketList(customerNumber);
                }

                @Override
                public void onLoaded(List<NeweggTicketInfo> result) {
                    // A null list and an empty list are handled the same way: the list is hidden
                    // and the empty text appears.
                    if(result != null && result.size()>0){
                        setTicketList(result);
                    } else {
                        showEmptyView();
                    }
                }
            };

            mListView = (ListView) findViewById(R.id.content);
            ContentStateObserver observer = new ContentStateObserver();
            // The root content view is passed together with the ids of the list, loading and error
            // views that the observer works with.
            observer.setView(getWindow().getDecorView().findViewById(android.R.id.content),
                    R.id.content,
                    R.id.loading,
                    R.id.error);
            observer.setResolver(mResolver);

            // Visibility is set before the first query and then toggled by onResume and onStop.
            mResolver.setVisible(true);
            mResolver.startQuery();
            sendTechnicalPropertiesTag();
        }
    }

    private void showEmptyView() {
        mListView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.my_egg_ticket)).setVisibility(View.VISIBLE);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        // Returns false for every item, including home after finish has been called.
        return false;
    }

    private void sendTechnicalPropertiesTag(){
        TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Https");
        techTag.setPageID("ADMyPromotionCode");
        techTag.setCategoryID("ADMyAccount");
        techTag.sendTagRequest();
    }

    /**
     * Static nested class, so it keeps no reference to the activity beyond the context passed in.
     */
    private static class MyEggTicketAdapter extends BaseAdapter {

        private final Context currentContext;
        private final LayoutInflater inflater;
        private List<NeweggTicketInfo> mTicketList;
        /**
         * Status labels in a fixed order. fillControllerData matches a ticket's status text
         * against them by index to choose a colour.
         */
        private String[] statucStrings = {"未到使用时间","有效","已使用","新蛋作废","已过期","已用完"};

        public MyEggTicketAdapter(Context context, List<NeweggTicketInfo> ticketList) {
            currentContext = context;
            inflater = LayoutInflater.from(currentContext);
            mTicketList = ticketList;
        }

        private static class ViewHolderMyEggTicketCell {
            TextView txtNumber;
            NeweggTextView eggticket_num;
            NeweggTextView eggticket_facevalue;
            NeweggTextView eggticket_expired;
            NeweggTextView eggticket_status;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolderMyEggTicketCell holder;
            // A recycled view is reused only when it already carries a holder tag. Otherwise a new
            // row is inflated with no parent and its holder is stored as the tag.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolderMyEggTicketCell) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.myeggticket_list_cell, null);
                holder = new ViewHolderMyEggTicketCell();
                holder.txtNumber = (TextView) convertView.findViewById(R.id.myeggticket_list_cell_number);
                holder.eggticket_num = (NeweggTextView) convertView.findViewById(R.id.myeggticket_list_cell_eggticket_num);
                holder.eggticket_facevalue = (NeweggTextView) convertView.findViewById(R.id.myeggticket_list_cell_eggticket_facevalue);
                holder.eggticket_expired = (NeweggTextView) convertView.findViewById(R.id.myeggticket_list_cell_eggticket_expired);
                holder.eggticket_status = (NeweggTextView) convertView.findViewById(R.id.myeggticket_list_cell_eggticket_status);
                convertView.setTag(holder);
            }

            fillControllerData(holder, position);

            return convertView;
        }

        private void fillControllerData(ViewHolderMyEggTicketCell holder, int position) {

            NeweggTicketInfo eggTicket = mTicketList.get(position);

            // Row labels count from 1: position 0 shows as ticket 1 after the prefix.
            holder.txtNumber.setText("蛋券 " + Integer.toString(position + 1));
            holder.eggticket_num.setHtml(eggTicket.getPromotionCode());
            holder.eggticket_facevalue.setHtml(eggTicket.getName());
            // The status is compared with equals, so a null status from the service would fail
            // here.
            String statusString = eggTicket.getStatus();

            // A status that matches no label gets no setValueColor call in this pass.
            if(statusString.equals(statucStrings[0])){
                holder.eggticket_status.setValueColor("#5a5959");
            } else if (statusString.equals(statucStrings[1])){
                holder.eggticket_status.setValueColor("#499c00");
            } else if (statusString.equals(statucStrings[2])){
                holder.eggticket_status.setValueColor("#1d2b71");
            } else if (statusString.equals(statucStrings[3])){
                holder.eggticket_status.setValueColor("#1d678e");
            } else if (statusString.equals(statucStrings[4])){
                holder.eggticket_status.setValueColor("#8e1d22");
            } else if (statusString.equals(statucStrings[5])){
                holder.eggticket_status.setValueColor("#cacac9");
            }
            holder.eggticket_expired.setHtml(eggTicket.getExpiringTo());
            holder.eggticket_status.setHtml(statusString);
        }

        @Override
        public int getCount() {
            // The row count comes straight from the list given at construction.
            return mTicketList.size();
        }

        @Override
        public Object getItem(int position) {
            return mTicketList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }
    }
}
