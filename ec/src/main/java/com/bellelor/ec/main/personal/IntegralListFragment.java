/*
 * Shows one of three paged point lists, chosen by the string argument given to newInstance:
 * obtained, consumed or lost points. initView attaches the matching adapter, and loadData requests
 * that list for the stored CustomerID from the URL built by SignUrls.myPointInfoUrl. Each response
 * is sorted newest first and handed to the adapter. When MyListView reaches its end it calls
 * onLoadMore, which waits 3 s and then compares totalCount from the first response with the size
 * loaded so far, either reloading a larger page or marking the list finished. With no network the
 * list is swapped for a failure panel whose retry button reloads the first ten entries.
 */
package com.bellelor.ec.main.personal;

import android.os.Bundle;
import android.os.Handler;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;

public class IntegralListFragment extends BelleLorFragment implements MyListView.OnLoadMoreListener {

    /**
     * Bound and later nulled by IntegralListFragment_ViewBinding, so it is null once the view has
     * been unbound.
     */
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.lin_loadfail)
    LinearLayout lin_loadfail;
    /**
     * Stays 0 until a successful response, and only a response that finds it 0 writes it. If the
     * server reports 0, every later response rewrites it. A value of 0 makes onLoadMore report no
     * more data, since 0 > 10 is false.
     */
    private int totalCount = 0;
    /**
     * Nothing in this class changes it, so every load-more request asks for page 1.
     */
    private int pageNumber = 1;
    /**
     * Grows by 10 on each load-more, so every reload fetches a longer first page that holds all
     * rows shown so far, rather than fetching the next page.
     */
    private int pageSize = 10;
    /**
     * All three adapters are created, but only the one matching the argument key is attached.
     * loadData's success callback fills that same one.
     */
    private PointListAdapter obtainPointAdapter;
    private PointAdapter losePointAdapter;
    private IntegralAdapter consumePointAdapter;


    /**
     * Shows the list again before reloading; if the network is still down, loadData hides it
     * again. It passes the literals 10 and 1 rather than the grown pageSize field.
     */
    @OnClick(R.id.tv_again_request)//断网请求的再次请求按钮
    void againRequesr() {
        listview.setVisibility(View.VISIBLE);
        lin_loadfail.setVisibility(View.GONE);
        loadData(10, 1);
    }


    /**
     * The name must be one of the three case strings used in initView and loadData. Any other
     * string leaves the list without an adapter and makes loadData send nothing. A null name makes
     * those switch statements throw NullPointerException.
     */
    public static IntegralListFragment newInstance(String name) {
        final Bundle args = new Bundle();
        args.putString("IntegralListNmae", name);
        IntegralListFragment fragment = new IntegralListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object getLayout() {
        return R.layout.fragment_integral_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
//        初始化
        loadData(10, 1);

        // The success callbacks started by loadData read these fields when the response arrives,
        // not when the request is sent.
        obtainPointAdapter = new PointListAdapter(getContext());
        losePointAdapter = new PointAdapter(getContext());
        consumePointAdapter = new IntegralAdapter(getContext());
        // Registers this fragment as the listener that MyListView calls through onLoadMore.
        listview.setInterface(this);
        String key = getArguments().getString("IntegralListNmae");
        switch (key) {
            case "UIObtainPointInfoList":
                listview.setAdapter(obtainPointAdapter);
                break;
            case "UIConsumePointInfoList":
                listview.setAdapter(consumePointAdapter);
                break;
            case "UILosePointInfoList":
                listview.setAdapter(losePointAdapter);
                break;
        }
    }

    /**
     * The arguments go straight into the URL as page size and page number. The three branches
     * differ only in the list type string ("obtain", "consume", "lose"), the bean class, the
     * comparator and the adapter setter. Network state is checked first. Offline, no request is
     * made: the list is hidden, lin_loadfail is shown and a network-check toast appears. A request
     * error toasts the code joined directly to the message.
     */
    private void loadData(int pageSize1, int pageNumber1) {
//        判断网络
        String key = this.getArguments().getString("IntegralListNmae");

        switch (key) {

            case "UIObtainPointInfoList":
                if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
                    RestClient.builder()
                            .url(SignUrls.myPointInfoUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID"),
                                    "obtain", pageSize1, pageNumber1))//绑定Urls请求地址
                            .context(getContext())
                            .success(new SuccessListener() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.i("ObtainMyPointInfo", response);
                                    // The sort below needs getData() and its obtain list to be
                                    // non-null. Each response carries every row from page 1 up to
                                    // the requested size, so the adapter gets the whole list each
                                    // time.
                                    ObtainPointInfoBean obtainBean = JsonParser.parseObject(response, ObtainPointInfoBean.class);
                                    // Only the first response fixes totalCount, so totals reported
                                    // by later load-more responses are ignored.
                                    if (totalCount == 0) {
                                        totalCount = obtainBean.getTotalCount();
                                    }
//                                对获取的数据按照时间进行排序
                                    Collections.sort(obtainBean.getData().getUIObtainPointInfoList(), new ObtainPointDateComparator());

                                    // The list passed here is the one sorted in place just above,
                                    // newest CreateDate first.
                                    obtainPointAdapter.setPointList(obtainBean.getData().getUIObtainPointInfoList());
                                }
                            })
                            .error(new ErrorListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    Log.i("ObtainMyPointInfo", code + msg);
                                    ToastUtils.showShort(code + msg);
                                }
                            })
                            .build()
                            .get();
                } else {
                    // Offline handling: the list is hidden and the retry panel is shown in its
                    // place, so againRequesr can bring the list back.
                    listview.setVisibility(View.GONE);
                    lin_loadfail.setVisibility(View.VISIBLE);
                    ToastUtils.showShort("请检查您的网络状态");
                }
                break;
            case "UIConsumePointInfoList":

                if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
                    RestClient.builder()
                            .url(SignUrls.myPointInfoUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID"),
                                    "consume", pageSize1, pageNumber1))//绑定Urls请求地址
                            .context(getContext())
                            .success(new SuccessListener() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.i("consumePointInfo", response);
                                    ConsumePointInfoBean consumeBean = JsonParser.parseObject(response, ConsumePointInfoBean.class);
                                    if (totalCount == 0) {
                                        totalCount = consumeBean.getTotalCount();
                                    }
//                                对获取的数据按照时间进行排序
                                    Collections.sort(consumeBean.getData().getUIConsumePointInfoList(), new ConsumePointDateComparator());
                                    consumePointAdapter.setPoints(consumeBean.getData().getUIConsumePointInfoList());
                                }
                            })
                            .error(new ErrorListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    Log.i("consumePointInfo", code + msg);
                                    ToastUtils.showShort(code + msg);
                                }
                            })
                            .build()
                            .get();
                } else {
                    listview.setVisibility(View.GONE);
                    lin_loadfail.setVisibility(View.VISIBLE);
                    ToastUtils.showShort("请检查您的网络状态");
                }
                break;
            case "UILosePointInfoList":

                if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
                    RestClient.builder()
                            .url(SignUrls.myPointInfoUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID"),
                                    "lose", pageSize1, pageNumber1))//绑定Urls请求地址
                            .context(getContext())
                            .success(new SuccessListener() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.i(" LosePointInfo", response);
                                    LosePointInfoBean loseBean = JsonParser.parseObject(response, LosePointInfoBean.class);
                                    if (totalCount == 0) {
                                        totalCount = loseBean.getTotalCount();
                                    }
//                                对获取的数据按照时间进行排序
                                    Collections.sort(loseBean.getData().getUILosePointInfoList(), new LosePointDateComparator());
                                    losePointAdapter.setPointList(loseBean.getData().getUILosePointInfoList());
                                }
                            })
                            .error(new ErrorListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    Log.i(" LosePointInfo", code + msg);
                                    ToastUtils.showShort(code + msg);
                                }
                            })
                            .build()
                            .get();
                } else {
                    listview.setVisibility(View.GONE);
                    lin_loadfail.setVisibility(View.VISIBLE);
                    ToastUtils.showShort("请检查您的网络状态");
                }
                break;


        }

    }

    @Override
    public void onLoadMore() {
        // The Handler posts to the calling thread's Looper after 3000 ms. The fragment's view may
        // be unbound during that delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // unbind sets listview to null, so this stops the delayed work after the view is
                // gone.
                if (listview == null) {
                    return;
                }
                // Example: totalCount 25, pageNumber 1. With pageSize 10, 25 > 10, so pageSize
                // becomes 20 and 20 rows are requested. Then 25 > 20 gives 30. Then 25 > 30 is
                // false, so the else branch ends loading.
                if (totalCount > pageSize * pageNumber) {
                    pageSize += 10;
                    // loadData only starts the request. The lines below run right away, and the
                    // new rows reach the adapter later through the success callback.
                    loadData(pageSize, pageNumber);
                    String key = getArguments().getString("IntegralListNmae");
                    switch (key) {
                        case "UIObtainPointInfoList":
                            obtainPointAdapter.notifyDataSetChanged();
                            if (listview != null) {
                                listview.loadComplete();
                            }
                            break;
                        case "UIConsumePointInfoList":
                            consumePointAdapter.notifyDataSetChanged();
                            listview.loadComplete();
                            break;
                        case "UILosePointInfoList":
                            losePointAdapter.notifyDataSetChanged();
                            listview.loadComplete();
                            break;
                    }

                } else {

                    // Every matching key calls the same noMoreData. An unknown key skips it, but
                    // the toast below still appears.
                    String key = getArguments().getString("IntegralListNmae");
                    switch (key) {
                        case "UIObtainPointInfoList":
                            listview.noMoreData();
                            break;
                        case "UIConsumePointInfoList":
                            listview.noMoreData();
                            break;
                        case "UILosePointInfoList":
                            listview.noMoreData();
                            break;
                    }

                    ToastUtils.showShort("暂时没有新数据，请稍后再刷新");
                }
            }
        }, 3000);

    }

    //    集合ObtainPointInfoBean按照时间倒序
    class ObtainPointDateComparator implements Comparator {
        /**
         * Raw Comparator: any element that is not the obtain-list bean makes these casts throw
         * ClassCastException.
         */
        @Override
        public int compare(Object o1, Object o2) {
            ObtainPointInfoBean.DataBean.UIObtainPointInfoListBean student1 = (ObtainPointInfoBean.DataBean.UIObtainPointInfoListBean) o1;
            ObtainPointInfoBean.DataBean.UIObtainPointInfoListBean student2 = (ObtainPointInfoBean.DataBean.UIObtainPointInfoListBean) o2;
            return compareByDate(student1, student2);
        }

        /**
         * Parses both CreateDate strings with the pattern below and returns -1 when the first is
         * later, so newer entries sort ahead. For example, an entry one second later than another
         * gets -1 and moves in front of it. Equal times, or a ParseException for either string,
         * give 0. Collections.sort is stable, so such entries keep their received order.
         */
        public int compareByDate(ObtainPointInfoBean.DataBean.UIObtainPointInfoListBean student1, ObtainPointInfoBean.DataBean.UIObtainPointInfoListBean student2) {
            int i = 0;
            // Strings whose separators or field order differ from this pattern throw
            // ParseException and compare as equal.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                java.util.Date stuDate1 = sdf.parse(student1.getCreateDate());
                java.util.Date stuDate2 = sdf.parse(student2.getCreateDate());
                if (stuDate1.getTime() > stuDate2.getTime())
                    i = -1;
                else if (stuDate1.getTime() < stuDate2.getTime())
                    i = 1;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return i;
        }
    }
    //    集合LosePointInfoBean按照时间倒序
    class LosePointDateComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            LosePointInfoBean.DataBean.UILosePointInfoListBean student1 = (LosePointInfoBean.DataBean.UILosePointInfoListBean) o1;
            LosePointInfoBean.DataBean.UILosePointInfoListBean student2 = (LosePointInfoBean.DataBean.UILosePointInfoListBean) o2;
            return compareByDate(student1, student2);
        }

        /**
         * Same rule as the obtain comparator: a later CreateDate gives -1, and unparseable dates
         * give 0 after the stack trace is printed.
         */
        public int compareByDate(LosePointInfoBean.DataBean.UILosePointInfoListBean student1, LosePointInfoBean.DataBean.UILosePointInfoListBean student2) {
            int i = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                java.util.Date stuDate1 = sdf.parse(student1.getCreateDate());
                java.util.Date stuDate2 = sdf.parse(student2.getCreateDate());
                if (stuDate1.getTime() > stuDate2.getTime())
                    i = -1;
                else if (stuDate1.getTime() < stuDate2.getTime())
                    i = 1;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return i;
        }
    }

    //    消费积分按照时间排序
    class ConsumePointDateComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ConsumePointInfoBean.DataBean.UIConsumePointInfoListBean student1 = (ConsumePointInfoBean.DataBean.UIConsumePointInfoListBean) o1;
            ConsumePointInfoBean.DataBean.UIConsumePointInfoListBean student2 = (ConsumePointInfoBean.DataBean.UIConsumePointInfoListBean) o2;
            return compareByDate(student1, student2);
        }

        /**
         * Same newest-first rule for consumed-point entries. A failed parse gives 0, so that pair
         * keeps its received order.
         */
        public int compareByDate(ConsumePointInfoBean.DataBean.UIConsumePointInfoListBean student1, ConsumePointInfoBean.DataBean.UIConsumePointInfoListBean student2) {
            int i = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                java.util.Date stuDate1 = sdf.parse(student1.getCreateDate());
                java.util.Date stuDate2 = sdf.parse(student2.getCreateDate());
                if (stuDate1.getTime() > stuDate2.getTime())
                    i = -1;
                else if (stuDate1.getTime() < stuDate2.getTime())
                    i = 1;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return i;
        }
    }

}
