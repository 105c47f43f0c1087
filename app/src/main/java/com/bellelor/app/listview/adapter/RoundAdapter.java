/*
 * Backs several account-screen lists from one adapter, with the integer TAG choosing the mode: 1
 * shows a single member header with name, rank, points, balance and avatar; 2 the four operations
 * with icons; 3 the private-info entries; 4 the two points-record entries. Each constructor fills
 * a different subset of fields, so the mode must match the constructor used: the header mode and
 * logout rely on the CustomerInfo constructor, while the mode-3 request uses mContext and
 * customerNumber. In mode 3 the third row starts an async request for product notifications and
 * rewrites that row's label when the count arrives. Logout clears app, account-manager and stored
 * preference state, then returns to Main.
 */
package com.bellelor.app.listview.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.NeweggApp;
import com.bellelor.app.activity.home.Main;
import com.bellelor.app.activity.myaccount.MyAccount;
import com.bellelor.app.ui.widgets.CustomerImageView;
import com.bellelor.app.util.CheckoutStorageUtil;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.app.util.PersistenceKey;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.ProductNotifyInfo;
import com.bellelor.lib.entity.myaccount.ProductNotifyItemInfo;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

public class RoundAdapter extends BaseAdapter {
	/**
	 * Labels and icons are index-aligned: IMAGES[i] goes with OPERATE_ARRAY[i], so both arrays
	 * must keep the same length.
	 */
	private static final String[] OPERATE_ARRAY = new String[] { "我的订单", "我的收藏", "我的蛋券", "我的积分" };
	private static final String[] PRIVATE_INFO_ARRAY = new String[] { "管理收货信息", "修改账户密码", "到货通知  " };
	private static final int[] IMAGES = { R.drawable.myaccount_list_order, R.drawable.myaccount_list_bookmark,
			R.drawable.myaccount_list_egg, R.drawable.myaccount_list_integral };
	private static final String[] MYPOINTS = new String[] { "积分获得记录", "积分使用记录" };
	private static final int[] HOST_IMAGES = new int[] { R.drawable.iplogged, R.drawable.bronze, R.drawable.silver,
		R.drawable.gold, R.drawable.diamond, R.drawable.imperial_state_crown, R.drawable.supremacy };
	/**
	 * The index of the matching rank name is passed to CustomerImageView.setImageType, so the
	 * order here decides the image type; the third entry, for example, gives 2.
	 */
	private static final String[] HOST_TYPE = { "初级会员", "青铜会员", "白银会员", "黄金会员", "钻石会员", "皇冠会员", "至尊会员" };

	private Activity mContext;
	private LayoutInflater inflater;
	/**
	 * Mode selector read by getCount, getItem, getView and setPrivateInfo; any value outside 1 to
	 * 4 gives an empty list.
	 */
	int TAG = 0;
	/**
	 * Layout resource inflated for every row in every mode.
	 */
	int LAYOUT = -1;
	/**
	 * Never assigned, so it stays 0 and each notification request asks for page 0 with pageSize
	 * 20.
	 */
	private int pageNumber;
	String customerNumber;
	/**
	 * Set only by the CustomerInfo constructor; the logout methods use it to own the dialog, reach
	 * preferences and finish the screen.
	 */
	Activity currentThis;

	String imageURL = null;
	private int pageSize = 20;
	double coin = 0.00;
	String integralUnit = "分";
	int integral = 0;
	String hostName = "";
	String type = "";
	/**
	 * Notification count from the last finished request; it starts at 0, so the first bind of the
	 * row shows the bare label.
	 */
	int noticeProduct = 0;
	/**
	 * Holds whichever TextView last bound position 2, and that is the view the async callback
	 * writes to.
	 */
	TextView noticeText;

