/*
 * Shows the account home screen. On each resume it reads the logged-in customer from
 * CustomerAccountManager, toggles the login and logout buttons, and fills the header from values
 * cached in NeweggApp. It then fetches fresh customer info and the product-notify list in two
 * background tasks, which update the header and the arrival-notice label. Clicks on the menu rows
 * open account screens, and for a guest each click first stores the target's name under
 * login_parter_sites_remark. Logout asks for confirmation, then wipes cached account state, the
 * auth key, checkout info and the whole preferences file before opening Main.
 */
package com.bellelor.app.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.myaccount.ArrivalNotice;
import com.bellelor.app.activity.myaccount.ChangeAccountPsw;
import com.bellelor.app.activity.myaccount.Login;
import com.bellelor.app.activity.myaccount.MyEggTicket;
import com.bellelor.app.activity.myaccount.MyFavorites;
import com.bellelor.app.activity.myaccount.MyOrders;
import com.bellelor.app.activity.myaccount.MyPoints;
import com.bellelor.app.activity.myaccount.ShippingAddressSetting;
import com.bellelor.app.ui.widgets.CustomerImageView;
import com.bellelor.app.util.CheckoutStorageUtil;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.app.util.PersistenceKey;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.framework.util.UMengEventUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.ProductNotifyInfo;
import com.bellelor.lib.entity.myaccount.ProductNotifyItemInfo;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.MyToast;

import java.io.IOException;

public class MyAccountFragment extends Fragment {

	/**
	 * Used as the name of the private SharedPreferences file that onResume opens and logout
	 * clears.
	 */
	public static final String ACCOUNT_CUSTOMER_INFO = "CustomerInfo";
	/**
	 * 客户编号
	 */
	public static final String ACCOUNT_CUSTOMER_ID = "CustomerID";

	/**
	 * 客户姓名
	 */
	public static final String ACCOUNT_CUSTOMER_NAME = "Name";

	/**
	 * 客户用户名(电邮)
	 */
	public static final String ACCOUNT_CUSTOMER_USERNAME = "UserName";

	/**
	 * 客户用户名(电邮)
	 */
	public static final String ACCOUNT_CUSTOMER_EMAIL = "Email";
	/**
	 * 客户密码
	 */
	public static final String ACCOUNT_CUSTOMER_PASSWORD = "Password";

	public static final String ACCOUNT_CUSTOMER_TYPE = "Type";

	/**
	 * 客户积分，单位：分
	 */
	public static final String ACCOUNT_CUSTOMER_VALID_SCORE = "ValidScore";
	/**
	 * 预存款
	 */
	public static final String ACCOUNT_CUSTOMER_VALID_PREPAY = "ValidPrepay";

	public static final String ACCOUNT_CUSTOMER_MEMBER_RANK = "MemberRank";

	/**
	 * 客户照片的地址
	 */
	public static final String ACCOUNT_CUSTOMER_IMAGE = "ImageURL";

	public static final String ACCOUNT_CUSTOMER_AUTH_KEY = "AKey";

	public static final String ACCOUNT_IS_REMEMBER = "isRemember";
	
	public static final String ACCOUNT_CUSTOMER_OAUTH_USER_SINA_ID = "user_sina_id";

	public static final String ACCOUNT_CUSTOMER_OAUTH_USER_SINA_NAME = "user_sina_name";

	public static final String ACCOUNT_CUSTOMER_OAUTH_ACCESS_TOKEN = "access_token";
	
	public static final String ACCOUNT_CUSTOMER_IS_FRIEND = "is_friend";

	/**
	 * Rank text last shown; setHostImage writes it and setHost copies it into the rank label, and
	 * it becomes an empty string when the rank is null.
	 */
	private String type = "";

	/**
	 * Customer read in onResume; null means a guest, which makes the click handler record the
	 * target screen's name before opening it.
	 */
	private CustomerInfo customer;

	private Button loginBtn;

	private Button logOutBtn;

