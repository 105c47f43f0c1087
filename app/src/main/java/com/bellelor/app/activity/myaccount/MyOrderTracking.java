/*
 * Shows the tracking progress of one order, whose number comes from an integer intent extra read
 * in onCreate. onCreate binds the four step labels and the step image, then requestOrderTrackData
 * runs a CBContentResolver query whose onLoaded hands a non-null result to setTrackContent.
 * setTrackContent calls setStep first, which picks the progress stage and sets mHasTrackingLogs.
 * That flag then decides whether only the error text shows or per-warehouse and per-package log
 * rows and product rows are appended to a container. Tapping a package log row pulls a waybill
 * number out of its text and copies it to the clipboard.
 */
package com.bellelor.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.myaccount.OrderTrackOrderLogInfo;
import com.bellelor.lib.entity.myaccount.OrderTrackPackageDetailsInfo;
import com.bellelor.lib.entity.myaccount.OrderTrackPackageLogListInfo;
import com.bellelor.lib.entity.myaccount.OrderTrackResultInfo;
import com.bellelor.lib.entity.myaccount.OrderTrackWarehouseInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyOrderTracking extends BaseActivity {
	
	private ImageView mTrackStep = null;
	private TextView mStep1TextView = null; 
	private TextView mStep2TextView = null;
	private TextView mStep3TextView = null;
	private TextView mStep4TextView = null;
	private TextView mTrackDataError = null;
	/**
	 * Only setStep sets this to true, when it finds package logs or warehouse order logs;
	 * setTrackContent reads it right after calling setStep, so that call order matters.
	 */
	private boolean mHasTrackingLogs = false;
	/**
	 * Stays 0 when the intent carries no order-number extra, and 0 is then still sent in the
	 * query.
	 */
	private int mSONumber;
	/**
	 * These start as plain dp counts; initVariables overwrites them with pixel values, and it runs
	 * in setTrackContent before any create* helper uses them.
	 */
	private int m15dp = 15;
	private int m8dp = 8;
	private int m5dp = 5;

	
	/**
	 * Stage indices understood by setStepTextColor; setStep indexes TRACK_IMAGES with matching
	 * literal positions 0 to 3.
	 */
	private static final int TRACK_STEP1 = 0;
	private static final int TRACK_STEP2 = 1;
	private static final int TRACK_STEP3 = 2;
	private static final int TRACK_STEP4 = 3;
	
	private static final int[] TRACK_IMAGES = {
		R.drawable.myordertracking_step1,
		R.drawable.myordertracking_step2,
		R.drawable.myordertracking_step3,
		R.drawable.myordertracking_step4,
	};
	
	/**
	 * Replaced on every requestOrderTrackData call; onStop dereferences it, so
	 * requestOrderTrackData must have run first, which onCreate ensures.
	 */
	private CBContentResolver<OrderTrackResultInfo> mOrderTrackResolver;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myordertracking);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		mSONumber = getIntent().getIntExtra("SoOrderNumber", 0);
		
		mTrackStep = (ImageView)findViewById(R.id.myordertracking_imageview_step);
		mStep1TextView = (TextView) findViewById(R.id.myordertracking_textview_step1);
		mStep2TextView = (TextView) findViewById(R.id.myordertracking_textview_step2);
		mStep3TextView = (TextView) findViewById(R.id.myordertracking_textview_step3);
		mStep4TextView = (TextView) findViewById(R.id.myordertracking_textview_step4);
		mTrackDataError = (TextView) findViewById(R.id.myordertracking_textview_dataerror);
		
		// The tracking data arrives later through the resolver's onLoaded; the analytics tag below
		// does not depend on it.
		requestOrderTrackData(mSONumber);
		sendTechnicalMyOrderTrack();
	}

	/**
	 * Sends an analytics tag with fixed page and category IDs each time the screen is created.
	 */
	private void sendTechnicalMyOrderTrack() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag("Http");
		techTag.setPageID("ADMyOrderTrack");
		techTag.setCategoryID("ADMyOrder");
		techTag.sendTagRequest();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with setVisible(true) in requestOrderTrackData so the resolver knows the screen is
		// no longer shown.
		mOrderTrackResolver.setVisible(false);
	}

	/**
	 * Replaces the dp defaults with the values DisplayUtil.getPxByDp returns for this context;
	 * only setTrackContent's logs branch calls it.
	 */
	private void initVariables(){
		m15dp = DisplayUtil.getPxByDp(this, 15);
		m8dp = DisplayUtil.getPxByDp(this, 8);
		m5dp = DisplayUtil.getPxByDp(this, 5);
	}
	/**
	 * 将输入信息复制到剪切板
	 * @param input
	 */
	private void copyToClipBoard(String input) {
		// getPaymentNumber passes null here when no waybill number is found; copying and the toast
		// happen only when StringUtil.isEmpty does not report the input as empty.
		if (!StringUtil.isEmpty(input)) {
			getSupportClipboardManager().setText(input);
			MyToast.show(this, "快递单号【" + input + "】已复制到剪切板上。");
		}
	}
	
	/**
	 * 获取剪切板管理器
	 * @return {@link ClipboardManager}
	 */
    private ClipboardManager getSupportClipboardManager() {
        // Cast to the android.text clipboard type, whose setText takes plain text, which is all
        // copyToClipBoard needs.
        return (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }
	/**
	 * Builds a new resolver, gives the observer the content root plus the ids of the scroll,
	 * loading and error views and the resolver whose state it follows, then marks it visible and
	 * starts the query.
	 */
	protected void requestOrderTrackData(final int orderNum) {
		mOrderTrackResolver = new CBContentResolver<OrderTrackResultInfo>() {

			@Override
			public OrderTrackResultInfo query() throws IOException, JsonParseException,
					ServiceException {

				// The query combines the signed-in customer number from the app instance with the
				// order number passed in.
				return new MyAccountService().getTrackOrderResult(NeweggApp.instace()
						.getCustomerNumber(), orderNum);
			}

			@Override
			public void onLoaded(OrderTrackResultInfo result) {
				// A null result leaves the order fields and rows unfilled.
				if (result != null) {
					setTrackContent(result);
				}
			}
		};
		ContentStateObserver observer = new ContentStateObserver();
		observer.setView(getWindow().getDecorView()
				.findViewById(android.R.id.content),
				R.id.ordertracking_scrollview, R.id.ordertracking_loading,
				R.id.ordertracking_error);
		observer.setResolver(mOrderTrackResolver);
		mOrderTrackResolver.setVisible(true);
		mOrderTrackResolver.startQuery();
	}

	/**
	 * Colors every stage up to and including stepIndex black and later ones gray; for example
	 * TRACK_STEP2 gives steps 1 and 2 black, 3 and 4 gray. Any other value changes no colors.
	 */
	private void setStepTextColor(int stepIndex) {

		if (stepIndex == TRACK_STEP4) {
			mStep4TextView.setTextColor(getResources().getColor(R.color.black));
			mStep3TextView.setTextColor(getResources().getColor(R.color.black));
			mStep2TextView.setTextColor(getResources().getColor(R.color.black));
			mStep1TextView.setTextColor(getResources().getColor(R.color.black));
		} else if (stepIndex == TRACK_STEP3) {
			mStep3TextView.setTextColor(getResources().getColor(R.color.black));
			mStep2TextView.setTextColor(getResources().getColor(R.color.black));
			mStep1TextView.setTextColor(getResources().getColor(R.color.black));
			mStep4TextView.setTextColor(getResources().getColor(R.color.gray));
		} else if (stepIndex == TRACK_STEP2) {
			mStep2TextView.setTextColor(getResources().getColor(R.color.black));
			mStep1TextView.setTextColor(getResources().getColor(R.color.black));
			mStep3TextView.setTextColor(getResources().getColor(R.color.gray));
			mStep4TextView.setTextColor(getResources().getColor(R.color.gray));
		} else if (stepIndex == TRACK_STEP1) {
			mStep1TextView.setTextColor(getResources().getColor(R.color.black));
			mStep3TextView.setTextColor(getResources().getColor(R.color.gray));
			mStep4TextView.setTextColor(getResources().getColor(R.color.gray));
			mStep2TextView.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	/**
	 * 查找形如“运单号：123456”的文本，返回其中的单号，找不到时返回 null
	 */
	private String getPaymentNumber(String sourceString) {
		// Matches the label, an optional ASCII or full-width colon, optional whitespace, then
		// captures word characters; without the UNICODE flag \w covers only ASCII letters, digits
		// and underscore, so "运单号：SF123 已" yields "SF123". find() returns the first match anywhere
		// in the text.
		Pattern pattern = Pattern.compile("运单号[:：]?\\s*(\\w+)");
		Matcher matcher = pattern.matcher(sourceString);
		if(matcher.find()){
			return matcher.group(1);
		}
		return null;
	}
	
	/**
	 * Sets order number and date, then lets setStep decide the stage; without tracking logs only
	 * the error text is shown, otherwise rows are appended to the container warehouse by
	 * warehouse.
	 */
	protected void setTrackContent(OrderTrackResultInfo orderTrackResultInfo) {			
		((TextView) findViewById(R.id.myordertracking_textview_ordernumber))
				.setText(String.valueOf(orderTrackResultInfo.getSONumber()));
		((TextView) findViewById(R.id.myordertracking_textview_orderdate))
				.setText(DateUtil.getStringShortFormatData(orderTrackResultInfo.getOrderDate()));

		ViewGroup container = (ViewGroup) findViewById(R.id.ordertracking_container);
		// Must run before the check below, because it is what sets mHasTrackingLogs.
		setStep(orderTrackResultInfo);
		
		if (!mHasTrackingLogs) {
			View errorV = findViewById(R.id.myordertracking_textview_dataerror);
			errorV.setVisibility(View.VISIBLE);
		} else {
			// Converts the padding fields before any create* helper builds a row.
			initVariables();
			/* 开始动态加载物流跟踪及订单信息 */
			if (orderTrackResultInfo.getHouseList().size() > 0) {
				for (OrderTrackWarehouseInfo orderTrackWareHouseInfo : orderTrackResultInfo.getHouseList()) {
					// A warehouse title and separator are added only for names that are not blank
					// after trimming.
					if (orderTrackWareHouseInfo.getWarehouseName() != null
							&& orderTrackWareHouseInfo.getWarehouseName().trim().length() > 0){
						TextView warehouseTitleText = createWarehouseView(orderTrackWareHouseInfo);
						container.addView(warehouseTitleText);
						View v1 = createSeparatorView();
						container.addView(v1);
					}

					if (orderTrackWareHouseInfo.getOrderList() != null
							&& orderTrackWareHouseInfo.getOrderList()
									.getOrderLogs() != null) {
						for (OrderTrackOrderLogInfo orderTrackOrderLogInfo : orderTrackWareHouseInfo.getOrderList().getOrderLogs()) {
							TextView orderLogsText = createWarehouseLogView();
							// Each row puts the trimmed time on the first line and the trimmed
							// detail on the second.
							orderLogsText.setText(orderTrackOrderLogInfo.getOperateTime().trim() + "\n" + orderTrackOrderLogInfo.getOperateDetail().trim());
							container.addView(orderLogsText);
							View v2 = createSeparatorView();
							container.addView(v2);
						}
					}

					if(orderTrackWareHouseInfo.getPackageList() != null){
	
						// One package gets no numbered header and indent level 1; several packages
						// each get a "包裹" header numbered from k + 1, so the first reads 1, and
						// indent level 2.
						if(orderTrackWareHouseInfo.getPackageList().size() == 1){
							if(orderTrackWareHouseInfo.getPackageList().get(0).getPackageLogs() != null){
								for (int h = 0;h < orderTrackWareHouseInfo.getPackageList().get(0).getPackageLogs().size();h++){
									// The newest-listed entry is flattened to one line: "A\r\n  B"
									// has its newline and carriage return replaced by spaces and
									// the run of spaces collapsed, giving "A B", and
									// createPackageLogView colors it orange.
									if (h == orderTrackWareHouseInfo.getPackageList().get(0).getPackageLogs().size() - 1) {
										String str = (orderTrackWareHouseInfo.getPackageList().get(0).getPackageLogs().get(h)).getOperateDetail().trim().replaceAll("\\n", " ").replaceAll("\\r", " ");
										Pattern p = Pattern.compile("\\s+");
										Matcher m = p.matcher(str);
										String expressResult = m.replaceAll(" ");
										TextView packageTextLast = createPackageLogView(1, true);
										packageTextLast .setText((orderTrackWareHouseInfo.getPackageList().get(0).getPackageLogs().get(h)).getOperateTime().trim()
																	+ "\n"
																	+ expressResult);
										// Every package log row, last or not, carries the copy
										// listener, so tapping any row tries to copy a waybill
										// number.
										packageTextLast.setOnClickListener(mExpressDeliveryViewClickListener);
										container.addView(packageTextLast);
										View v3 = createSeparatorView();
										container.addView(v3);
									} else {
										TextView packageTextNotLast = createPackageLogView(1, false);
										packageTextNotLast.setText((orderTrackWareHouseInfo.getPackageList().get(0).getPackageLogs().get(h)).getOperateTime().trim()
																	+ "\n"
																	+ (orderTrackWareHouseInfo.getPackageList().get(0).getPackageLogs().get(h)).getOperateDetail().trim());
										packageTextNotLast.setOnClickListener(mExpressDeliveryViewClickListener);
										container.addView(packageTextNotLast);
										View v3 = createSeparatorView();
										container.addView(v3);
									}
								}
							}
								// Product rows for the package follow all of its log rows.
								if(orderTrackWareHouseInfo.getPackageList().get(0).getPackageDetails() != null){
									for(OrderTrackPackageDetailsInfo orderTrackPackageDetailsInfo :orderTrackWareHouseInfo.getPackageList().get(0).getPackageDetails()){
										LinearLayout layout = createProductListView(orderTrackPackageDetailsInfo);
										container.addView(layout);
										View v5 = createSeparatorView();
										container.addView(v5);
									}
								}
						} else {
							for(int k = 0;k < orderTrackWareHouseInfo.getPackageList().size();k++){
								TextView packageTitleText = createPackageView();
								packageTitleText.setText("包裹" + String.valueOf(k + 1));
								container.addView(packageTitleText);
								View v2 = createSeparatorView();
								container.addView(v2);
								OrderTrackPackageLogListInfo packageInfo = orderTrackWareHouseInfo.getPackageList().get(k);

								// A package with null logs still gets its header and product rows.
								if (packageInfo.getPackageLogs() != null) {
									for (int h = 0; h < packageInfo.getPackageLogs().size(); h++) {
										if (h == packageInfo.getPackageLogs().size() - 1) {
												String str = (packageInfo.getPackageLogs().get(h)).getOperateDetail().trim().replaceAll("\\n", " ").replaceAll("\\r", " ");
												Pattern p = Pattern.compile("\\s+");
												Matcher m = p.matcher(str);
												String expressResult = m.replaceAll(" ");
												TextView packageTextLast = createPackageLogView(2, true);
												packageTextLast.setText((packageInfo.getPackageLogs().get(h)).getOperateTime().trim()
																			+ "\n"
																			+ expressResult);
													packageTextLast.setOnClickListener(mExpressDeliveryViewClickListener);
												container.addView(packageTextLast);
												View v3 = createSeparatorView();
												container.addView(v3);
												
										} else {
											TextView packageTextNotLast = createPackageLogView(2, false);
											packageTextNotLast.setText((packageInfo.getPackageLogs().get(h)).getOperateTime().trim()
																		+ "\n"
																		+ (packageInfo.getPackageLogs().get(h)).getOperateDetail().trim());
											packageTextNotLast.setOnClickListener(mExpressDeliveryViewClickListener);
											container.addView(packageTextNotLast); 
											View v3 = createSeparatorView();
											container.addView(v3);
										}
									}
								}
								if(packageInfo.getPackageDetails() != null){
									for (OrderTrackPackageDetailsInfo detailsInfo : packageInfo.getPackageDetails()) {
										// The separator is created first but added after the
										// product row, so it still sits below it.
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
			} else
				mTrackDataError.setVisibility(View.VISIBLE);

			// The step image becomes visible only on this branch, once tracking logs exist.
			mTrackStep.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Header row for each package when a warehouse has several packages.
	 */
	private TextView createPackageView() {
		TextView textView = new TextView(this);
		textView.setPadding(m15dp, m8dp, m15dp, m8dp);
		textView.setCompoundDrawablePadding(m15dp);
		return textView;
	}

	/**
	 * Horizontal row: the product name, passed through StringUtil.Html2Text, has weight 1 so it
	 * takes the remaining width and is cut with an ellipsis on one line, while the quantity keeps
	 * its own width at the right.
	 */
	private LinearLayout createProductListView(OrderTrackPackageDetailsInfo orderTrackPackageDetailsInfo) {
		LinearLayout layout = new LinearLayout(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layout.setBackgroundColor(getResources().getColor(R.color.yellow));
		
		TextView title = new TextView(this);
		title.setText(StringUtil.Html2Text(orderTrackPackageDetailsInfo.getProductName()));
		title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		title.setBackgroundColor(getResources().getColor(R.color.yellow));
		title.setPadding(m15dp, m8dp, 0, m8dp);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_s));
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setTextColor(getResources().getColor(R.color.gold));
		title.setSingleLine();
		layout.addView(title);
		
		TextView quantity = new TextView(this);
		quantity.setText("数量 " + orderTrackPackageDetailsInfo.getProductCount());
		quantity.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		quantity.setBackgroundColor(getResources().getColor(R.color.yellow));
		quantity.setPadding(m8dp, m8dp, m8dp, m8dp);
		quantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_s));
		quantity.setTextColor(getResources().getColor(R.color.gold));
		quantity.setSingleLine();
		layout.addView(quantity);
		return layout;
	}

	/**
	 * Inflates a log row, clears its background and colors the last entry orange; type 1 gives a
	 * left padding of m15dp, type 2 gives twice that.
	 */
	private TextView createPackageLogView(int type, boolean isLast) {
		TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.myordertracking_log_item_content, null);
		textView.setBackgroundDrawable(null);
		if (isLast) {
			textView.setTextColor(getResources().getColor(R.color.orange));
		}
		// indent grows with the nesting level
		textView.setPadding(m15dp * type, m8dp, m15dp, m8dp);
		return textView;
	}

	private TextView createWarehouseLogView() {
		// Inflated with a null parent, so the layout's own root layout parameters are not applied
		// and the container's default parameters are used when it is added.
		TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.myordertracking_log_item_content, null);
		textView.setPadding(m15dp, m8dp, m15dp, m8dp);
		return textView;
	}

	/**
	 * Warehouse title row built from the title layout with the warehouse name as its text.
	 */
	private TextView createWarehouseView(OrderTrackWarehouseInfo info) {
		TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.myordertracking_log_item_title, null);
		textView.setPadding(m15dp, m8dp, m15dp, m8dp);
		textView.setText(info.getWarehouseName());
		return textView;
	}

	
	/**
	 * One-pixel-high line spanning the full width, used between every pair of rows.
	 */
	private View createSeparatorView() {
		View v = new View(this);
		v.setBackgroundColor(getResources().getColor(R.color.graybb));
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return v;
	}
	

	/**
	 * Stage precedence: any package with logs gives stage 4; otherwise any warehouse with order
	 * logs gives stage 3; otherwise order status "1" gives stage 2 and "0", "2" or "3" give stage
	 * 1. Only the first two stages set mHasTrackingLogs.
	 */
	private void setStep(OrderTrackResultInfo orderTrackResultInfo) {
		// Labels are reset on each call; below, the fourth label is replaced by ship type 0, 1 or
		// 2, or 3, and any other ship type keeps this default.
		mStep1TextView.setText("等待审核");
		mStep2TextView.setText("审核通过");
		mStep3TextView.setText("仓库作业");
		mStep4TextView.setText("发往顾客");
		for (OrderTrackWarehouseInfo wareHouseInfo : orderTrackResultInfo.getHouseList()) {
			if (wareHouseInfo.getPackageList() != null
					&& wareHouseInfo.getPackageList().size() > 0)
				for (OrderTrackPackageLogListInfo packageInfo : wareHouseInfo.getPackageList()) {
					if (packageInfo.getPackageLogs() != null
							&& packageInfo.getPackageLogs().size() > 0) {
						// The first package found with logs decides the stage and the method
						// returns, so later warehouses are not examined.
						mTrackStep.setImageResource(TRACK_IMAGES[3]);
						if(orderTrackResultInfo.getShipTypeEnum() == OrderTrackResultInfo.SHIPTYPE_OZZO){
							mStep4TextView.setText("发往顾客");
						} else if(orderTrackResultInfo.getShipTypeEnum() == OrderTrackResultInfo.SHIPTYPE_SELF1 || orderTrackResultInfo.getShipTypeEnum() == OrderTrackResultInfo.SHIPTYPE_SELF2){
							mStep4TextView.setText("等待自提");
						} else if(orderTrackResultInfo.getShipTypeEnum() == OrderTrackResultInfo.SHIPTYPE_OTHER){
							mStep4TextView.setText("移交第三方物流");
						}	
						setStepTextColor(TRACK_STEP4);
						mHasTrackingLogs = true;
						return;
					}
				}
		}

		// Reached only when no package in any warehouse had logs.
		for (int i = 0; i < orderTrackResultInfo.getHouseList().size(); i++) {
			if (orderTrackResultInfo.getHouseList().get(i).getOrderList() != null
					&& orderTrackResultInfo.getHouseList().get(i).getOrderList().getOrderLogs() != null
					&& orderTrackResultInfo.getHouseList().get(i)
					.getOrderList().getOrderLogs().size() > 0) {
				mTrackStep.setImageResource(TRACK_IMAGES[2]);
				setStepTextColor(TRACK_STEP3);
				mHasTrackingLogs = true;
				return;
			}
		}
		
		// These status branches leave mHasTrackingLogs false, so setTrackContent then shows the
		// error text instead of rows; a status outside "0" to "3", or null, leaves the image and
		// label colors as they were.
		if (orderTrackResultInfo.getOrderStatus() != null
				&& orderTrackResultInfo.getOrderStatus().equals("1")) {
			mTrackStep.setImageResource(TRACK_IMAGES[1]);
			setStepTextColor(TRACK_STEP2);
		} else if (orderTrackResultInfo.getOrderStatus() != null
				&& (orderTrackResultInfo.getOrderStatus().equals("0")
						|| orderTrackResultInfo.getOrderStatus().equals("2") 
						|| orderTrackResultInfo.getOrderStatus().equals("3"))) {
			mTrackStep.setImageResource(TRACK_IMAGES[0]);
			setStepTextColor(TRACK_STEP1);
		}
	}

	/**
	 * Reads the row's whole text, time line included, and copies the first waybill number found in
	 * it.
	 */
	View.OnClickListener mExpressDeliveryViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v instanceof TextView) {
				String copyString = ((TextView) v).getText().toString().trim();
				copyToClipBoard(getPaymentNumber(copyString));
			}
		}
	};
	
	/**
	 * The action bar's up button closes the screen; the method returns false for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return false;
	}
}
