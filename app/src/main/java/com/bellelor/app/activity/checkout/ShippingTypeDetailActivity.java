/*
 * Shows one shipping type's details and lets the user choose whether to split the shipment and
 * which delivery date and time slot to use. The choice is then returned to the caller as an
 * activity result. onCreate picks one of two modes from the intent extras: checkout, driven by a
 * CheckOutRequestInfo, or edit-SO, driven by a UIChangeSORequestData. Each mode loads data through
 * a CBContentResolver whose onLoaded fills in the title, split radio buttons, time-slot list and
 * HTML description. The adapter and radio listeners write the shared fields mSplit,
 * mDelieveryDate, mTimeRangeKey and mSplitNote, and setResultOKAndFinish reads them when the
 * confirm menu item is tapped.
 */
package com.bellelor.app.activity.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.DeliveryTimeRangeInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeDetailInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeResultInfo;
import com.bellelor.lib.entity.myaccount.UIChangeSOEntity;
import com.bellelor.lib.entity.myaccount.UIChangeSORequestData;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.CheckOutService;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.List;

/**
 * Shipping Type Detail Activity.
 */
public class ShippingTypeDetailActivity extends BaseActivity {
    /**
     * Intent extra keys the caller uses; whichever of CHECKOUTREQUEST_KEY or PARAM_EDIT_SO_REQUEST
     * is present, together with SHIPPINGTYPE_DETAIL_KEY, decides the mode, and PARAMS_SPLIT_NOTE
     * is also used as a key in the result intent.
     */
    public static final String CHECKOUTREQUEST_KEY = "CHECKOUTREQUEST_KEY";
    public static final String SHIPPINGTYPE_DETAIL_KEY = "SHIPPINGTYPE_DETAIL_KEY";
    public static final String PARAM_EDIT_SO_REQUEST = "PARAM_EDIT_SO_REQUEST";
    public static final String PARAMS_SPLIT_NOTE = "PARAMS_SPLIT_NOTE";

    /**
     * Split choice returned as RESULT_SHIPPINGTYPE_SPLIT; set by setSplit from the server's split
     * type and updated by CheckedChangeListener when the user toggles the radio buttons.
     */
    private boolean mSplit;
    /**
     * Date and time-range key returned to the caller; written by the adapter both when a row is
     * tapped and whenever a checked row is rendered, so they hold a value even if the user never
     * taps a row.
     */
    private String mDelieveryDate;
    private int mTimeRangeKey;
    private CheckOutRequestInfo mCheckOutRequestInfo;
    /**
     * Stays empty unless a split radio button becomes checked, which also happens when setSplit
     * checks one programmatically after installing the listeners.
     */
    private String mSplitNote="";
    private CBContentResolver<ShippingTypeResultInfo> mResolver;
    private ShippingMethodTimesAdapter mShippingMethodTimesAdapter;
    /**
     * Non-null only in edit-SO mode; the row click handler writes the chosen slot here when
     * mCheckOutRequestInfo is null.
     */
    private UIChangeSORequestData mEditSoRequest; //For Edit currency so shipping type
    /**
     * Set by the invalid-promotion-code dialog and returned as PARAMS_HAS_CANCEL_PROMOTION_CODE.
     */
    private boolean mHasCancelPromotionCode = false;
    /**
     * Unlike mResolver, this resolver is not toggled in onResume or onStop.
     */
    private CBContentResolver<UIChangeSOEntity> mEditSOResolver;
    /**
     * Made visible only once a non-null result has loaded.
     */
    private ScrollView mContainerView;

    /**
     * Single-choice list of delivery slots: the selected row is identified by the pair
     * selectedDeliveryDate and selectTimeRangeKey, and tapping a row updates that pair and redraws
     * the whole list so only the matching row shows a checked box.
     */
    private class ShippingMethodTimesAdapter extends BaseAdapter{
        private List<DeliveryTimeRangeInfo> mDeliveryTimeRangeInfoList;
        private LayoutInflater mLayoutInflater;
        private String selectedDeliveryDate;
        private int selectTimeRangeKey;