	private String imageURL = null;
	private TextView noticeTextView;
	private View mView;
	/*** 到货通知商品总数 ***/
	private int noticeProduct = 0;
	/**
	 * Page size for the notify-list request; pageNumber is never assigned here, so it keeps its
	 * default of 0 and the first page is requested.
	 */
	private int pageSize = 20;
	private int pageNumber;
	private String mCustomerNumber;

	private SharedPreferences mSharedPreferences;

	private ProgressDialog mProgressDialog;

	/**
	 * Header name: the cached name for a logged-in user, replaced by the server name when customer
	 * info arrives, or the fixed guest greeting that setHost checks by exact match.
	 */
	private String mAccountName;

	private CBContentResolver<CustomerInfo> mCustomerInfoResolver;

	/**
	 * Rank names in order; the index of the entry equal to the customer's rank is the image type
	 * passed to CustomerImageView, so the third entry gives type 2.
	 */
	private static final String[] HOST_TYPE = new String[] { "初级会员", "青铜会员",
			"白银会员", "黄金会员", "钻石会员", "皇冠会员", "至尊会员" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.myaccount, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the login and logout buttons are wired here; initView wires the menu rows on every
		// resume.
		loginBtn = (Button) mView.findViewById(R.id.round_host_login);
		logOutBtn = (Button) mView.findViewById(R.id.round_host_logout);
		
		loginBtn.setOnClickListener(onClickListener);
		logOutBtn.setOnClickListener(onClickListener);
	}
	private void requestDataFromService() {
		// Fetches info for mCustomerNumber. A ServiceException is caught and turned into a
		// client-side or server-side message, so callService returns null, while the other
		// declared exceptions leave callService to the task.
		new WebServiceAsyncTask<CustomerInfo>(getActivity()) {
			private String serviceErrorMsg;

			protected CustomerInfo callService() throws JsonParseException, IOException, WebException {
				CustomerInfo customerInfo = null;
				try {
					customerInfo = new MyAccountService().getCustomerInfo(mCustomerNumber);
				} catch (ServiceException e) {
					serviceErrorMsg = e.isClientError() ? "客户端错误，请稍后再试。" : "服务端错误，请稍后再试。";
					e.printStackTrace();
				}
				return customerInfo;
			};

			protected void runWithResult(CustomerInfo result) throws Exception {

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}

				// A null result with no stored message shows nothing; with a result, the server
				// name replaces the cached one before the header is redrawn.
				if (result != null) {
					mAccountName = result.getName();
					setHostInfo(result);
				} else if (serviceErrorMsg != null) {
					MyToast.show(getActivity(), serviceErrorMsg);
				}

			};

			// The error toast appears only while the progress dialog is showing, and onResume
			// shows it only when no cached name exists, so errors during a silent refresh are not
			// shown.
			public void onError(String errorMsg) {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					MyToast.show(getActivity(),errorMsg);
					mProgressDialog.dismiss();
				}
			};
		}.execute();
	}
	
	private void setHostInfo(CustomerInfo result) {
		setHost(result,mAccountName);
	}


	/**
	 * Draws the header right away from values cached in NeweggApp, so the screen is filled before
	 * the network tasks finish; the name comes from mAccountName, which onResume sets first.
	 */
	private void initView() {
		((LinearLayout) mView.findViewById(R.id.layout_myaccount_content))
				.setVisibility(View.VISIBLE);
		String customerImageUrl = NeweggApp.instace().getCustomerImage();
		String memberRank = NeweggApp.instace().getMemberRank();
		long validScore = NeweggApp.instace().getValidScore();
		double validPrepay = NeweggApp.instace().getValidPrepay();
		
		CustomerInfo customerInfo = new CustomerInfo();
		customerInfo.setCustomerImageUrl(customerImageUrl);
		customerInfo.setMemberRank(memberRank);
		// The cached score is a long but CustomerInfo holds an int, so values above
		// Integer.MAX_VALUE wrap when narrowed here.
		customerInfo.setValidScore((int) validScore);
		customerInfo.setValidPrepay(validPrepay);
		setHost(customerInfo,mAccountName);
		setOperation();
		setPrivateInfo();
	}

	/**
	 * A rank that matches no entry in HOST_TYPE leaves the image view as it was; a null rank shows
	 * the default avatar and blanks the rank text.
	 */
	private void setHostImage(CustomerInfo result) {
		CustomerImageView round_host_image = (CustomerImageView) mView
				.findViewById(R.id.round_host_account_image);
		type =result.getMemberRank();
		imageURL = result.getCustomerImageUrl();
		if (type != null) {
			for (int i = 0; i < HOST_TYPE.length; i++) {
				if (type.equals(HOST_TYPE[i])) {
					round_host_image.setImageType(i);
					round_host_image.setImageUrl(imageURL);
					break;
				}
			}
		} else {
			type = "";
			round_host_image.setImageDrawable(getResources().getDrawable(
					R.drawable.home_myaccount_avatar));
		}
	}

	/**
	 * setHostImage must run first because it sets the type field that fills the rank label. A null
	 * name leaves padding and rank visibility as they were. The guest greeting shrinks the name
	 * text, adds top padding and hides the rank, while any other name restores both.
	 */
	private void setHost(CustomerInfo result,String accountName) {
		
		setHostImage(result);
		double coin = result.getValidPrepay();
		int integral = result.getValidScore();

		String hostName = accountName;
		TextView nameText = (TextView) mView.findViewById(R.id.round_host_name);
		TextView typeText = (TextView) mView.findViewById(R.id.round_host_type);
		TextView integralText = (TextView) mView
				.findViewById(R.id.round_host_integral);
		TextView balanceText = (TextView) mView
				.findViewById(R.id.round_host_balance);

		balanceText.setText(StringUtil.priceToString(coin));
		integralText.setText(integral + "分");
		typeText.setText(type);
		nameText.setText(hostName);
		if (null != hostName) {
			if ("欢迎进入我的新蛋".equals(hostName)) {
				nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
						R.dimen.textsize_s));
				nameText.setPadding(0, 10, 0, 0);
				typeText.setVisibility(View.GONE);
			} else {
				nameText.setPadding(0, 0, 0, 0);
				typeText.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setOperation() {
		LinearLayout layoutOrder = (LinearLayout) mView.findViewById(R.id.layout_order);
		LinearLayout layoutBookmark = (LinearLayout) mView.findViewById(R.id.layout_bookmark);
		LinearLayout layoutEggLayout = (LinearLayout) mView.findViewById(R.id.layout_egg);
		LinearLayout layoutIntegral = (LinearLayout) mView.findViewById(R.id.layout_integral);
		layoutOrder.setOnClickListener(onClickListener);
		layoutBookmark.setOnClickListener(onClickListener);
		layoutEggLayout.setOnClickListener(onClickListener);
		layoutIntegral.setOnClickListener(onClickListener);
	}

	private void setPrivateInfo() {
		LinearLayout layoutShippingArr = (LinearLayout) mView
				.findViewById(R.id.layout_shipping_address);
		LinearLayout layoutChangePsd = (LinearLayout) mView
				.findViewById(R.id.layout_change_psd);
		LinearLayout layoutArrivalNotice = (LinearLayout) mView
				.findViewById(R.id.layout_arrival_notice);
		layoutShippingArr.setOnClickListener(onClickListener);
		layoutChangePsd.setOnClickListener(onClickListener);
		layoutArrivalNotice.setOnClickListener(onClickListener);
	}

	/**
	 * Every branch except logout opens its screen whether or not anyone is logged in; for a guest
	 * it first commits that screen's name under login_parter_sites_remark. It relies on
	 * mSharedPreferences, which is only assigned in onResume.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.layout_order) {
				if (customer == null) {
					mSharedPreferences.edit()
							.putString("login_parter_sites_remark", "MyOrders").commit();
				}
				if(getActivity() != null){
					UMengEventUtil.addEvent(getActivity(),getString(R.string.event_id_my_order_track));
				}
				IntentUtil.deliverToNextActivity(getActivity(),MyOrders.class);
			} else if (v.getId() == R.id.layout_bookmark) {
				if (customer == null) {
					mSharedPreferences.edit()
							.putString("login_parter_sites_remark", "MyFavorites")
							.commit();
				}
				IntentUtil.deliverToNextActivity(getActivity(), MyFavorites.class);
			} else if (v.getId() == R.id.layout_egg) {
				if (customer == null) {
					mSharedPreferences.edit()
							.putString("login_parter_sites_remark", "MyEggTicket")
							.commit();
				}
				IntentUtil.deliverToNextActivity(getActivity(), MyEggTicket.class);
			} else if (v.getId() == R.id.layout_integral) {
				if (customer == null) {
					mSharedPreferences.edit()
							.putString("login_parter_sites_remark", "MyPoints")
							.commit();
				}
				IntentUtil.deliverToNextActivity(getActivity(), MyPoints.class);
			} else if (v.getId() == R.id.layout_arrival_notice) {
				if (customer == null) {
					mSharedPreferences.edit()
							.putString("login_parter_sites_remark", "ArrivalNotice")
							.commit();
				}
				IntentUtil.deliverToNextActivity(getActivity(),ArrivalNotice.class);
			} else if (v.getId() == R.id.layout_shipping_address) {
				if (customer == null) {
					mSharedPreferences.edit()
							.putString("login_parter_sites_remark",
									"ShippingAddressSetting").commit();
				}
				Bundle bundle=new Bundle();
				bundle.putString("previous activity","MyAccount");
				IntentUtil.deliverToNextActivity(getActivity(),
						ShippingAddressSetting.class,bundle);
			} else if (v.getId() == R.id.layout_change_psd) {
				if (customer == null) {
					mSharedPreferences.edit()
							.putString("login_parter_sites_remark",
									"ChangeAccountPsw").commit();
				}
				IntentUtil.deliverToNextActivity(getActivity(), ChangeAccountPsw.class);
			} else if (v.getId() == R.id.round_host_login) {
				if (customer == null) {
					mSharedPreferences.edit()
							.putString("login_parter_sites_remark", "MyAccount")
							.commit();
				}
				NeweggApp.instace().setLoginBeforeCls(null);
				IntentUtil.deliverToNextActivity(getActivity(), Login.class);
			} else if (v.getId() == R.id.round_host_logout) {
				// The remark is emptied as soon as logout is tapped, even if the dialog is then
				// cancelled; confirming clears the whole file anyway.
				mSharedPreferences.edit()
						.putString("login_parter_sites_remark", "").commit();
				logOutMyAccount();
			}
		}
	};

	/**
	 * 登出我的新蛋帐号
	 */
	protected void logOutMyAccount() {
		// Only the confirm button has a listener, so cancelling only closes the dialog and the
		// account stays logged in.
		DialogUtil.getAlertDialog(getActivity(),
				"注销",
				"确认退出登录?", "确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						setLogOutAccountData();
					}
				},
				"取消",
				null
				).show();
	}

	/**
	 * 重置内存和SharePreferences中的帐户信息
	 */
	protected void setLogOutAccountData() {
		// getActivity() can be null once the fragment is detached, in which case the analytics
		// event is skipped; the resets below still run.
		if(getActivity() != null){
			UMengEventUtil.addEvent(getActivity(),getString(R.string.event_id_log_out));
		}
		// Resets the account values cached in NeweggApp, so the next initView shows zero score and
		// prepay and the default avatar.
		NeweggApp.instace().setCustomerNumber(null);
		NeweggApp.instace().setName(null);
		NeweggApp.instace().setEmail(null);
		NeweggApp.instace().setType(0);
		NeweggApp.instace().setValidScore(0);
		NeweggApp.instace().setValidPrepay(0);
		NeweggApp.instace().setMemberRank(null);
		NeweggApp.instace().setCustomerImage(null);
		NeweggApp.instace().setLoginType(null);
		
		CheckoutStorageUtil.clearCheckoutInfo();
		
		// Clears the static auth value and the manager's key and customer; onResume reads
		// getCustomer(), so after this the screen takes the guest branch.
		PersistenceKey.AUTHENTICATION_VALUE = null;
		CustomerAccountManager.getInstance().setAuthenticationKey(null);
		CustomerAccountManager.getInstance().setCustomer(null);

		// Clears the entire CustomerInfo preferences file, not only the remark, and commits
		// synchronously before Main opens.
		mSharedPreferences
		.edit()
		.clear()
		.commit();
		IntentUtil.deliverToNextActivity(getActivity(), Main.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reopened on each resume and kept for the click handler and logout.
		mSharedPreferences = getActivity().getSharedPreferences(
				ACCOUNT_CUSTOMER_INFO, Context.MODE_PRIVATE);

		customer = CustomerAccountManager.getInstance().getCustomer();
		LinearLayout changePasswordView = (LinearLayout) mView.findViewById(R.id.layout_change_psd);
		// Any non-empty login type hides the change-password row; null or empty shows it.
		if (NeweggApp.instace().getLoginType() != null && !"".equals(NeweggApp.instace().getLoginType())) {
			changePasswordView.setVisibility(View.GONE);
		} else {
			changePasswordView.setVisibility(View.VISIBLE);
		}

		if (customer != null) {
			loginBtn.setVisibility(View.GONE);
			logOutBtn.setVisibility(View.VISIBLE);
			mCustomerNumber = customer.getId();
			mAccountName = NeweggApp.instace().getName();
			// The dialog is created on every resume but shown only when there is no cached name,
			// so a returning user sees cached data with no spinner.
			mProgressDialog = DialogUtil.getProgressDialog(getActivity(), "请稍侯...");
			if (mAccountName == null || "".equals(mAccountName)) {
				mProgressDialog.show();
			}
			// Both requests run in parallel, and their results arrive after initView below has
			// drawn the cached values.
			requestDataFromService();
			requestServiceData(mCustomerNumber, pageNumber, pageSize);
		} else {
			// Guest branch: the greeting becomes the header name, and the cached rank and image
			// are cleared so initView shows the default avatar. The notice label is reset to its
			// plain black text.
			mAccountName = "欢迎进入我的新蛋";
			NeweggApp.instace().setMemberRank(null);
			NeweggApp.instace().setCustomerImage(null);
			loginBtn.setVisibility(View.VISIBLE);
			logOutBtn.setVisibility(View.GONE);
			noticeTextView = (TextView) mView.findViewById(R.id.round_left_text_notice);
			noticeTextView.setText("到货通知");
			noticeTextView.setTextColor(this.getResources().getColor(R.color.black));
		}
		// Runs in both branches and rewires the menu row listeners each time.
		initView();
	}

	private void requestServiceData(final String customerID,
			final int pageNumber, final int pageSize) {
		// Loads one page of the customer's product notices; a ServiceException yields null, which
		// leaves the label untouched.
		new WebServiceAsyncTask<ProductNotifyInfo>(getActivity()) {

			protected ProductNotifyInfo callService() throws JsonParseException, IOException, WebException {
				ProductNotifyInfo productNotifyInfo = null;
				try {
					productNotifyInfo = new MyAccountService().getProductNotifyList(customerID, pageSize, pageNumber);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				return productNotifyInfo;
			}

			protected void runWithResult(ProductNotifyInfo result) throws Exception {
				// Both the result and its page info must be present before the list is read.
				if (null != result && null != result.getPageInfo()) {
					// Starts from the list size and subtracts each item whose operation is
					// OPERATION_OUTOFSTOCK; with 5 items of which 2 are out of stock, the label
					// shows 3.
					noticeProduct = result.getList().size();
					for (ProductNotifyItemInfo notifyInfo : result.getList()) {  //operation 为 0 的不计入到货通知数
						int operationValue = notifyInfo.getOperation();
						if (operationValue == ProductNotifyItemInfo.OPERATION_OUTOFSTOCK) {
							noticeProduct -= 1;
						}
					}
					// A count of zero leaves the label with whatever text and colour it already
					// had.
					if (noticeProduct != 0) {
						noticeTextView = (TextView) mView.findViewById(R.id.round_left_text_notice);
						noticeTextView.setText("到货通知(" + noticeProduct + ")");
						noticeTextView.setTextColor(getResources().getColor(R.color.marroon));
					}
				}
			}
		}.execute();
	}
}
