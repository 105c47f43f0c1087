/*
 * Shows a bottom dialog that lists payment types parsed from a JSON string in the arguments, lets
 * the user mark one, and on confirm hands the chosen type id to a ResultListener and closes.
 * onCreate reads the arguments before initViews builds the list, so the JSON, the price and the
 * preselected id must be in the arguments before the dialog is shown. selectedPayTypeId is shared
 * state: it is seeded from the arguments, overwritten by row taps, and read by the pay button. The
 * listener must be set through setOnDismissListener before the pay tap, or the tap does nothing.
 */
package com.bellelor.ec.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellelor.ec.R;
import com.bellelor.ec.order.check.bean.CheckRequestBean;
import com.bellelor.ec.pay.bean.PayTypeBean;
import com.bellelor.ec.ui.dialog.BaseCustomDialogFragment;
import com.bellelor.ec.ui.dialog.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class PayDialogFragment extends BaseCustomDialogFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Argument keys for the payment-type JSON string, the total price shown on the pay button, and
     * the id to preselect.
     */
    public static final String ARGUMENT_PAY = "ARGUMENT_PAY";
    public static final String ARGUMENT_TOTAL_PRICE = "ARGUMENT_TOTAL_PRICE";
    public static final String ARGUMENT_PAY_TYPE_ID = "ARGUMENT_PAY_TYPE_ID";
    private String payData;
    private PayTypeListAdapter payTypeAdapter;
    /**
     * -1 means nothing is selected; clickPay acts only on ids of 0 or more.
     */
    private int selectedPayTypeId = -1;
    private double totalPrice;
    private CheckRequestBean checkRequest;
    private ResultListener dismissListener;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;
    @BindView(R.id.iv_cancel)
    AppCompatImageView mIvCancel;
    @BindView(R.id.tv_pay)
    AppCompatTextView mTvPay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            payData = bundle.getString(ARGUMENT_PAY);
            totalPrice = bundle.getDouble(ARGUMENT_TOTAL_PRICE);
            // A missing id falls back to -1, so no row starts checked and paying needs a tap
            // first.
            selectedPayTypeId = bundle.getInt(ARGUMENT_PAY_TYPE_ID, -1);
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.dialog_fragment_pay;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The pay button stays hidden until at least one payment type has been parsed.
        mTvPay.setVisibility(View.INVISIBLE);
        payTypeAdapter = new PayTypeListAdapter(R.layout.item_pay, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(this);
        if (!StringUtils.isEmpty(payData)) {
            mTvPay.setVisibility(View.INVISIBLE);
            List<PayTypeBean> list = new ArrayList<>();
            JSONObject jsonObject = JSON.parseObject(payData);
            // Expects the JSON shaped as Data.UIPayTypeList; a null list leaves the adapter empty
            // and the button hidden.
            JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("UIPayTypeList");
            if (jsonArray != null) {
                int size = jsonArray.size();
                if (size > 0) {
                    setWindowAttributes();
                }
                for (int i = 0; i < size; i++) {
                    PayTypeBean bean = jsonArray.getObject(i, PayTypeBean.class);
                    // Checks the row whose id equals the preselected one. With a preselected id of
                    // 7, only the row with id 7 is checked, and clickPay can report 7 without any
                    // tap.
                    if (bean.getPayTypeId() == selectedPayTypeId) {
                        bean.setClick(true);
                    } else {
                        bean.setClick(false);
                    }
                    list.add(bean);
                }
                // replaceData swaps in the whole list at once, so the flags set above are drawn on
                // the first bind.
                payTypeAdapter.replaceData(list);
            }
        }
    }

    @Override
    public int[] getHeightRatio() {
        return new int[]{441, 667};
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @OnClick(R.id.iv_cancel)
    void cancel() {
        dismiss();
    }

    @SuppressLint("SetTextI18n")
    private void setWindowAttributes() {
        mTvPay.setVisibility(View.VISIBLE);
        // The double is concatenated as it is, so 100 shows as 100.0 and 99.5 as 99.5, followed by
        // the currency unit.
        mTvPay.setText("确认支付 " + totalPrice + "元");
    }

    @OnClick(R.id.tv_pay)
    void clickPay() {
        // Both a selection and a listener are needed; without a listener the dialog stays open and
        // nothing is reported.
        if (selectedPayTypeId >= 0) {
            if (dismissListener != null) {
                dismissListener.onResult(selectedPayTypeId);
                dismiss();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rewrites every row's flag so that exactly one row, the tapped one, is checked, and
        // stores that row's id for clickPay.
        List<PayTypeBean> itemList = adapter.getData();
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            PayTypeBean bean = itemList.get(i);
            if (i == position) {
                bean.setClick(true);
                selectedPayTypeId = bean.getPayTypeId();
            } else {
                bean.setClick(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The listener receives the selected type id as its result when pay is tapped.
     */
    public void setOnDismissListener(ResultListener listener) {
        dismissListener = listener;
    }
}
