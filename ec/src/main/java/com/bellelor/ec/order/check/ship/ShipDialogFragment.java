/*
 * Presents shipping options in a bottom-anchored dialog list and reports the id of the chosen
 * option. onCreate reads a JSON string from the fragment arguments. initViews builds the adapter
 * and parses that string's Data array into ShipBean rows. Tapping a row flips its clicked flag,
 * passes its id to the registered ResultListener and closes the dialog. The listener must be set
 * before a tap to receive the result.
 */
package com.bellelor.ec.order.check.ship;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.net.RestClient;
import com.bellelor.ec.R;
import com.bellelor.ec.order.check.bean.CheckRequestBean;
import com.bellelor.ec.order.check.bean.ShipBean;
import com.bellelor.ec.ui.dialog.BaseCustomDialogFragment;
import com.bellelor.ec.ui.dialog.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class ShipDialogFragment extends BaseCustomDialogFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ShipAdapter shipAdapter;

    private CheckRequestBean checkRequest;
    private String requestTag;

    private ResultListener dismissListener;

    /**
     * Callers put the options JSON under this key; initViews reads it as an object holding a Data
     * array of ShipBean elements.
     */
    public static final String ARGUMENTS_SHIP_KEY = "ARGUMENTS_SHIP";
    /**
     * Stays null when there are no arguments or no string under the key; the list then stays
     * empty.
     */
    private String argumentsJson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            argumentsJson = arguments.getString(ARGUMENTS_SHIP_KEY);
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.dialog_fragment_ship;
    }


    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mTvTitle.setText("配送方式");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Created with null data, which BaseQuickAdapter treats as an empty list, so the dialog
        // shows no rows until replaceData runs.
        shipAdapter = new ShipAdapter(R.layout.item_dialog_ship,null);
        shipAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(shipAdapter);

        // Parsing runs only when ah.a returns false for argumentsJson. parseObject expects a JSON
        // object, so text that is not one throws here during view setup.
        if (!StringUtils.isEmpty(argumentsJson)){
            JSONArray jsonArray = JSON.parseObject(argumentsJson).getJSONArray("Data");
            // An absent or empty Data array leaves the adapter as it is instead of replacing it
            // with an empty list.
            if (jsonArray != null && jsonArray.size() > 0){
                List<ShipBean> shipList = new ArrayList<>();
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    // Each element is mapped to a ShipBean in order, so list position i matches
                    // element i of Data, and onItemClick relies on that position.
                    ShipBean shipBean = jsonArray.getObject(i, ShipBean.class);
                    shipList.add(shipBean);
                }
                shipAdapter.replaceData(shipList);
            }
        }
    }

    // Loads the shipping options from the server instead of the arguments
    private void setWindowAttributes() {

        RestClient.builder()
                .context(getContext())
                .url("ShipTypeV3.egg")
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String s) {
                        JSONArray jsonArray = JSON.parseObject(s).getJSONArray("Data");
                        if (jsonArray != null && jsonArray.size() > 0){
                            List<ShipBean> shipList = new ArrayList<>();
                            int size = jsonArray.size();
                            for (int i = 0; i < size; i++) {
                                ShipBean shipBean = jsonArray.getObject(i, ShipBean.class);
                                shipList.add(shipBean);
                            }
                            shipAdapter.replaceData(shipList);
                        }
                    }
                }).build().post();
    }

    @Override
    public int getGravity() {
        // Anchors the dialog to the bottom of the screen.
        return Gravity.BOTTOM;
    }

    @Override
    public int[] getHeightRatio() {
        return new int[]{300,667};
    }

    @OnClick(R.id.iv_cancel)
    void cancel(){
        dismiss();
    }

    /**
     * Only one listener is kept: a later call replaces it, and passing null turns off result
     * reporting.
     */
    public void setOnDismissListener(ResultListener listener){
        this.dismissListener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getData returns the adapter's own list, so the flag change applies to the bean behind
        // the tapped row.
        List<ShipBean> shipList = adapter.getData();
        ShipBean shipBean = shipList.get(position);
        // The flag flips rather than being set, so tapping a row that is already clicked clears
        // it.
        if (shipBean.isClicked()){
            shipBean.setClicked(false);
        }else {
            shipBean.setClicked(true);
        }
        if (dismissListener != null){
            // The id is reported whichever way the flag flipped, and the dialog then closes in
            // both cases.
            dismissListener.onResult(shipBean.getId());
        }
        dismiss();
    }
}
