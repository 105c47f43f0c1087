/*
 * Shows the tracking history of one order: it fetches the tracking result for the order number
 * passed in the launching intent, then fills a four-step progress bar and a list of views built in
 * code. requestOrderTrackData runs the query through a content resolver, and the resolver's
 * onLoaded callback hands the result to setTrackContent. setTrackContent first calls setStep,
 * which picks the progress step and sets mHasTrackingLogs, and only then decides whether to show
 * the empty view or build the log list. The log list shows warehouses, their order logs, package
 * logs and product rows, each followed by a one-pixel separator. Tapping a package log copies any
 * waybill number found in its text to the clipboard.
 */
package com.bellelor.app.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.myaccount.OrderTrackOrderLogInfo;
import com.bellelor.lib.entity.myaccount.OrderTrackPackageDetailsInfo;
import com.bellelor.lib.entity.myaccount.OrderTrackPackageLogListInfo;
import com.bellelor.lib.entity.myaccount.OrderTrackResultInfo;
import com.bellelor.lib.entity.myaccount.OrderTrackWarehouseInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyOrderTrackingActivity extends BaseActivity {

    /**
     * Created in requestOrderTrackData and kept so the lifecycle callbacks can switch its
     * visibility on and off.
     */
    private CBContentResolver<OrderTrackResultInfo> mOrderTrackResolver;
    
    /**
     * Step indexes 0 to 3 for the progress bar; being final with constant values they are
     * compile-time constants, which lets setupTrackingStep use them as switch case labels.
     */
    private final int TRACK_STEP1 = 0;
    private final int TRACK_STEP2 = 1;
    private final int TRACK_STEP3 = 2;
    private final int TRACK_STEP4 = 3;
    
    private TextView mStep1TextView;
    private TextView mStep2TextView;
    private TextView mStep3TextView;
    private TextView mStep4TextView;
    private TextView mTrackDataError;
    
    /**
     * Order number read from the intent extra "SoOrderNumber"; it is 0 when the extra is absent.
     */
    private int mSONumber;
    /**
     * Set to true by setStep when the result holds at least one log worth showing, and read right
     * afterwards by setTrackContent; nothing in this class sets it back to false.
     */
    private boolean mHasTrackingLogs;
    
    /**
     * Holds the raw number 10 until initVariables converts 10dp to pixels; padding set by the view
     * factories uses whatever value is here at that moment.
     */
    private int m10dp = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myordertracking);
        // The order number must be read before requestOrderTrackData, which captures it for the
        // server query.
        mSONumber = getIntent().getIntExtra("SoOrderNumber", 0);
        mStep1TextView = (TextView) findViewById(R.id.myordertracking_textview_step1);
        mStep2TextView = (TextView) findViewById(R.id.myordertracking_textview_step2);
        mStep3TextView = (TextView) findViewById(R.id.myordertracking_textview_step3);
        mStep4TextView = (TextView) findViewById(R.id.myordertracking_textview_step4);
        mTrackDataError = (TextView) findViewById(R.id.tracking_empty);
        // The step TextViews above must already be looked up here, because the loaded result
        // writes step labels and colours into them.
        requestOrderTrackData(mSONumber);
        
        // Event tracking
        UMengEventUtil.addEvent(this, R.string.event_id_mynewegg);
        
        // OM tracking
        OMUtil.trackState(getString(R.string.om_state_my_account_order_tracking),
                getString(R.string.om_page_type_account_management),
                getString(R.string.om_page_type_account_management),
                getString(R.string.om_state_my_account),
                getString(R.string.om_state_my_account),
                null);
    }

    /**
     * Marks the resolver visible again when the screen returns, pairing with onStop; the null
     * check guards against a resolver that was never created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mOrderTrackResolver != null) {
            mOrderTrackResolver.setVisible(true);
        }
    }
    
            /**
             * Returns true without adding any items, so this class puts nothing in the options
             * menu.
             */
            @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    
    /**
     * Marks the resolver not visible once the screen is no longer shown.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mOrderTrackResolver != null) {
            mOrderTrackResolver.setVisible(false);
        }
    }

    /**
     * Converts the 10dp spacing to pixels for this display; setTrackContent calls it before it
     * builds any log view, so those views get density-scaled padding.
     */
    private void initVariables(){
        m10dp = DisplayUtil.getPxByDp(this, 10);
    }
    
    /**
     * Builds a resolver whose query runs the tracking call for the current customer and the given
     * order, wires it to a state observer, and starts the query.
     */
    protected void requestOrderTrackData(final int orderNum){
        /* Load the tracking data of this order from the server */
        mOrderTrackResolver = new CBContentResolver<OrderTrackResultInfo>() {
            // Fetches the tracking result using the id of the customer currently held by
            // CustomerAccountManager and the captured order number; IO, JSON and service errors
            // are thrown to the resolver.
            @Override
            public OrderTrackResultInfo query() throws IOException, JsonParseException, ServiceException {
                return new MyAccountService().getTrackOrderResult(CustomerAccountManager.getInstance().getCustomer().getId(), orderNum);
            }
            // Renders the result only when it is non-null; a null result leaves the layout
            // untouched.
            @Override
            public void onLoaded(OrderTrackResultInfo orderList) {
                if(orderList != null){
                    setTrackContent(orderList);
                }
            }
        };

        // The observer watches the content root and is given the ids of the data container, the
        // loading view and the error view, so it can switch among them as the resolver's state
        // changes.
        ContentStateObserver observer = new ContentStateObserver();
        observer.setView(getWindow().getDecorView().findViewById(android.R.id.content), R.id.racking_container,
                R.id.loading, R.id.error); // Set the exact view container
        observer.setResolver(mOrderTrackResolver);

        // The resolver is marked visible and the observer attached before startQuery, so the query
        // starts with both already in place.
        mOrderTrackResolver.setVisible(true);
        mOrderTrackResolver.startQuery();
    }
    
    /**
     * @param step: 0,1,2,3
     */
    private void setStepTextColor(int step){
        // Colours every step up to and including the given one black and the later ones gray; for
        // example TRACK_STEP2 (value 1) makes steps 1 and 2 black and steps 3 and 4 gray. A value
        // outside 0 to 3 matches no branch and leaves all colours unchanged.
        if(step == TRACK_STEP4){
            mStep4TextView.setTextColor(getResources().getColor(R.color.black));
            mStep3TextView.setTextColor(getResources().getColor(R.color.black));
            mStep2TextView.setTextColor(getResources().getColor(R.color.black));
            mStep1TextView.setTextColor(getResources().getColor(R.color.black));
        } else if (step == TRACK_STEP3) {
            mStep3TextView.setTextColor(getResources().getColor(R.color.black));
            mStep2TextView.setTextColor(getResources().getColor(R.color.black));
            mStep1TextView.setTextColor(getResources().getColor(R.color.black));
            mStep4TextView.setTextColor(getResources().getColor(R.color.gray));
        } else if (step == TRACK_STEP2) {
            mStep2TextView.setTextColor(getResources().getColor(R.color.black));
            mStep1TextView.setTextColor(getResources().getColor(R.color.black));
            mStep3TextView.setTextColor(getResources().getColor(R.color.gray));
            mStep4TextView.setTextColor(getResources().getColor(R.color.gray));
        } else if (step == TRACK_STEP1) {
            mStep1TextView.setTextColor(getResources().getColor(R.color.black));
            mStep3TextView.setTextColor(getResources().getColor(R.color.gray));
            mStep4TextView.setTextColor(getResources().getColor(R.color.gray)); 
            mStep2TextView.setTextColor(getResources().getColor(R.color.gray)); 
        }
    }
    
    /**
     * Attached to every package log view; takes the view's trimmed text, pulls out a waybill
     * number and copies it, doing nothing for views that are not TextViews.
     */
    View.OnClickListener mExpressDeliveryViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v instanceof TextView) {
                String text = ((TextView)v).getText().toString().trim();
                copyToClipBoard(getPaymentNumber(text));
            }
        }
    };
    
    /**
     * Copies and shows a toast only when StringUtil.isEmpty reports the text as non-empty, so a
     * log with no waybill number gives no feedback.
     */
    private void copyToClipBoard(String text){
        if ( !StringUtil.isEmpty(text)) {
            getSupportClipboardManager().setText(text);
            MyToast.show(this, "快递单号【" + text + "】已复制到剪切板上。");
        }
    }
    
    /**
     * Casts the clipboard system service to the android.text ClipboardManager type, whose setText
     * call copyToClipBoard uses.
     */
    private ClipboardManager getSupportClipboardManager() {
        return (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
    }
    
    private String getPaymentNumber(String sourceString){
        // Picks the waybill number (letters, digits and _) following "运单号"
        Pattern pattern = Pattern.compile("运单号[:：]?\\s*(\\w+)");
        // Only the first match is used; the optional colon may be ASCII or full-width, and any
        // spaces after it are skipped.
        Matcher matcher = pattern.matcher(sourceString);
        // Returns group 1, or null when the label is absent. Since \w without the Unicode flag
        // covers only ASCII letters, digits and underscore, the text "运单号：AB123已签收" gives "AB123",
        // stopping at the first Chinese character.
        return matcher.find() ? matcher.group(1) : null;
    }
    
    /**
     * Fills the header with the order number and short-format order date, updates the progress
     * bar, then either shows the empty view or appends the per-warehouse log views to the second
     * container in the order the result lists them.
     */
    protected void setTrackContent(OrderTrackResultInfo orderTracking){
        TextView orderNumberTextView = (TextView) findViewById(R.id.myordertracking_textview_ordernumber);
        orderNumberTextView.setText(String.valueOf(orderTracking.getSONumber()));
        
        TextView orderDateTextView = (TextView) findViewById(R.id.myordertracking_textview_orderdate);
        orderDateTextView.setText(DateUtil.getStringShortFormatData(orderTracking.getOrderDate()));
        
        ViewGroup container = (ViewGroup) findViewById(R.id.racking_second_container);
        
        // setStep must run before the check below, because it is what sets mHasTrackingLogs.
        setStep(orderTracking);
        // With no logs only the empty view is shown and no list views are built; the header and
        // progress bar filled above still show.
        if(!mHasTrackingLogs){
            findViewById(R.id.tracking_empty).setVisibility(View.VISIBLE);
        } else {
            // Runs before any view factory below, so their padding uses pixels instead of the raw
            // default.
            initVariables();
            
            // An empty warehouse list shows the same empty view instead, through mTrackDataError.
            if(orderTracking.getHouseList().size()>0){
                for (OrderTrackWarehouseInfo warehouse : orderTracking.getHouseList()) {
                    // A warehouse title and its separator are added only when the name is not
                    // blank after trimming; the warehouse's logs and packages are still listed
                    // when it has no name.
                    if(warehouse.getWarehouseName() != null && warehouse.getWarehouseName().trim().length() > 0){
                        TextView warehouseTitleText = createWarehouseView(warehouse);
                        container.addView(warehouseTitleText);
                        
                        /* add seprator between two element */
                        View separator = createSeparatorView();
                        container.addView(separator);
                    }
                    // Order-level logs come first for each warehouse, before any package entries,
                    // each as detail text over its operate time.
                    if(warehouse.getOrderList() != null && warehouse.getOrderList().getOrderLogs() != null){
                        for (OrderTrackOrderLogInfo orderLog : warehouse.getOrderList().getOrderLogs()) {
                            TextView orderLogsText = createWarehouseLogView();
                            View separator = createSeparatorView();
                            // Detail and time are both trimmed; the newline appended to the detail
                            // puts the time on its own line in smaller gray text.
                            orderLogsText.setText(getFormattedString(orderLog.getOperateDetail().trim() + "\n"
                                                                    ,orderLog.getOperateTime().trim(),
                                                                    R.color.TextColorBlack, R.color.TextColorGray,
                                                                    getResources().getDimensionPixelOffset(R.dimen.textsize_l),
                                                                    getResources().getDimensionPixelOffset(R.dimen.textsize_s)));
                            container.addView(orderLogsText);
                            container.addView(separator);
                        }
                    }
                    
                    // One package is listed with no package title and level-1 indent; several
                    // packages each get a numbered title and level-2 indent.
                    if(warehouse.getPackageList() != null){
                        if(warehouse.getPackageList().size() == 1){
                            if(warehouse.getPackageList().get(0).getPackageLogs() != null){
                                // Each log except the last is rendered from its trimmed detail;
                                // the last one gets whitespace collapsing and red text from
                                // createPackageLogView.
                                for (int h = 0; h < warehouse.getPackageList().get(0).getPackageLogs().size(); h++) {
                                    if(h == warehouse.getPackageList().get(0).getPackageLogs().size() - 1) {
                                        // Trims the last log's detail and turns newlines and
                                        // carriage returns into spaces; the pattern below then
                                        // squeezes every whitespace run to one space, so "A\r\n
                                        // B" becomes "A B".
                                        String packageLogsLast = warehouse.getPackageList().get(0).getPackageLogs().get(h).getOperateDetail().trim().replaceAll("\\n", " ").replaceAll("\\r", " ");
                                        Pattern p = Pattern.compile("\\s+");
                                        Matcher m = p.matcher(packageLogsLast);
                                        String logsResult = m.replaceAll(" ");
                                        TextView packageTextLast = createPackageLogView(1,true);
                                        // The detail goes through Html.fromHtml and is then joined
                                        // to a String, so tags are dropped and entities decoded,
                                        // and only plain text reaches getFormattedString.
                                        packageTextLast.setText(getFormattedString(Html.fromHtml(logsResult) + "\n",
                                                                            warehouse.getPackageList().get(0).getPackageLogs().get(h).getOperateTime().trim(),
                                                                            R.color.TextColorBlack, R.color.TextColorGray,
                                                                            getResources().getDimensionPixelOffset(R.dimen.textsize_l),
                                                                            getResources().getDimensionPixelOffset(R.dimen.textsize_s)));
                                        // Package log views get the click listener so tapping one
                                        // copies its waybill number; the order-log views built
                                        // above do not.
                                        packageTextLast.setOnClickListener(mExpressDeliveryViewClickListener);
                                        container.addView(packageTextLast);
                                        View separator = createSeparatorView();
                                        container.addView(separator);
                                    } else {
                                        TextView packageTextNotLast = createPackageLogView(1,false);
                                        packageTextNotLast.setText(getFormattedString(Html.fromHtml(warehouse.getPackageList().get(0).getPackageLogs().get(h).getOperateDetail().trim())+"\n",
                                                                            warehouse.getPackageList().get(0).getPackageLogs().get(h).getOperateTime().trim(),
                                                                            R.color.TextColorBlack, R.color.TextColorGray,
                                                                            getResources().getDimensionPixelOffset(R.dimen.textsize_l),
                                                                            getResources().getDimensionPixelOffset(R.dimen.textsize_s)));
                                        packageTextNotLast.setOnClickListener(mExpressDeliveryViewClickListener);
                                        container.addView(packageTextNotLast);
                                        View separator = createSeparatorView();
                                        container.addView(separator);
                                    }
                                }
                            }
                                // Product rows follow the package's logs, one inflated row per
                                // detail entry, each followed by a separator.
                                if(warehouse.getPackageList().get(0).getPackageDetails() != null){
                                    for (OrderTrackPackageDetailsInfo detailsInfo : warehouse.getPackageList().get(0).getPackageDetails()) {
                                        
                                        LinearLayout layout = createProductListView(detailsInfo);
                                        View separator = createSeparatorView();
                                        container.addView(layout);
                                        container.addView(separator);
                                    }
                                }
                        } else { // Multiple packages, each under its own title
                            // Package titles are numbered from 1, so the first package in the list
                            // is shown as "包裹1".
                            for(int k = 0; k < warehouse.getPackageList().size(); k++){
                                TextView packageTitleText = createPackageView();
                                packageTitleText.setText("包裹" + String.valueOf(k+1));
                                container.addView(packageTitleText);
                                
                                /* add seprator between two element */
                                View separator = createSeparatorView();
                                container.addView(separator);

                                // From here each package is handled as in the single-package
                                // branch, but with level-2 indent so its logs sit further right
                                // than the package title.
                                OrderTrackPackageLogListInfo info = warehouse.getPackageList().get(k);
                                if(info.getPackageLogs() != null){
                                    for (int h = 0; h < info.getPackageLogs().size(); h++) {
                                        if(h == info.getPackageLogs().size() - 1) {
                                            String packageLogsLast = info.getPackageLogs().get(h).getOperateDetail().trim().replaceAll("\\n", " ").replaceAll("\\r", " ");
                                            Pattern p = Pattern.compile("\\s+");
                                            Matcher m = p.matcher(packageLogsLast);
                                            String logsResult = m.replaceAll(" ");
                                            // Level 2 doubles the left padding of the log view,
                                            // indenting it under its package title.
                                            TextView packageTextLast = createPackageLogView(2,true);
                                            packageTextLast.setText(getFormattedString(Html.fromHtml(logsResult) + "\n",
                                                                                info.getPackageLogs().get(h).getOperateTime().trim(),
                                                                                R.color.TextColorBlack, R.color.TextColorGray,
                                                                                getResources().getDimensionPixelOffset(R.dimen.textsize_l),
                                                                                getResources().getDimensionPixelOffset(R.dimen.textsize_s)));
                                            packageTextLast.setOnClickListener(mExpressDeliveryViewClickListener);
                                            container.addView(packageTextLast);
                                            
                                            /* add seprator between two element */
                                            View logsseparator = createSeparatorView();
                                            container.addView(logsseparator);
                                        } else {
                                            TextView packageTextNotLast = createPackageLogView(2,false);
                                            packageTextNotLast.setText(getFormattedString(Html.fromHtml(info.getPackageLogs().get(h).getOperateDetail().trim())+"\n",
                                                                                info.getPackageLogs().get(h).getOperateTime().trim(),
                                                                                R.color.TextColorBlack, R.color.TextColorGray,
                                                                                getResources().getDimensionPixelOffset(R.dimen.textsize_l),
                                                                                getResources().getDimensionPixelOffset(R.dimen.textsize_s)));
                                            packageTextNotLast.setOnClickListener(mExpressDeliveryViewClickListener);
                                            container.addView(packageTextNotLast);
                                            
                                            /* add seprator between two element */
                                            View logsseparator = createSeparatorView();
                                            container.addView(logsseparator);
                                        }
                                    }
                                }
                                
                                if(info.getPackageDetails() != null){
                                    for (OrderTrackPackageDetailsInfo detailsInfo : info.getPackageDetails()) {
                                        LinearLayout layout = createProductListView(detailsInfo);
                                        View productLine = createSeparatorView();
                                        container.addView(layout);
                                        container.addView(productLine);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Shown when the tracking result has no warehouses, even though setStep reported
                // logs.
                mTrackDataError.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Builds "preString" followed by "suffixString", each with its own colour and pixel text size.
     * For example, preString "Shipped\n" (8 chars) and suffix "12:30" (5 chars) colour and size
     * range 0 to 8 as the first part and range 8 to 13 as the second.
     */
    private SpannableStringBuilder getFormattedString(String preString, String suffixString, int preColor, int suffixColor, int preTextSize, int sufixTextSize) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(preString);
        // Colour and size are given the colour resource ids and pixel sizes; the colour is
        // resolved from resources at this point.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(preColor)), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(preTextSize) , 0, ssb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The suffix is appended before its spans are set, so its range is worked out backwards
        // from the new total length.
        ssb.append(suffixString);
        // Since the pre-string spans end exclusively at its last character, the appended suffix
        // does not take them on and only gets the spans set here.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(suffixColor)), ssb.length() - suffixString.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(sufixTextSize) , ssb.length() - suffixString.length(), ssb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }
    
    /**
     * Plain TextView for a package title, with 10dp padding on every side and the same gap before
     * any compound drawable.
     */
    private TextView createPackageView(){
        TextView textView = new TextView(this);
        textView.setPadding(m10dp,m10dp,m10dp,m10dp);
        textView.setCompoundDrawablePadding(m10dp);
        
        return textView;
    }

    /**
     * Inflates one product row and fills the name and count; it is inflated with no parent and
     * then added to the container by the caller.
     */
    private LinearLayout createProductListView(OrderTrackPackageDetailsInfo detailsInfo){
        LinearLayout  view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.my_orders_order_detail_title_layout, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.order_product_title);
        TextView countTextView = (TextView) view.findViewById(R.id.order_product_count);
        // The product name is converted from HTML to text by StringUtil and ends with a newline.
        titleTextView.setText(StringUtil.Html2Text(detailsInfo.getProductName()) + "\n");
        // The count is shown after the fixed label "数量" and a space.
        countTextView.setText("数量" + " " + detailsInfo.getProductCount());
        
        return view;
    }
    
    /**
     * Builds a package log view; level sets the left padding as level times 10dp, and isLastLog
     * marks the newest-last entry in red.
     */
    private TextView createPackageLogView(int level, boolean isLastLog){
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.myordertracking_log_item_content, null);
        // Clears the background given by the inflated layout for package logs, while keeping the
        // layout's other attributes.
        textView.setBackgroundDrawable(null);
        if(isLastLog) {
            textView.setTextColor(getResources().getColor(R.color.TextColorRed));
        }
        // With 10dp as 20px, level 1 gives 20px left padding and level 2 gives 40px, while the
        // other sides stay at 20px.
        textView.setPadding(level * m10dp, m10dp, m10dp, m10dp);
        
        return textView;
    }

    /**
     * Order-level log view from the same layout as package logs but with even 10dp padding and the
     * layout's own background and colour.
     */
    private TextView createWarehouseLogView(){
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.myordertracking_log_item_content, null);
        textView.setPadding(m10dp,m10dp,m10dp,m10dp);
        
        return textView;
    }
    
    /**
     * Warehouse heading inflated from the title layout and filled with the warehouse name as
     * given, untrimmed.
     */
    private TextView createWarehouseView(OrderTrackWarehouseInfo warehouse){
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.myordertracking_log_item_title, null);
        textView.setPadding(m10dp,m10dp,m10dp,m10dp);
        textView.setText(warehouse.getWarehouseName());
        
        return textView;
    }
    
    /**
     * One-pixel tall line across the container's full width; the height is raw pixels, not
     * density-scaled.
     */
    private View createSeparatorView(){
        View separator = new View(this);
        separator.setBackgroundColor(getResources().getColor(R.color.line));
        separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,1));
        
        return separator;
    }
    
    /**
     * Sets the four step labels, the step bar and the step colours from the order status string,
     * and sets mHasTrackingLogs from the warehouse list. A null status leaves labels, steps and
     * the flag as they were.
     */
    private void setStep(OrderTrackResultInfo orderTracking) {
        if (orderTracking.getOrderStatus() != null) {
            mStep1TextView.setText("等待审核");
            mStep2TextView.setText("审核通过");
            mStep3TextView.setText("仓库作业");
            mStep4TextView.setText("发往顾客");
            // Status "4" selects the last step; every other status goes to the else branch below.
            if (orderTracking.getOrderStatus().equals("4")) {
                setupTrackingStep(TRACK_STEP4);
                setStepTextColor(TRACK_STEP4);
                
                // The fourth label depends on the shipping type; a type matching none of the four
                // constants keeps the default label set above.
                if (orderTracking.getShipTypeEnum() == OrderTrackResultInfo.SHIPTYPE_OZZO) {
                    mStep4TextView.setText("发往顾客");
                } else if (orderTracking.getShipTypeEnum() == OrderTrackResultInfo.SHIPTYPE_SELF1 || orderTracking.getShipTypeEnum() == OrderTrackResultInfo.SHIPTYPE_SELF2) {
                    mStep4TextView.setText("等待自提");
                } else if (orderTracking.getShipTypeEnum() == OrderTrackResultInfo.SHIPTYPE_OTHER) {
                    mStep4TextView.setText("移交第三方物流");
                }
                
                // For status "4" a warehouse counts as having logs when it has at least one
                // package or a non-empty order log list; the loop stops at the first such
                // warehouse.
                for (OrderTrackWarehouseInfo warehouseInfo : orderTracking.getHouseList()) {
                    if (warehouseInfo.getPackageList() != null && warehouseInfo.getPackageList().size() > 0) {
                        mHasTrackingLogs = true;
                        break;
                    } else if (warehouseInfo.getOrderList() != null) {
                        if (warehouseInfo.getOrderList() != null && warehouseInfo.getOrderList().getOrderLogs() != null
                                && warehouseInfo.getOrderList().getOrderLogs().size() > 0) {
                            mHasTrackingLogs = true;
                            break;
                        }
                    }
                }
                
            } else {
                // For the other statuses only order-level logs count, so a warehouse with packages
                // but no order logs still leaves the flag false.
                for (int i = 0; i < orderTracking.getHouseList().size(); i++) {
                    if (orderTracking.getHouseList().get(i).getOrderList() != null
                            && orderTracking.getHouseList().get(i).getOrderList().getOrderLogs() != null
                            && orderTracking.getHouseList().get(i).getOrderList().getOrderLogs().size() > 0)
                    {
                        mHasTrackingLogs = true;
                        break;
                    }
                }
            
                // Status "3" and "2" map to steps 3 and 2; any other non-null value, such as "1"
                // or "0", falls back to step 1.
                if(orderTracking.getOrderStatus().equals("3")){
                    setupTrackingStep(TRACK_STEP3);
                    setStepTextColor(TRACK_STEP3);
                } else if(orderTracking.getOrderStatus().equals("2")){
                    setupTrackingStep(TRACK_STEP2);
                    setStepTextColor(TRACK_STEP2);
                } else {
                    setupTrackingStep(TRACK_STEP1);
                    setStepTextColor(TRACK_STEP1);
                }
            }
        }
    }
    
    /**
     * Marks the step bar's progress by disabling the step icons and connecting lines up to the
     * given step; nothing is re-enabled, so buttons disabled earlier stay disabled.
     */
    private void setupTrackingStep(int step) {
        ImageButton step1Button = (ImageButton) findViewById(R.id.order_tracking_step1);
        ImageButton step2Button = (ImageButton) findViewById(R.id.order_tracking_step2);
        ImageButton step3Button = (ImageButton) findViewById(R.id.order_tracking_step3);
        ImageButton step4Button = (ImageButton) findViewById(R.id.order_tracking_step4);
        
        ImageButton line1Button = (ImageButton) findViewById(R.id.order_tracking_line1);
        ImageButton line2Button = (ImageButton) findViewById(R.id.order_tracking_line2);
        ImageButton line3Button = (ImageButton) findViewById(R.id.order_tracking_line3);
        
        switch (step) {
            case TRACK_STEP1:
                step1Button.setEnabled(false);
                line1Button.setEnabled(false);
                break;
            case TRACK_STEP2:
                step1Button.setEnabled(false);
                line1Button.setEnabled(false);
                step2Button.setEnabled(false);
                line2Button.setEnabled(false);
                break;
            case TRACK_STEP3:
                step1Button.setEnabled(false);
                line1Button.setEnabled(false);
                step2Button.setEnabled(false);
                line2Button.setEnabled(false);
                step3Button.setEnabled(false);
                line3Button.setEnabled(false);
                break;
            // The last step has no following line, so only the four step icons and three lines
            // exist to disable.
            case TRACK_STEP4:
                step1Button.setEnabled(false);
                line1Button.setEnabled(false);
                step2Button.setEnabled(false);
                line2Button.setEnabled(false);
                step3Button.setEnabled(false);
                line3Button.setEnabled(false);
                step4Button.setEnabled(false);
                break;
        }
    }
}
