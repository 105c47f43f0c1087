/*
 * Screen that shows the signed-in user's saved products and lets them be removed. On setup it
 * fetches one page of the wish list, parses it into contentBean and hands that bean to a new
 * CollectAdapter. A tap opens the row's Jump target. A long press asks for confirmation, deletes
 * that product on the server and, on success, removes the row locally. clearWishList, which the
 * parent CollectFragment calls, sends every listed id in one delete and then empties the shared
 * list. contentBean is the single state the handlers share, and it is null until the first load
 * succeeds.
 */
package com.bellelor.ec.main.personal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.JumpDispatcher;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignUrls;
import com.bellelor.ec.ui.dialog.DialogHelper;
import com.bellelor.ec.ui.dialog.ValueCallback2;
import com.bellelor.ec.ui.widget.SlideListView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 个人中心->收藏夹内容
 */
public class CollectContentFragment extends BelleLorFragment {

    /**
     * Bound to the layout by CollectContentFragment_ViewBinding before initView runs.
     */
    @BindView(R.id.listview)
    SlideListView listview;
    /**
     * Filled only by a successful load; the click, delete and clear handlers all index into its
     * list.
     */
    private CollectContentBean contentBean;
    private CollectAdapter adapter;
    private int offset = 0;
    /**
     * Only page 1 is ever requested, with up to 120 items, so larger wish lists are not fetched
     * past that.
     */
    private int pageNumber = 1;
    private int pageSize = 120;

    @Override
    public Object getLayout() {
        return R.layout.fragment_collect_content;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        // The request is asynchronous; the listeners below are attached before any data arrives.
        loadCollects(pageSize, pageNumber);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight onto the bean's list, which holds because the adapter is
                // built from this same bean.
                if (contentBean.getData().getUIWishListInfoList().get(position).getJump() != null) {
                    JumpDispatcher.jumpFromList(CollectContentFragment.this, contentBean.getData().getUIWishListInfoList().get(position).getJump());
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The confirm callback runs only when the user accepts; the final null argument is
                // passed through to DialogHelper.
                DialogHelper.showCancelableDialog(getFragmentManager(), "确认删除此商品吗？", new ValueCallback2<Integer>() {
                    @Override
                    public void onValue(Integer value) {
                        //删除收藏夹产品的api连接
                        WeakHashMap<String, Object> params = new WeakHashMap<>();
                        final Object item = contentBean.getData().getUIWishListInfoList().get(position);
                        // A WeakHashMap with string literal keys keeps its entries while the
                        // request is built, since the literals stay strongly reachable.
                        params.put("productID", contentBean.getData().getUIWishListInfoList().get(position).getID());
                        RestClient
                                .builder()
                                .url(SignUrls.deleteFavoriteUrl(PreferenceStore.getStringRecord(((Activity) getContext()), "CustomerID")))
                                .context(getContext())
                                .params(params)
                                .success(new SuccessListener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        // The row is removed locally only after the server
                                        // confirms, by the item itself, as the list may have
                                        // changed in between.
                                        contentBean.getData().getUIWishListInfoList().remove(item);
                                        adapter.notifyDataSetChanged();
                                    }
                                })
                                .error(new ErrorListener() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        ToastUtils.showShort(code + msg);
                                    }
                                })
                                .build()
                                .delete();
                    }
                }, null);
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * The pageSize and pageNum parameters shadow the fields of the same names; initView passes
     * those fields in.
     */
    private void loadCollects(int pageSize, int pageNum) {
        // With no connection no request is made and only the message below is raised.
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            RestClient
                    .builder()
                    .url(SignUrls.wishListUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID"), pageSize, pageNum))
                    .context(getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.e("CollectContent", response);
                            // Replaces any earlier bean, so later handlers see the newest reply.
                            contentBean = JsonParser.parseObject(response, CollectContentBean.class);
                            if (contentBean != null && contentBean.getCode() == 0) {
                                // A fresh adapter is made on every successful load and takes over
                                // the list view.
                                adapter = new CollectAdapter(getContext(), listview, contentBean);
                                listview.setAdapter(adapter);
                            } else if (contentBean != null)
                                ToastUtils.showShort(contentBean.getDescription() + "");
                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            LogUtils.e("CollectContent", code + msg);
                            ToastUtils.showShort(code + msg);
                        }
                    })
                    .build()
                    .get();
        } else
            ToastUtils.showShort("请检查您的网络状态");
    }

    /**
     * 清空收藏夹
     */
    public void clearWishList() {
        //判断listview是否为空
        if (listview.getCount() <= 0)
            return;
        DialogHelper.showCancelableDialog(getFragmentManager(), "确认要清空收藏？", new ValueCallback2<Integer>() {
            @Override
            public void onValue(Integer value) {
                // The customer id here comes from AccountManager, while the other requests read it
                // from PreferenceStore.
                String customId = AccountManager.getInstance().getCustomId();
                //判断用户登录
                if (StringUtils.isEmpty(customId))
                    return;
                //判断网络请求数据
                if (contentBean != null) {
                    // This is the same list instance the adapter was given through contentBean,
                    // which is why clearing it below changes what is shown.
                    final List<CollectContentBean.DataBean.UIWishListInfoListBean> uiWishListInfoList = contentBean.getData().getUIWishListInfoList();
                    //判断集合中是否有数据
                    if (uiWishListInfoList.size() > 0) {
                        WeakHashMap<String, Object> params = new WeakHashMap<>();
                        List<Integer> integerList = new ArrayList<>();
                        // Collects every product id in list order, e.g. rows with IDs 5 and 9 give
                        // productIDList [5, 9], so the server gets one delete call.
                        for (CollectContentBean.DataBean.UIWishListInfoListBean bean : uiWishListInfoList) {
                            integerList.add(bean.getID());
                        }
                        params.put("productIDList", integerList);
                        RestClient
                                .builder()
                                .url("Customers/" + customId + "/DeleteWishListV3.egg")
                                .params(params)
                                .success(new SuccessListener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        // Empties the list in place only after the server
                                        // succeeds; the list is final so the callback can reach
                                        // it.
                                        uiWishListInfoList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                })
                                .build()
                                .delete();
                    }
                }
            }
        }, null);
    }

}
