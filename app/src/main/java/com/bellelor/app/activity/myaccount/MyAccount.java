/*
 * Shows the dashboard of a signed-in customer and does nothing unless the login check passes. The
 * header first takes rank, avatar, points and balance from values already held by the application
 * singleton. A remote query then fetches fresh CustomerInfo and draws the header again from it. A
 * separate web task counts pending arrival notices and writes the count into the notice label when
 * it arrives. One shared click listener sends each tile to its screen. The logout menu clears
 * account state across the app and returns to the main screen.
 */
package com.bellelor.app.activity.myaccount;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.BaseFragmentActivity;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.home.Main;
import com.bellelor.lib.entity.client.TechnicalPropertiesTag;
import com.bellelor.app.ui.widgets.CustomerImageView;
import com.bellelor.app.util.CheckoutStorageUtil;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.app.util.PersistenceKey;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.ProductNotifyInfo;
import com.bellelor.lib.entity.myaccount.ProductNotifyItemInfo;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

public class MyAccount extends BaseFragmentActivity {
	/**
	 * Rank text of the last customer drawn. setHostImage writes it and setHost then shows it, so
	 * setHostImage must run first.
	 */
	private String type = "";
	private String imageURL = null;
	private double coin = 0;
	/**
	 * Suffix added after the points number in the header.
	 */
	private String integralUnit = "分";
	private int integral = 0;
	private String hostName = "";
	private String mAccountName;
	private TextView noticeText;
	
	/**
	 * Number of arrival notices still counted as pending. runWithResult sets it, and it is shown
	 * only when non-zero.
	 */
	private int noticeProduct = 0;
	/**
	 * Page size sent with the notice list request. pageNumber is never assigned in this class, so
	 * it is sent as its default 0.
	 */
	private int pageSize = 20;
	private int pageNumber;
	
	/**
	 * Name of the SharedPreferences file that logout clears completely.
	 */
	public static final String ACCOUNT_CUSTOMER_INFO = "CustomerInfo";
	public static final String ACCOUNT_CUSTOMER_NAME = "Name";
	public static final String ACCOUNT_CUSTOMER_EMAIL = "Email";
	public static final String ACCOUNT_CUSTOMER_TYPE = "Type";
	public static final String ACCOUNT_CUSTOMER_VALID_SCORE = "ValidScore";
	public static final String ACCOUNT_CUSTOMER_VALID_PREPAY = "ValidPrepay";
	public static final String ACCOUNT_CUSTOMER_PASSWORD = "Password";
	public static final String ACCOUNT_CUSTOMER_USERNAME = "UserName";
	public static final String ACCOUNT_CUSTOMER_IMAGE = "ImageURL";
	public static final String ACCOUNT_CUSTOMER_MEMBER_RANK = "MemberRank";
	public static final String ACCOUNT_IS_REMEMBER = "isRemember";
	public static final String ACCOUNT_CUSTOMER_ID = "CustomerID";
	public static final String ACCOUNT_CUSTOMER_AUTH_KEY = "AKey";
	
	private String mCustomerNumber; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// When the check fails the activity closes at once and none of the loading below runs.
		if (!BaseActivity.checkLogin(this, MyAccount.class)) {
			finish();
		} else {
			// This customer id is used by both remote requests: customer info and the notice list.
			mCustomerNumber = CustomerAccountManager.getInstance().getCustomer().getId();
			mAccountName = getAccountName(); 
			initView();
			sendTechnicalMyAccount();
			requestDataFromService();
			sendTechnicalPropertiesTag();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The logout item has no id of its own. onOptionsItemSelected finds it by this same title
		// text, so the two strings must change together.
		com.actionbarsherlock.view.MenuItem mi = menu.add("退出登录");
		mi.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if ("退出登录".equals(item.getTitle())) {
			logOutMyAccount();
		}
		return super.onOptionsItemSelected(item);
	}

	private CBContentResolver<CustomerInfo> mCustomerInfoResolver;

	private void sendTechnicalPropertiesTag(){
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag(
				"Https");
		techTag.setPageID("ADMyAccountDashboard");
		techTag.setCategoryID("ADMyAccount");
		techTag.sendTagRequest();
	}
	
	private void sendTechnicalMyAccount() {
		TechnicalPropertiesTag techTag = new TechnicalPropertiesTag(
				"Https");
		techTag.setPageID("ADMyAccount");
		techTag.setCategoryID("Android10");
		techTag.sendTagRequest();
	}
	private void requestDataFromService() {
		// query fetches the record and onLoaded receives it. A null result leaves the header as
		// initView drew it from cached values.
		mCustomerInfoResolver = new CBContentResolver<CustomerInfo>() {

			@Override
			public CustomerInfo query() throws IOException, ServiceException, BizException {
				return new MyAccountService().getCustomerInfo(mCustomerNumber);
			}
			@Override
			public void onLoaded(CustomerInfo result) 
			{
				if(result != null)
				{
					setHostInfo(result);
				}
			}
		};
		
		mCustomerInfoResolver.startQuery();
	}

