/*
 * Lets the user confirm options for one shipping type during checkout and returns the choices to
 * the calling screen. onCreate reads three serialized objects from the launching Intent, then
 * fills in an HTML description, a split-shipment radio group and a list of delivery time ranges.
 * The row adapter and the click handler share mDelieveryDate and mTimeRangeKey with the activity,
 * so the current selection lives in those fields and in mCheckOutRequestInfo. The confirm action
 * puts the shipping type id, the split flag, the date and the range key into the result and
 * finishes.
 */
package com.bellelor.app.activity.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.DeliveryTimeRangeInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeDetailInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeResultInfo;
import com.bellelor.lib.util.DisplayUtil;

import java.util.List;

public class ShippingMethodDetailSetting extends BaseActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Extra keys the caller must use; onCreate casts each extra to its type, so all three are
     * expected to be present.
     */
    public static final String SHIPPINGTYPE_RESULT_KEY = "INTENT_SHIPPINGMETHOD_KEY";
    public static final String SHIPPINGTYPE_DETAIL_KEY = "SHIPPINGTYPE_DETAIL_KEY";
    public static final String CHECKOUTREQUEST_KEY = "CHECKOUTREQUEST_KEY";
    private ShippingMethodTimesAdapter mShippingMethodTimesAdapter;
    /**
     * Set in onCreate before the list is built, because both the fallback message and every
     * adapter row use it for padding.
     */
    private int mPadding;
    /**
     * Updated by onItemClick and also by the adapter's getView, which seeds it with the default or
     * matching row whenever that row is drawn.
     */
    private int mTimeRangeKey;
    private boolean mSplit;
    private ShippingTypeResultInfo mResultInfo;
    private ShippingTypeDetailInfo mDetailInfo;
    private CheckOutRequestInfo mCheckOutRequestInfo;
    private String mDelieveryDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipping_method_setting_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent i = getIntent();
        mResultInfo = (ShippingTypeResultInfo) i
                .getSerializableExtra(SHIPPINGTYPE_RESULT_KEY);
        mDetailInfo = (ShippingTypeDetailInfo) i
                .getSerializableExtra(SHIPPINGTYPE_DETAIL_KEY);
        mCheckOutRequestInfo = (CheckOutRequestInfo) i
                .getSerializableExtra(CHECKOUTREQUEST_KEY);
        // setDeliveryDate and setSplit run after the extras are read because they read mResultInfo
        // and mCheckOutRequestInfo.
        mPadding = DisplayUtil.getPxByDp(this, 20);
        setWebView();
        setSplit();
        setDeliveryDate();
    }

    /**
     * The date and range key come from the fields, so if no time range list was shown they stay at
     * null and 0.
     */
    private void setResultOKAndFinish() {
        Intent i = new Intent();
        i.putExtra("RESULT_SHIPPINGTYPE_ID", mDetailInfo.getShipTypeId());
        i.putExtra("RESULT_SHIPPINGTYPE_SPLIT", mSplit);
        i.putExtra("RESULT_SHIPPINGTYPE_DELIVERYDATE", mDelieveryDate);
        i.putExtra("RESULT_SHIPPINGTYPE_TIMERANGEKEY", mTimeRangeKey);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * With time ranges, a ListView shows them and is stretched to full height; otherwise a fixed
     * explanatory message is added to the container instead.
     */
    private void setDeliveryDate() {
        TextView getProductTimeTextView = (TextView) findViewById(R.id.shipping_method_setting_detail_textview_timelabel);
        getProductTimeTextView.getPaint().setFakeBoldText(true);
        List<DeliveryTimeRangeInfo> deliveryTimeRangeInfoList = mResultInfo
                .getDeliveryTimeRangeInfoList();
        ViewGroup container = (ViewGroup) findViewById(R.id.shipping_method_setting_detail_layout_times);
        if (deliveryTimeRangeInfoList != null
                && deliveryTimeRangeInfoList.size() > 0) {
            ListView deliveryTimeRangeInfoListView = (ListView) findViewById(R.id.shipping_method_setting_detail_listview_times);
            deliveryTimeRangeInfoListView.setVisibility(View.VISIBLE);
            mShippingMethodTimesAdapter = new ShippingMethodTimesAdapter(this,
                    deliveryTimeRangeInfoList);
            deliveryTimeRangeInfoListView
                    .setAdapter(mShippingMethodTimesAdapter);
            deliveryTimeRangeInfoListView.setOnItemClickListener(this);

            // Size the list to its full content height
            int totalHeight = 0;
            // Calling getView here also runs its selection logic, so the default or matching date
            // and key are stored before the user touches the list.
            for (int i = 0; i < mShippingMethodTimesAdapter.getCount(); i++) {
                View item = mShippingMethodTimesAdapter.getView(i, null,
                                                                deliveryTimeRangeInfoListView);
                // A zero spec is UNSPECIFIED mode, letting each row report its natural height.
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }
            // Dividers sit only between rows: three rows of 40px with a 1px divider give 120 + 2 =
            // 122px.
            totalHeight += deliveryTimeRangeInfoListView.getDividerHeight()
                    * (mShippingMethodTimesAdapter.getCount() - 1);
            ViewGroup.LayoutParams lp = deliveryTimeRangeInfoListView.getLayoutParams();
            lp.height = totalHeight;
            deliveryTimeRangeInfoListView.setLayoutParams(lp);
            deliveryTimeRangeInfoListView.invalidate();
        } else {
            TextView textView = new TextView(this);
            textView.setText("由于您的部分商品无法由当地仓库出货，所以不能预约配送时间，请见谅");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_l));
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setPadding(mPadding, mPadding, mPadding, mPadding);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            container.addView(textView);
        }

    }

    /**
     * Split type 0 hides the choice and means no split, 1 forces split and hides the no-split
     * button, and any other value lets the user choose, starting from the request's current
     * setting.
     */
    private void setSplit() {
        TextView splitlabel = (TextView) findViewById(R.id.shipping_method_setting_detail_textview_splitlabel);
        RadioGroup splitgroup = (RadioGroup) findViewById(R.id.shipping_method_setting_detail_radiogroup_split);
        RadioButton split = (RadioButton) findViewById(R.id.shipping_method_setting_detail_radiobutton_split);
        RadioButton nosplit = (RadioButton) findViewById(R.id.shipping_method_setting_detail_radiobutton_nosplit);
        // Listeners are attached before setChecked, so the programmatic checks below also go
        // through CheckedChangeListener, which sets mSplit to the same value.
        split.setOnCheckedChangeListener(new CheckedChangeListener());
        nosplit.setOnCheckedChangeListener(new CheckedChangeListener());
        if (mResultInfo.getSplitType() == ShippingTypeResultInfo.SPLIT_TYPE_NONE) {
            splitlabel.setVisibility(View.GONE);
            splitgroup.setVisibility(View.GONE);
            mSplit = false;
        } else if (mResultInfo.getSplitType() == ShippingTypeResultInfo.SPLIT_TYPE_FORCE) {
            nosplit.setVisibility(View.GONE);
            split.setChecked(true);
            mSplit = true;
        } else {
            if (mCheckOutRequestInfo.isSplit()) {
                split.setChecked(true);
                mSplit = true;
            } else {
                nosplit.setChecked(true);
                mSplit = false;
            }
        }
    }

    private void setWebView() {
        if (mDetailInfo.getShipTypeDesc() != null) {
            WebView webView = (WebView) findViewById(R.id.shipping_method_setting_detail_webview_desc);
            // Loads the description as inline HTML with no base URL; a background colour of 0 is
            // fully transparent.
            webView.loadDataWithBaseURL(null,
                    mDetailInfo.getShipTypeDesc().toString(), "text/html", "utf-8", null);
            webView.setBackgroundColor(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Storing the choice in mCheckOutRequestInfo is what makes getView's match branch mark
        // this row on the redraw that notifyDataSetChanged triggers.
        DeliveryTimeRangeInfo dtri = (DeliveryTimeRangeInfo) parent
                .getItemAtPosition(position);
        this.mDelieveryDate = dtri.getDeliveryDate();
        this.mTimeRangeKey = dtri.getTimeRangeKey();
        mCheckOutRequestInfo.setDeliveryDate(mDelieveryDate);
        mCheckOutRequestInfo.setTimeRangeKey(mTimeRangeKey);
        mShippingMethodTimesAdapter.notifyDataSetChanged();
    }

    /**
     * Builds each row as a fresh TextView showing the date and time range, with a check or uncheck
     * drawable on the right.
     */
    private class ShippingMethodTimesAdapter extends BaseAdapter {

        private Context mContext;
        private List<DeliveryTimeRangeInfo> mDeliveryTimeRangeInfoList;

        public ShippingMethodTimesAdapter(Context context,
                List<DeliveryTimeRangeInfo> deliveryTimeRangeInfoList) {
            this.mContext = context;
            this.mDeliveryTimeRangeInfoList = deliveryTimeRangeInfoList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows instead of failing.
            return mDeliveryTimeRangeInfoList == null ? 0
                    : mDeliveryTimeRangeInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDeliveryTimeRangeInfoList == null ? null
                    : mDeliveryTimeRangeInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads the list directly, so unlike getItem it assumes a non-null list; getCount
            // keeps position in range.
            DeliveryTimeRangeInfo deliveryTimeRangeInfo = mDeliveryTimeRangeInfoList.get(position);
            TextView textView = new TextView(mContext);
            textView.setText(deliveryTimeRangeInfo.getDeliveryDate() + " "
                    + deliveryTimeRangeInfo.getDeliveryTimeRange());
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setPadding(mPadding, 0, mPadding, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // Mark the previously chosen time range, or the first one if none was chosen
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.uncheck, 0);
            // With no date on the request, only row 0 is checked and stored as the default; once a
            // date exists, the row whose date and key both equal the request's is checked.
            if (mCheckOutRequestInfo.getDeliveryDate() == null
                    || mCheckOutRequestInfo.getDeliveryDate().length() == 0) {
                if (position == 0) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.check, 0);
                    mDelieveryDate = deliveryTimeRangeInfo.getDeliveryDate();
                    mTimeRangeKey = deliveryTimeRangeInfo.getTimeRangeKey();
                }
            } else if (deliveryTimeRangeInfo.getDeliveryDate().equals(
                    mCheckOutRequestInfo.getDeliveryDate())
                    && deliveryTimeRangeInfo.getTimeRangeKey() == mCheckOutRequestInfo
                            .getTimeRangeKey()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.check, 0);
                mDelieveryDate = deliveryTimeRangeInfo.getDeliveryDate();
                mTimeRangeKey = deliveryTimeRangeInfo.getTimeRangeKey();
            }
            return textView;
        }
    }

    /**
     * Both radio buttons share this logic; unchecked events are ignored, so when one button clears
     * as the other checks, mSplit follows the checked button.
     */
    private class CheckedChangeListener implements
            CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            if (isChecked) {
                if (buttonView.getId() == R.id.shipping_method_setting_detail_radiobutton_split) {
                    mSplit = true;
                } else {
                    mSplit = false;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One action item, always shown in the action bar, returns the current choices with
        // RESULT_OK.
        menu.add("确定").setVisible(true)
        .setIcon(R.drawable.ic_menu_ok)
        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setResultOKAndFinish();
                // Returning false leaves the click unconsumed here, so the activity's
                // onOptionsItemSelected still runs, which only acts on the home item.
                return false;
            }
        })
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button cancels with RESULT_CANCELED and no data, so nothing chosen on this
            // screen is returned.
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
        return false;
    }

}