	/**
	 * Leaves customerNumber null, so a mode-3 notification request from this instance passes a
	 * null id.
	 */
	public RoundAdapter(Activity context, int tag, int layout_id) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.LAYOUT = layout_id;
		this.TAG = tag;
	}

	public RoundAdapter(Activity context, int tag, int layout_id, String customerNum) {
		this.customerNumber = customerNum;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.LAYOUT = layout_id;
		this.TAG = tag;
	}

	/**
	 * Leaves mContext null and is the only constructor that sets currentThis; result must not be
	 * null because its getters are called directly.
	 */
	public RoundAdapter(MyAccount context, int tag, int layout_id, String accountName, CustomerInfo result) {
		this.currentThis = context;
		inflater = LayoutInflater.from(context);
		this.LAYOUT = layout_id;
		this.TAG = tag;
		this.hostName = accountName;
		this.type = result.getMemberRank();
		this.integral = result.getValidScore();
		this.coin = result.getValidPrepay();
		this.imageURL = result.getCustomerImageUrl();
	}

	@Override
	public int getCount() {
		if (TAG == 1) {
			return 1;
		}
		if (TAG == 2) {
			return OPERATE_ARRAY.length;
		}
		if (TAG == 3) {
			return PRIVATE_INFO_ARRAY.length;
		}
		if (TAG == 4) {
			return MYPOINTS.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (TAG == 1) {
			return hostName;
		}
		if (TAG == 2) {
			return OPERATE_ARRAY[position];
		}
		if (TAG == 3) {
			return PRIVATE_INFO_ARRAY[position];
		}
		if (TAG == 4) {
			return MYPOINTS[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflates with a null parent only when nothing is recycled; recycled views are refilled
		// by the mode's setter below.
		if (convertView == null) {
			view = inflater.inflate(LAYOUT, null);
		}
		if (TAG == 1) {
			sethost(view, position);
		}
		if (TAG == 2) {
			setOperate(view, position);
		}
		if (TAG == 3) {
			setPrivateInfo(view, position);
		}
		// Mode 4 also goes through setPrivateInfo, which branches on TAG itself to pick the points
		// labels.
		if (TAG == 4) {
			setPrivateInfo(view, position);
		}
		return view;
	}

	private void sethost(View view, int position) {
		setHostImage(view);

		TextView nameText = (TextView) view.findViewById(R.id.round_host_name);
		TextView typeText = (TextView) view.findViewById(R.id.round_host_type);
		TextView integralText = (TextView) view.findViewById(R.id.round_host_integral);
		TextView balanceText = (TextView) view.findViewById(R.id.round_host_balance);

		// Balance is formatted by StringUtil.priceToString, while points are shown as the integer
		// followed by the points unit, e.g. 120 becomes "120分".
		balanceText.setText(StringUtil.priceToString(coin));
		integralText.setText(integral + integralUnit);
		typeText.setText(type);
		nameText.setText(hostName);

	}

	/**
	 * logout this account
	 */
	protected void logOutMyAccount() {
		// Only the confirm button clears data; cancel has a null listener, so the dialog simply
		// closes.
		DialogUtil.getAlertDialog(currentThis, "注销", "确认退出登录?", "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setLogOutAccountData();
			}
		}, "取消", null).show();
	}

	/**
	 * Clear data
	 */
	protected void setLogOutAccountData() {
		// In-memory session values on the application object and CustomerAccountManager are reset
		// before the stored preferences are cleared.
		NeweggApp.instace().setCustomerNumber(null);
		NeweggApp.instace().setName(null);
		NeweggApp.instace().setEmail(null);
		NeweggApp.instace().setType(0);
		NeweggApp.instace().setValidScore(0);
		NeweggApp.instace().setValidPrepay(0.00);
		CheckoutStorageUtil.clearCheckoutInfo();
		PersistenceKey.AUTHENTICATION_VALUE = null;
		CustomerAccountManager.getInstance().setAuthenticationKey(null);
		CustomerAccountManager.getInstance().setCustomer(null);
		// The whole CustomerInfo preference file is wiped, and commit writes it synchronously
		// before navigation starts.
		SharedPreferences pref = currentThis.getSharedPreferences("CustomerInfo", Context.MODE_PRIVATE);
		pref.edit().clear().commit();
		// Opening Main and then finishing this screen keeps back navigation from returning to the
		// logged-out account page.
		IntentUtil.deliverToNextActivity(currentThis, Main.class);
		currentThis.finish();
	}

	private void setHostImage(View view) {
		CustomerImageView round_host_image = (CustomerImageView) view.findViewById(R.id.round_host_account_image);
		// Linear search for the rank name; if none matches, neither the type nor the URL is set,
		// so the view keeps whatever it showed before.
		for (int i = 0; i < HOST_TYPE.length; i++) {
			if (type.equals(HOST_TYPE[i])) {
				round_host_image.setImageType(i);
				round_host_image.setImageUrl(imageURL);
				break;
			}
		}
	}

	private void setPrivateInfo(View view, int position) {
		TextView leftTextView = (TextView) view.findViewById(R.id.round_left_text);
		if (TAG == 3) {
			// Every bind of position 2 starts a fresh request, so scrolling that row back into
			// view repeats the call.
			if (position == 2) {
				noticeText = leftTextView;
				requestServiceData(customerNumber, pageNumber, pageSize);
				// The label uses the count from the last finished request; the current request
				// updates it later through noticeText.
				if (noticeProduct == 0) {
					leftTextView.setText(PRIVATE_INFO_ARRAY[position]);
				} else {
					leftTextView.setText(PRIVATE_INFO_ARRAY[position] + "(" + noticeProduct + ")");
				}

			} else {
				leftTextView.setText(PRIVATE_INFO_ARRAY[position]);
			}

		}

		if (TAG == 4) {
			leftTextView.setText(MYPOINTS[position]);
		}
	}

	private void setOperate(View view, int position) {
		ImageView leftImageView = (ImageView) view.findViewById(R.id.round_left_image);
		leftImageView.setBackgroundResource(IMAGES[position]);
		TextView middleTextView = (TextView) view.findViewById(R.id.round_middle_text);
		middleTextView.setText(OPERATE_ARRAY[position]);
	}

	private void requestServiceData(final String customerID, final int pageNumber, final int pageSize) {
		new WebServiceAsyncTask<ProductNotifyInfo>(mContext) {
			@Override
			protected ProductNotifyInfo callService() throws JsonParseException, IOException, WebException {
				ProductNotifyInfo productNotifyList;
				try {
					// The service takes the page size before the page number; a ServiceException
					// turns into null, so runWithResult skips the update.
					productNotifyList = (new MyAccountService()).getProductNotifyList(customerID, pageSize, pageNumber);
				} catch (ServiceException e) {
					e.printStackTrace();
					productNotifyList = null;
				}
				return productNotifyList;

			}

			@Override
			protected void runWithResult(ProductNotifyInfo result) throws Exception {
				if (result != null && result.getPageInfo() != null) {
					// Counts entries not marked out of stock: five entries with two out of stock
					// give 3.
					noticeProduct = result.getList().size();
					for (ProductNotifyItemInfo item : result.getList()) {
						if (item.getOperation() == ProductNotifyItemInfo.OPERATION_OUTOFSTOCK) {
							noticeProduct--;
						}
					}
					// A zero count writes nothing, leaving whatever label the row already shows.
					if (noticeProduct != 0) {
						noticeText.setText(PRIVATE_INFO_ARRAY[2] + "(" + noticeProduct + ")");
					}
				}

			}
		}.execute();

	}

}
