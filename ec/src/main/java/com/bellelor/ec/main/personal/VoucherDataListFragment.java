/*
 * Shows one voucher list tab, chosen by the string argument stored under VoucherDataListNmae:
 * notMade, expired or record. initView binds the load-more callback, starts the first request and
 * installs the adapter type for that tab; loadVouchers fetches a page through RestClient, parses
 * it into a VoucherDataBean and hands it to that tab's adapter. onLoad grows pageSize by 10 while
 * the server total exceeds pageSize times pageNumber, and the retry button reloads with the
 * current sizes. Without a network the list is hidden and a failure panel is shown instead.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignUrls;
import com.bellelor.ec.ui.widget.MyListView;

public class VoucherDataListFragment extends BelleLorFragment implements MyListView.LoadListener {


    /**
     * Set by the view binding class and set back to null by its unbind.
     */
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.lin_loadfail)
    LinearLayout lin_loadfail;

    /**
     * Zero means not known yet; it is filled from the first successful response and then kept.
     */
    private int totalCount = 0;
    /**
     * Never changes here, so paging always asks for page 1 with a growing page size.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Only the adapter matching the tab's argument is created; the other two stay null.
     */
    private VoucherListAdapter notMadeAdapter;
    private VoucherAdapter expiredAdapter;
    private ExpiredVoucherListAdapter recordAdapter;


    /**
     * The which value must be notMade, expired or record: an unknown value makes each switch here
     * do nothing, and a missing one makes it throw NullPointerException.
     */
    public static VoucherDataListFragment newInstance(String which) {

        Bundle args = new Bundle();
        args.putString("VoucherDataListNmae",which);
        VoucherDataListFragment fragment = new VoucherDataListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Retry handler for the failure panel: shows the list again and repeats the request with the
     * current pageSize and pageNumber, so after load-more steps it refetches the enlarged page.
     */
    @OnClick(R.id.tv_again_request)
    void againRequesr(){
        listview.setVisibility(View.VISIBLE);
        lin_loadfail.setVisibility(View.GONE);
        String listName = getArguments().getString("VoucherDataListNmae");
        switch (listName) {
            case "notMade":
                loadVouchers("notMade", pageSize, pageNumber);

                break;
            case "expired":
                loadVouchers("expired", pageSize, pageNumber);

                break;
            case "record":
                loadVouchers("record", pageSize, pageNumber);

                break;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_voucherdatalist;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        //把自定义的上拉加载接口在此赋值，可以直接用到。
        listview.setInterface(this);

        //获取分类
        String listName = getArguments().getString("VoucherDataListNmae");
        switch (listName) {
            case "notMade":
                //未使用
                //从网络获取数据
                loadVouchers("notMade", pageSize, pageNumber);
                //初始化adapter，设置adapter
                notMadeAdapter = new VoucherListAdapter(getContext());
                listview.setAdapter(notMadeAdapter);
                break;
            case "expired":
                //已过期
                //从网络获取数据
                loadVouchers("expired", pageSize, pageNumber);
                //初始化adapter，设置adapter
                expiredAdapter = new VoucherAdapter(getContext());
                listview.setAdapter(expiredAdapter);
                break;
            case "record":
                //使用纪录
                //从网络获取数据
                loadVouchers("record", pageSize, pageNumber);
                //初始化adapter，设置adapter
                recordAdapter = new ExpiredVoucherListAdapter(getContext());
                listview.setAdapter(recordAdapter);
                break;
        }


    }

    //从网络获取对应分类的券数据
    private void loadVouchers(String type, int pageSize, int pageNumber) {
        // Offline, no request is sent; the list gives way to the failure panel, whose retry button
        // calls againRequesr.
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            RestClient.builder()
                    .url(SignUrls.voucherDataUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID"), pageNumber, pageSize, type))
                    .context(getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i("GetVoucherData", response);
                            VoucherDataBean voucherData = JsonParser.parseObject(response, VoucherDataBean.class);
                            // A response that does not parse leaves the adapter unchanged.
                            if (voucherData == null) return;
                            if (totalCount == 0) {
                                totalCount = voucherData.getTotalCount();
                            }
                            //先获取设置了的分类
                            String listName = getArguments().getString("VoucherDataListNmae");
                            switch (listName) {
                                case "notMade":
                                    notMadeAdapter.setVoucherData(voucherData);
                                    break;
                                case "expired":
                                    expiredAdapter.setVoucherData(voucherData);
                                    break;
                                case "record":
                                    recordAdapter.setVoucherData(voucherData);
                                    break;


                            }
                        }
                    }).error(new ErrorListener() {
                @Override
                public void onError(int code, String msg) {
                    // Shows the code and message joined with no separator, so 500 and "fail"
                    // become 500fail.
                    ToastUtils.showShort(code + msg);
                }
            }).build().get();
        } else {
            listview.setVisibility(View.GONE);
            lin_loadfail.setVisibility(View.VISIBLE);
            ToastUtils.showShort("请检查您的网络状态");
        }
    }

    @Override
    public void onLoad() {
        //上拉加载更多
        if (totalCount > pageSize * pageNumber) {
            pageSize += 10;
            String listName = getArguments().getString("VoucherDataListNmae");
            switch (listName) {
                case "notMade":
                    loadVouchers("notMade", pageSize, pageNumber);
                    // The adapter refresh and loadComplete run right after the request is issued;
                    // the new bean reaches the adapter through setVoucherData in the success
                    // callback.
                    notMadeAdapter.notifyDataSetChanged();
                    listview.loadComplete();
                    break;
                case "expired":
                    loadVouchers("expired", pageSize, pageNumber);
                    expiredAdapter.notifyDataSetChanged();
                    listview.loadComplete();
                    break;
                case "record":
                    loadVouchers("record", pageSize, pageNumber);
                    recordAdapter.notifyDataSetChanged();
                    listview.loadComplete();
                    break;
            }
        } else {
            listview.loadNoMore();
            ToastUtils.showShort("暂时没有新数据，请稍后再刷新");
        }

    }
}