	protected void setServiceRequestError() {
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.service_request_error_layout);
		contentLayout.setVisibility(View.VISIBLE);
	}

	protected void setHostInfo(CustomerInfo result) {
		setHost(result, mAccountName);
	}

	@Override
	protected String getAccountName() {
		return NeweggApp.instace().getName();
	}

	/**
	 * Draws the header from values the app already holds, so the screen has content before the
	 * network reply. The long score is narrowed to int to fit CustomerInfo.
	 */
	private void initView() {
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.layout_myaccount_content);
		contentLayout.setVisibility(View.VISIBLE);
		String customerImageUrl = NeweggApp.instace().getCustomerImage();
		String memberRank       = NeweggApp.instace().getMemberRank();
		long   validScore       = NeweggApp.instace().getValidScore();
		double validPrepay      = NeweggApp.instace().getValidPrepay();
		
		CustomerInfo customerInfo = new CustomerInfo();
		customerInfo.setCustomerImageUrl(customerImageUrl);
		customerInfo.setMemberRank(memberRank);
		customerInfo.setValidScore((int) validScore);
		customerInfo.setValidPrepay(validPrepay);
		setHost(customerInfo, mAccountName);
		
		setOperation();
		setPrivateInfo();
	}

	/**
	 * A rank's index in this array is passed as the avatar image type, so the order must match the
	 * image view's types.
	 */
	private static final String[] HOST_TYPE = {"初级会员", "青铜会员", "白银会员", "黄金会员",
											   "钻石会员", "皇冠会员", "至尊会员"};
	
	private void setHostImage(CustomerInfo result) {
		CustomerImageView round_host_image = (CustomerImageView) findViewById(R.id.round_host_account_image);
		
		type = result.getMemberRank();
		imageURL = result.getCustomerImageUrl();
		
		// Matching is by exact text. For example, a rank equal to the third entry gives
		// setImageType(2). A rank matching no entry sets neither the image type nor the URL.
		for (int i = 0; i < HOST_TYPE.length; i++) {
			if (type.equals(HOST_TYPE[i])) {
				round_host_image.setImageType(i);
				round_host_image.setImageUrl(imageURL);
				break;
			}
		}
	}

	/**
	 * Only the confirm button triggers the logout. The cancel button is given no listener.
	 */
	protected void logOutMyAccount() {
		DialogUtil.getAlertDialog(this, "注销", "确认退出登录?", "确定", 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setLogOutAccountData();
					}
				}, 
				"取消", null).show();
	}

	/**
	 * Clears the session everywhere it is kept: the application fields, stored checkout data, the
	 * static auth value, the account manager's key and customer, and then the preferences file.
	 * Only after that does it open the main screen and close this one.
	 */
	protected void setLogOutAccountData() {
		NeweggApp application = NeweggApp.instace();
		application.setCustomerNumber(null);
		application.setName(null);
		application.setEmail(null);
		application.setType(0);
		application.setValidScore(0);
		application.setValidPrepay(0);
		
		CheckoutStorageUtil.clearCheckoutInfo();
		
		PersistenceKey.AUTHENTICATION_VALUE = null;
		
		CustomerAccountManager.getInstance().setAuthenticationKey(null);
		CustomerAccountManager.getInstance().setCustomer(null);
		
		SharedPreferences pref = getSharedPreferences(ACCOUNT_CUSTOMER_INFO, MODE_PRIVATE);
		// commit writes synchronously, so the preferences are empty before the main screen starts.
		pref.edit().clear().commit();
		IntentUtil.deliverToNextActivity(this, Main.class);
		finish();
	}

	/**
	 * Called twice per visit: once with cached values and once with the service reply. For
	 * example, a score of 120 shows as 120 with the unit suffix appended. The balance is formatted
	 * by StringUtil.priceToString.
	 */
	private void setHost(CustomerInfo result, String accountName) {
		
		setHostImage(result);
		
		coin = result.getValidPrepay();
		integral = result.getValidScore();
		hostName = accountName;
		android.widget.TextView nameText = (android.widget.TextView) findViewById(R.id.round_host_name);
		android.widget.TextView typeText = (android.widget.TextView) findViewById(R.id.round_host_type);
		android.widget.TextView integralText = (android.widget.TextView) findViewById(R.id.round_host_integral);
		android.widget.TextView balanceText = (android.widget.TextView) findViewById(R.id.round_host_balance);
		balanceText.setText(StringUtil.priceToString(coin));
		integralText.setText(new StringBuilder().append(integral).append(integralUnit).toString());
		typeText.setText(type);
		nameText.setText(hostName);
	}

	/**
	 * One listener serves every tile and picks the destination screen by the clicked view's id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (v.getId() == R.id.layout_order) {
				IntentUtil.deliverToNextActivity(MyAccount.this, MyOrders.class);
			} else if (v.getId() == R.id.layout_bookmark) {
				IntentUtil.deliverToNextActivity(MyAccount.this, MyFavorites.class);
			} else if (v.getId() == R.id.layout_egg) {
				IntentUtil.deliverToNextActivity(MyAccount.this, MyEggTicket.class);
			} else if (v.getId() == R.id.layout_integral) {
				IntentUtil.deliverToNextActivity(MyAccount.this, MyPoints.class);
			} else if (v.getId() == R.id.layout_shipping_address) {
				Bundle b = new Bundle();
				// The caller's name goes in the extras under the key "previous activity" for the
				// next screen to read.
				b.putString("previous activity", "MyAccount");
				IntentUtil.deliverToNextActivity(
						MyAccount.this, ShippingAddressSetting.class, b);
			} else if (v.getId() == R.id.layout_change_psd) {
				IntentUtil.deliverToNextActivity(MyAccount.this, ChangeAccountPsw.class);
			} else if (v.getId() == R.id.layout_arrival_notice) {
				IntentUtil.deliverToNextActivity(MyAccount.this, ArrivalNotice.class);
			}
		}
	};

	private void setOperation() 
	{
		// operation
		LinearLayout layoutOrder = (LinearLayout) findViewById(R.id.layout_order);
		LinearLayout layoutBookmark = (LinearLayout) findViewById(R.id.layout_bookmark);
		LinearLayout layoutEggLayout = (LinearLayout) findViewById(R.id.layout_egg);
		LinearLayout layoutIntegral = (LinearLayout) findViewById(R.id.layout_integral);

		layoutOrder.setOnClickListener(onClickListener);
		layoutBookmark.setOnClickListener(onClickListener);
		layoutEggLayout.setOnClickListener(onClickListener);
		layoutIntegral.setOnClickListener(onClickListener);
	}

	private void setPrivateInfo() 
	{
		// private information
		noticeText = (TextView) findViewById (R.id.round_left_text_notice);
		// The request finishes later. runWithResult updates the label itself, so this check only
		// sees a count that is already stored when this line runs.
		requestServiceData(mCustomerNumber, pageNumber, pageSize);
		
		if(noticeProduct != 0)
		{
			noticeText.setText("到货通知  ("+noticeProduct+")");
		}
		LinearLayout layoutShippingArr = (LinearLayout) findViewById(R.id.layout_shipping_address);
		LinearLayout layoutChangePsd = (LinearLayout) findViewById(R.id.layout_change_psd);
		LinearLayout layoutArrivalNotice = (LinearLayout) findViewById(R.id.layout_arrival_notice);

		layoutShippingArr.setOnClickListener(onClickListener);
		layoutChangePsd.setOnClickListener(onClickListener);
		layoutArrivalNotice.setOnClickListener(onClickListener);
	}
	private void requestServiceData(final String customerID,final int pageNumber,final int pageSize)
	{
		new WebServiceAsyncTask<ProductNotifyInfo>(this) {
		
			@Override
			protected ProductNotifyInfo callService() throws JsonParseException, IOException, WebException 
			{
				// A ServiceException is logged and turned into a null result, which runWithResult
				// ignores.
				ProductNotifyInfo  productNotifyList = null;
				try 
				{
					productNotifyList = 
						new MyAccountService().getProductNotifyList(customerID, pageSize, pageNumber);
				} 
				catch (ServiceException e) 
				{
					e.printStackTrace();
				}
				
				return productNotifyList;
			}

			@Override
			protected void runWithResult(ProductNotifyInfo result) throws Exception {
				// A missing result or missing page info leaves the count and the label unchanged.
				if (null == result||result.getPageInfo()==null) {
					return;
				}
				// Starts from the list size and subtracts every item whose operation is 0. For
				// example, 5 items with 2 at operation 0 give 3. A count of 0 leaves the label
				// text as it was.
				noticeProduct = result.getList().size();
				for (ProductNotifyItemInfo info:result.getList()) {
					if (info.getOperation()==ProductNotifyItemInfo.OPERATION_OUTOFSTOCK) {
						noticeProduct --;
					}
				}
				if(noticeProduct != 0)
				{
					noticeText.setText("到货通知  ("+noticeProduct+")");
				}
			}}.execute();
	}
}
