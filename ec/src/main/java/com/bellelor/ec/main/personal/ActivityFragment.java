/*
 * Shows a list filled by one network request using the fragment_asset layout. initView attaches
 * ActivityMessageAdapter and calls loadAssets. When a network is connected, a GET to pushInfoUrl
 * with the stored CustomerID and "6" is parsed into an AssetBean and handed to the adapter; a
 * failed request shows a toast with the code and message. With no network, the list is hidden and
 * the failure layout shown. The retry button swaps them back and requests again.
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

public class ActivityFragment extends BelleLorFragment {

    @BindView(R.id.listview)
    MyListView listview;

    //加载失败的时候显示的布局
    @BindView(R.id.lin_loadfail)
    LinearLayout lin_loadfail;

    /**
     * Created in initView before the first loadAssets call, because the success callback writes
     * into it.
     */
    private ActivityMessageAdapter adapter;

    @Override
    public Object getLayout() {
        return R.layout.fragment_asset;
    }

    @OnClick(R.id.iv_back)
    void back() {
        getParent().popToRoot();
    }

    @OnClick(R.id.tv_again_request)
    void againRequesr(){
        // The list is shown before retrying; if still offline, loadAssets hides it again and shows
        // the failure layout.
        listview.setVisibility(View.VISIBLE);
        lin_loadfail.setVisibility(View.GONE);
        loadAssets();
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The adapter must be attached before loading so the response has somewhere to go.
        adapter = new ActivityMessageAdapter(getContext());
        listview.setAdapter(adapter);
        loadAssets();
    }

    private void loadAssets() {
        // Only connectivity is checked here. A request that fails while online goes to the error
        // listener, which toasts but leaves the list visible and the failure layout hidden.
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            // CustomerID is read from PreferenceStore twice, once for this log line and again for
            // the URL.
            Log.i("PushInfo", PreferenceStore.getStringRecord(getActivity(), "CustomerID"));
            RestClient.builder()
                    .url(SignUrls.pushInfoUrl(PreferenceStore.getStringRecord(getActivity(), "CustomerID"), "6"))
                    .context(getContext())
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i("PushInfo", response);
                            // The parsed AssetBean is passed to the adapter as-is.
                            AssetBean asset = JsonParser.parseObject(response, AssetBean.class);
                            adapter.setAssetData(asset);
                        }
                    })
                    .error(new ErrorListener() {
                        @Override
                        public void onError(int code, String msg) {
                            Log.i("PushInfo", code + msg);
                            // The toast joins the numeric code and the message with no separator,
                            // so code 500 and "error" show as "500error".
                            ToastUtils.showShort(code + msg);
                        }
                    }).build()
                    .get();
        } else {
            // Offline path: swaps the list for the failure layout, whose retry button calls
            // againRequesr.
            listview.setVisibility(View.GONE);
            lin_loadfail.setVisibility(View.VISIBLE);
            ToastUtils.showShort("请检查您的网络状态");
        }
    }
}
