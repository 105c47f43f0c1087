/*
 * Shows the customer's points-earned records as a paged list. In onActivityCreated it builds a
 * Handler, a CBCollectionResolver that fetches one page per query, and a MyPointAdapter that
 * starts the first query; a scroll listener given the same adapter and resolver loads later pages.
 * The resolver and those later loads share mCurrentPageNumber, which advances after each page.
 * Each fetch also posts a message that the Handler uses to switch between the list and the empty
 * layout. onResume and onStop toggle the adapter's visible flag.
 */
package com.bellelor.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bellelor.app.R;
import com.bellelor.app.ui.widgets.NeweggTextView;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.myaccount.MyPointObtainInfo;
import com.bellelor.lib.entity.myaccount.ObtainPointInfo;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获得积分记录
 */
public class IntegralObtainRecordsFragment extends Fragment {

    private CBCollectionResolver<ObtainPointInfo> mResolver;
    private MyPointAdapter mAdapter;
    private View mView;
    private Handler mHandler;
    /**
     * Message codes the resolver posts to mHandler to show or hide the empty layout.
     */
    private static final int INTEGRAL_OBTAIN_RECORDS_EMPTY = 1;
    private static final int INTEGRAL_OBTAIN_RECORDS_NOT_EMPTY = 2;
    /**
     * Next page to request; it starts at 1 and becomes the server's returned page number plus one
     * after each fetch.
     */
    private int mCurrentPageNumber = 1;
    private ListView mListView;
    /**
     * Records requested per page in every query.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.integral_obtainrecords, null);
        return mView;
    }

    /**
     * Fires the tracking call each time the fragment's menu becomes visible, for example when it
     * is paged into view. isAdded guards getString, which needs an attached activity.
     */
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && isAdded()) {
            //------for tracking states----
            OMUtil.trackState(getString(R.string.om_state_my_account_mypoint_grab),
                    getString(R.string.om_page_type_account_management),
                    getString(R.string.om_page_type_account_management),
                    getString(R.string.om_state_my_account),
                    getString(R.string.om_state_my_account), null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final LinearLayout emptyLayout = (LinearLayout) mView.findViewById(R.id.integral_obtainrecords_layout_empty);
        // Created here, on the thread that runs onActivityCreated, so messages sent from query()
        // are handled on that thread, where the views may be changed.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after the fragment has left its activity are ignored.
                if (getActivity() != null) {
                    // An empty page hides both the list and the loading indicator and shows the
                    // empty layout; a non-empty page only hides the empty layout.
                    if (msg.what == INTEGRAL_OBTAIN_RECORDS_EMPTY) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        mView.findViewById(R.id.loading).setVisibility(View.GONE);
                    } else if (msg.what == INTEGRAL_OBTAIN_RECORDS_NOT_EMPTY) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
        mResolver = new CBCollectionResolver<ObtainPointInfo>() {

            @Override
            public HasCollection<ObtainPointInfo> query() throws IOException, ServiceException {
                String customerNum = CustomerAccountManager.getInstance().getCustomer().getId();
                MyAccountService myPointService = new MyAccountService();
                MyPointObtainInfo info = myPointService.getObtainPointInfo(customerNum, PAGE_SIZE, mCurrentPageNumber, "obtain");
                if (info != null && info.getObtainPointInfoList() != null && info.getObtainPointInfoList().size() >= 0) {
                    // Example: the server reports page 1, so the next query asks for page 2.
                    mCurrentPageNumber = info.getPageInfo().getPageNumber() + 1;
                }
                Message msg = new Message();
                // A null or zero-length record list sends the EMPTY message; any other list sends
                // NOT_EMPTY.
                if (info == null || info.getObtainPointInfoList() == null || info.getObtainPointInfoList().size() == 0) {
                    msg.what = INTEGRAL_OBTAIN_RECORDS_EMPTY;
                    mHandler.sendMessage(msg);
                } else {
                    msg.what = INTEGRAL_OBTAIN_RECORDS_NOT_EMPTY;
                    mHandler.sendMessage(msg);
                }
                // The whole MyPointObtainInfo is returned as the HasCollection the adapter takes
                // its rows from.
                return info;
            }
        };

        mAdapter = new MyPointAdapter(getActivity());
        mListView = (ListView) mView.findViewById(R.id.content);
        mListView.setAdapter(mAdapter);

        CollectionStateObserver observer = new CollectionStateObserver();
        // The observer is tied to the list view and adapter here; the fragment keeps no reference
        // to it.
        observer.setView(getView(), R.id.content);
        observer.setAdapters(mAdapter);
        // The first page is requested before the scroll listener is attached, and later loads
        // reuse the same resolver and its advanced page number.
        mAdapter.startQuery(mResolver);
        mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter, mResolver));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is marked visible while the fragment is resumed and hidden once it stops.
        mAdapter.setVisible(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.setVisible(false);
    }

    private class MyPointAdapter extends NeweggDecoratedAdapter<ObtainPointInfo> {

        private Context mContext;
        private LayoutInflater mInflater;

        public MyPointAdapter(Context context) {
            super(context);
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
        }

        /*
         * 初始化ErrorView
         */
        @Override
        protected View newErrorView(Context context, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated into the parent without attaching, so the list places the error row itself.
            final View view = inflater.inflate(R.layout.list_item_error, parent, false);
            view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {

                // 如果出错，显示一个重试button，点击后再装入下一页数据
                @Override
                public void onClick(View v) {
                    // Re-requests data through the adapter's inherited retry after a failed load.
                    retry();
                }
            });
            return view;
        }

        /*
         * 初始化加载时视图
         */
        @Override
        protected View newLoadingView(Context context, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.list_item_loading, parent, false);
            return view;
        }

        /*
         * 初始化Item View
         */
        @Override
        protected View newNormalView(int position, View convertView, ViewGroup parent) {
            ObtaionPointsViewHolder holder;
            // A recycled view is reused only when it carries a holder tag; otherwise a new cell is
            // inflated and its four text views are cached in a holder.
            if (convertView != null && null != convertView.getTag()) {
                holder = (ObtaionPointsViewHolder) convertView.getTag();
            } else {
                convertView = mInflater.inflate(R.layout.integral_obtainrecords_list_cell, null);
                holder = new ObtaionPointsViewHolder();
                holder.integral_num = (NeweggTextView) convertView.findViewById(R.id.integralobtainrecords_list_cell_integralnum);
                holder.integral_type = (NeweggTextView) convertView.findViewById(R.id.integralobtainrecords_list_cell_integraltype);
                holder.integral_obtaindate = (NeweggTextView) convertView.findViewById(R.id.integralobtainrecords_list_cell_obtaindate);
                holder.integral_expireddate = (NeweggTextView) convertView.findViewById(R.id.integralobtainrecords_list_cell_expired);
                convertView.setTag(holder);
            }
            fillControllerData(holder, position);
            return convertView;
        }

        private void fillControllerData(ObtaionPointsViewHolder holder, int position) {
            ObtainPointInfo obtainPointInfo = getItem(position);
            // Points and earning type are passed to setHtml, and both dates are reformatted first.
            holder.integral_num.setHtml(obtainPointInfo.getPoint());
            holder.integral_type.setHtml(obtainPointInfo.getObtainType());
            holder.integral_obtaindate.setHtml(getDateFormat(obtainPointInfo.getCreateDate()));
            holder.integral_expireddate.setHtml(getDateFormat(obtainPointInfo.getExpireDate()));
        }

        /**
         * Parses the server's slash-separated "yyyy/MM/dd hh:mm:ss" text, formats it with dashes,
         * and keeps only the date part. A null or unparseable input makes parse throw, and the
         * method returns an empty string.
         */
        private String getDateFormat(String strDate) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String endString = "";
            try {
                Date date = sdf1.parse(strDate);
                // Splitting on the space keeps the "yyyy-MM-dd" part and drops the time.
                endString = sdf2.format(date).split(" ")[0];
            } catch (Exception ex) {
            }
            return endString;
        }

        private final class ObtaionPointsViewHolder {
            NeweggTextView integral_num;
            NeweggTextView integral_type;
            NeweggTextView integral_obtaindate;
            NeweggTextView integral_expireddate;
        }
    }
}