        public ShippingMethodTimesAdapter(Context context,
                List<DeliveryTimeRangeInfo> deliveryTimeRangeInfoList,String selectDeliveryDate,int selectTimeRangeKey) {
            mDeliveryTimeRangeInfoList = deliveryTimeRangeInfoList;
            mLayoutInflater = LayoutInflater.from(context);
            this.selectedDeliveryDate = selectDeliveryDate;
            this.selectTimeRangeKey = selectTimeRangeKey;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the ListView shows no rows.
            return mDeliveryTimeRangeInfoList == null ? 0 : mDeliveryTimeRangeInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDeliveryTimeRangeInfoList == null ? null : mDeliveryTimeRangeInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is ignored, so the holder is
            // never reused across calls.
            final DeliveryTimeRangeInfo deliveryTimeRangeInfo = mDeliveryTimeRangeInfoList.get(position);
            final ShippingMethodTimesAdapterViewHolder holder = new ShippingMethodTimesAdapterViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.checkout_shiptype_time_cell, null);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.time_title);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.time_checkbox);
            holder.timeTextView.setText(deliveryTimeRangeInfo.getDeliveryDate()+" "+deliveryTimeRangeInfo.getDeliveryTimeRange());

            // The click copies the slot into the activity fields, the adapter's selection and
            // whichever request object the mode uses; mShippingMethodTimesAdapter is this same
            // instance, assigned in setDeliveryDate, so notifyDataSetChanged rebinds every row
            // against the new selection.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelieveryDate = deliveryTimeRangeInfo.getDeliveryDate();
                    mTimeRangeKey = deliveryTimeRangeInfo.getTimeRangeKey();
                    selectedDeliveryDate = mDelieveryDate;
                    selectTimeRangeKey = mTimeRangeKey;
                    if(mCheckOutRequestInfo != null) {
                        mCheckOutRequestInfo.setDeliveryDate(mDelieveryDate);
                        mCheckOutRequestInfo.setTimeRangeKey(mTimeRangeKey);
                    }
                    else {
                         mEditSoRequest.setDeliveryDate(mDelieveryDate);
                         mEditSoRequest.setTimeRangeKey(mTimeRangeKey);
                    }
                    mShippingMethodTimesAdapter.notifyDataSetChanged();
                }
            });

            // A row is checked only when both its date and its key match. For example, with a
            // selection of date D and key 2, a row with date D and key 1 stays unchecked. When no
            // date was preselected, row 0 is checked and copied into the result fields, so
            // confirming without tapping returns the first slot.
            if(selectedDeliveryDate != null && selectedDeliveryDate.length() != 0) {
               if(deliveryTimeRangeInfo.getDeliveryDate().equals(selectedDeliveryDate) &&
                       deliveryTimeRangeInfo.getTimeRangeKey() == selectTimeRangeKey) {
                   holder.checkBox.setChecked(true);
                   mDelieveryDate = deliveryTimeRangeInfo.getDeliveryDate();
                   mTimeRangeKey = deliveryTimeRangeInfo.getTimeRangeKey();
               } else {
                   holder.checkBox.setChecked(false);
               }
            } else {
                //If nothing is selected, select the first delivery time range
                if(position == 0) {
                    holder.checkBox.setChecked(true);
                    mDelieveryDate = deliveryTimeRangeInfo.getDeliveryDate();
                    mTimeRangeKey = deliveryTimeRangeInfo.getTimeRangeKey();
                } else {
                    holder.checkBox.setChecked(false);
                }
            }

            return convertView;
        }
    }

    /**
     * Holds the row's checkbox and label while getView binds them.
     */
    private static class ShippingMethodTimesAdapterViewHolder{
        CheckBox checkBox;
        TextView timeTextView;
    }

    /**
     * Only the checkout resolver is made visible here and hidden in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mResolver != null) {
            mResolver.setVisible(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mResolver != null) {
            mResolver.setVisible(false);
        }
    }

    /**
     * If the intent lacks the detail info or both request objects, nothing is loaded and the
     * container is left as the layout declares it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipping_method_setting_detail);
        mContainerView = (ScrollView)findViewById(R.id.container);
        Intent intent = getIntent();
        if (intent!=null){
            ShippingTypeDetailInfo shippingTypeDetailInfo = (ShippingTypeDetailInfo)intent.getSerializableExtra(SHIPPINGTYPE_DETAIL_KEY);
            mCheckOutRequestInfo = (CheckOutRequestInfo)intent.getSerializableExtra(CHECKOUTREQUEST_KEY);
            //edit currency so shipping type.
            mEditSoRequest = (UIChangeSORequestData)intent.getSerializableExtra(PARAM_EDIT_SO_REQUEST);
            /*
                SHIPPINGTYPE_DETAIL_KEY is Value that will be displayed.
                CHECKOUTREQUEST_KEY is parameter that will be sent to request service.
             */
            if (shippingTypeDetailInfo!=null && mCheckOutRequestInfo!=null){
                // Checkout mode takes priority when both request objects are present.
                getShippingMethodData(mCheckOutRequestInfo,shippingTypeDetailInfo);
            } else if(shippingTypeDetailInfo != null && mEditSoRequest != null) {//Edit currency so shipping type.
                // The action must be set before the query is built, because editSO sends this same
                // request object.
                mEditSoRequest.setAction("SelectDetailShipType");
                getShippingMethodDataForEditSo(mEditSoRequest, shippingTypeDetailInfo);
            }
        }

    }

    /**
     * Loads ship-type data for an order being edited. A BizException with code "745" makes query
     * post a dialog. Choosing yes retries with the coupon cancelled, and choosing no ends the
     * activity with RESULT_CANCELED. Any other BizException is printed and rethrown to the
     * resolver.
     */
    private void getShippingMethodDataForEditSo(final UIChangeSORequestData editSoRequest,final ShippingTypeDetailInfo shippingTypeDetailInfo) {
        mEditSOResolver = new CBContentResolver<UIChangeSOEntity>(){

            @Override
            public UIChangeSOEntity query() throws IOException, ServiceException, BizException {
                UIChangeSOEntity shipTypeInfo = null;
                try {
                    shipTypeInfo = new MyAccountService().editSO(editSoRequest);
                } catch (final BizException biz) {
                    biz.printStackTrace();
                    if ("745".equals(biz.getCode())) {
                        // The dialog is built and shown through runOnUiThread so the views are
                        // touched on the UI thread whichever thread query runs on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog dialog = DialogUtil.getAlertDialog(ShippingTypeDetailActivity.this,getString(R.string.my_orders_promotion_code_invalid),
                                        biz.getDescription(), getString(R.string.my_orders_promotion_code_invalid_yes), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The retry calls this method again, which replaces
                                                // mEditSOResolver and its observer with new ones;
                                                // the shared request now carries the cancel-coupon
                                                // flag.
                                                editSoRequest.setCancelCouponCode(true);
                                                mHasCancelPromotionCode = true;
                                                getShippingMethodDataForEditSo(editSoRequest, shippingTypeDetailInfo);
                                            }
                                        }, getString(R.string.my_orders_promotion_code_invalid_no), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                editSoRequest.setCancelCouponCode(false);
                                                mHasCancelPromotionCode = false;
                                                setResult(RESULT_CANCELED);
                                                finish();
                                            }
                                        });
                                // The dialog is skipped if the activity is already finishing, and
                                // it is made non-cancelable so the user must pick one of the two
                                // buttons.
                                if (!isFinishing()) {
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                            }
                        });
                    } else {
                        throw biz;
                    }
                }
                return shipTypeInfo;
            }

            @Override
            public void onLoaded(UIChangeSOEntity uiChangeSOEntity) {
                // Both the entity and its ship-type result must be non-null; otherwise the
                // container stays hidden.
                if (uiChangeSOEntity != null && uiChangeSOEntity.getShipTypeResultInfo() != null) {
                    uiChangeSOEntity.getShipTypeInfo();
                    mContainerView.setVisibility(View.VISIBLE);
                    setTitleView(shippingTypeDetailInfo);
                    // The edit request's current split flag, date and key preselect the controls.
                    setSplit(uiChangeSOEntity.getShipTypeResultInfo(),editSoRequest.getIsSplit());
                    setDeliveryDate(uiChangeSOEntity.getShipTypeResultInfo(),editSoRequest.getDeliveryDate(),editSoRequest.getTimeRangeKey());
                    setWebView(shippingTypeDetailInfo);
                }
            }
        };

        // The observer switches between the container, loading and error views of the content root
        // according to the resolver's state; visibility is set before startQuery.
        ContentStateObserver observer = new ContentStateObserver();
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        observer.setView(rootView, R.id.container, R.id.loading, R.id.error);
        observer.setResolver(mEditSOResolver);
        mEditSOResolver.setVisible(true);
        mEditSOResolver.startQuery();
    }

    /**
     * Checkout-mode loader; query reads the field mCheckOutRequestInfo, which onCreate set to the
     * same object passed in as checkOutRequestInfo.
     */
    private void getShippingMethodData(final CheckOutRequestInfo checkOutRequestInfo, final ShippingTypeDetailInfo shippingTypeDetailInfo) {
        mResolver = new CBContentResolver<ShippingTypeResultInfo>() {
            @Override
            public ShippingTypeResultInfo query() throws IOException, ServiceException, BizException {
                CheckOutService service = new CheckOutService();
                return service.getShippingTypeResultInfo(mCheckOutRequestInfo);
            }

            @Override
            public void onLoaded(ShippingTypeResultInfo shippingTypeResultInfo) {
                if (shippingTypeResultInfo!=null){
                    mContainerView.setVisibility(View.VISIBLE);
                    setTitleView(shippingTypeDetailInfo);
                    setSplit(shippingTypeResultInfo,checkOutRequestInfo.isSplit());
                    setDeliveryDate(shippingTypeResultInfo,checkOutRequestInfo.getDeliveryDate(),checkOutRequestInfo.getTimeRangeKey());
                    setWebView(shippingTypeDetailInfo);
                }
            }
        };

        ContentStateObserver observer = new ContentStateObserver();
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        observer.setView(rootView, R.id.container, R.id.loading, R.id.error);
        observer.setResolver(mResolver);
        mResolver.setVisible(true);
        mResolver.startQuery();
    }

    /**
     * Set shipping type title view.
     * @param shippingTypeDetailInfo
     */
    private void setTitleView(ShippingTypeDetailInfo shippingTypeDetailInfo){
        // Makes the title block visible and shows an empty string for an empty name or a null
        // description.
        View mTitleContainer = findViewById(R.id.title_container);
        TextView mTitleTextView = (TextView) findViewById(R.id.ship_type_name);
        TextView mNotifyTextView = (TextView) findViewById(R.id.ship_type_notify);

        mTitleTextView.setVisibility(View.VISIBLE);
        mNotifyTextView.setVisibility(View.VISIBLE);
        mTitleContainer.setVisibility(View.VISIBLE);

        mTitleTextView.setText(StringUtil.isEmpty(shippingTypeDetailInfo.getShipTypeName()) ? "" : shippingTypeDetailInfo.getShipTypeName());
        mNotifyTextView.setText(shippingTypeDetailInfo.getShipTypeDesc() == null ? "" : shippingTypeDetailInfo.getShipTypeDesc());
    }

    /**
     * set delivery date
     * @param shippingTypeResultInfo
     * @param deliveryDate
     * @param timeRangeKey
     */
    private void setDeliveryDate(ShippingTypeResultInfo shippingTypeResultInfo,String deliveryDate,int timeRangeKey){
        // With a null or empty slot list the time section is not touched, so mDelieveryDate stays
        // null and mTimeRangeKey stays 0 unless a request already held them.
        List<DeliveryTimeRangeInfo> deliveryTimeRangeInfoList = shippingTypeResultInfo.getDeliveryTimeRangeInfoList();
        if (deliveryTimeRangeInfoList !=null && deliveryTimeRangeInfoList.size()>0){
            ViewGroup deliveryTimeRangeInfo = (ViewGroup)findViewById(R.id.shipping_method_setting_detail_layout_times);
            TextView deliveryTimeRangeTitleTextView = (TextView)findViewById(R.id.shipping_method_setting_detail_textview_timelabel);
            ListView deliveryTimeRangeInfoListView = (ListView) findViewById(R.id.shipping_method_setting_detail_listview_times);
            deliveryTimeRangeInfo.setVisibility(View.VISIBLE);
            deliveryTimeRangeInfoListView.setVisibility(View.VISIBLE);
            deliveryTimeRangeTitleTextView.setVisibility(View.VISIBLE);
            mShippingMethodTimesAdapter = new ShippingMethodTimesAdapter(this,deliveryTimeRangeInfoList,deliveryDate,timeRangeKey);
            deliveryTimeRangeInfoListView.setAdapter(mShippingMethodTimesAdapter);

            //Exactly make sure layout content height because Scroll view's listview can not display as List view.
            int totalHeight = 0;
            // Each row is built and measured with unspecified size (0, 0) and its height is
            // summed. For example, three 60px rows with 1px dividers give 180 + 1 × 2 = 182px.
            // Because getView also runs here, this loop sets the result fields for the preselected
            // or first row.
            for (int i = 0; i < mShippingMethodTimesAdapter.getCount(); i++) {
                View listItem = mShippingMethodTimesAdapter.getView(i, null, deliveryTimeRangeInfoListView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            // Dividers sit only between rows, hence count minus one.
            totalHeight += deliveryTimeRangeInfoListView.getDividerHeight() * (mShippingMethodTimesAdapter.getCount() - 1);
            ViewGroup.LayoutParams params = deliveryTimeRangeInfoListView.getLayoutParams();
            params.height = totalHeight;
            deliveryTimeRangeInfoListView.setLayoutParams(params);
            deliveryTimeRangeInfoListView.invalidate();

        }
    }

    /**
     * set split information
     * @param shippingTypeResultInfo
     * @param isSplit
     */
    private void setSplit(ShippingTypeResultInfo shippingTypeResultInfo,boolean isSplit){
        // The listeners are attached before any setChecked call so that the programmatic check
        // also records mSplitNote. With split type 0, mSplit is forced to false and the note stays
        // as it was.
        TextView splitlabel = (TextView) findViewById(R.id.shipping_method_setting_detail_textview_splitlabel);
        RadioGroup splitgroup = (RadioGroup) findViewById(R.id.shipping_method_setting_detail_radiogroup_split);
        RadioButton split = (RadioButton) findViewById(R.id.shipping_method_setting_detail_radiobutton_split);
        RadioButton nosplit = (RadioButton) findViewById(R.id.shipping_method_setting_detail_radiobutton_nosplit);
        split.setOnCheckedChangeListener(new CheckedChangeListener());
        nosplit.setOnCheckedChangeListener(new CheckedChangeListener());
        //SplitType 0: no split choice, 1: split only, otherwise: user's choice
        if (shippingTypeResultInfo.getSplitType()==ShippingTypeResultInfo.SPLIT_TYPE_NONE){
            splitlabel.setVisibility(View.GONE);
            splitgroup.setVisibility(View.GONE);
            mSplit = false;
        } else if (shippingTypeResultInfo.getSplitType()==ShippingTypeResultInfo.SPLIT_TYPE_FORCE){
            nosplit.setVisibility(View.GONE);
            split.setChecked(true);
            mSplit = true;
        } else if (isSplit){
            split.setChecked(true);
            mSplit = true;
        } else {
            nosplit.setChecked(true);
            mSplit = false;
        }
    }

    /**
     * set shipping type description info.
     * @param shippingTypeDetailInfo
     */
    private void setWebView(ShippingTypeDetailInfo shippingTypeDetailInfo){

        // The description is rendered as HTML with no base URL, and the background is cleared; the
        // same text is also set as plain text in setTitleView.
        if (shippingTypeDetailInfo.getShipTypeDesc() != null) {
            WebView webView = (WebView) findViewById(R.id.shipping_method_setting_detail_webview_desc);
            webView.loadDataWithBaseURL(null, shippingTypeDetailInfo.getShipTypeDesc().toString(), "text/html", "utf-8", null);
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Inflates the menu holding the confirm item that returns the selection.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.confirm_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Confirm finishes with RESULT_OK; the superclass handler still runs afterwards and
        // supplies the return value.
        case R.id.confirm:
            setResultOKAndFinish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Packs the current selection into the result. In edit-SO mode mCheckOutRequestInfo is null,
     * so the seller-type extra is 0.
     */
    private void setResultOKAndFinish() {
        Intent data = new Intent();
        data.putExtra("RESULT_SHIPPINGTYPE_SPLIT", mSplit);
        data.putExtra("RESULT_SHIPPINGTYPE_DELIVERYDATE", mDelieveryDate);
        data.putExtra("RESULT_SHIPPINGTYPE_TIMERANGEKEY", mTimeRangeKey);
        data.putExtra("RESULT_SHIPPINGTYPE_SELLER_TYPE_KEY",
                mCheckOutRequestInfo == null ? 0 : mCheckOutRequestInfo.getSellerTypeSysNo());
        data.putExtra(PARAMS_SPLIT_NOTE, mSplitNote);
        data.putExtra("PARAMS_HAS_CANCEL_PROMOTION_CODE", mHasCancelPromotionCode);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reacts only to a button becoming checked, so the implicit uncheck of the other radio button
     * does not overwrite mSplit or mSplitNote.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (buttonView.getId()==R.id.shipping_method_setting_detail_radiobutton_split){
                    mSplit = true;
                    mSplitNote = getString(R.string.checkout_shippingmethod_split);
                }else{
                    mSplit = false;
                    mSplitNote = getString(R.string.checkout_shippingmethod_nosplit);
                }
            }
        }
    }
}
