/*
 * Lists the logged-in customer's point-earning records page by page, and shows an empty-state
 * layout when a page has no rows. onActivityCreated builds a resolver. Its query asks the account
 * service for 20 records of type "obtain" at mCurrentPageNumber, advances that number, and posts
 * whether the page was empty to a handler that toggles the empty layout. The adapter starts with
 * this resolver, and the same resolver is also given to the list's scroll listener. MyPointAdapter
 * supplies the error, loading and row views, numbers rows from 1 and shows dates as year-month-day
 * only.
 */
package com.bellelor.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.ui.widgets.NeweggTextView;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.content.CBCollectionResolver;
import com.bellelor.lib.content.CollectionStateObserver;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.entity.myaccount.MyPointObtainInfo;
import com.bellelor.lib.entity.myaccount.ObtainPointInfo;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的积分-积分获取记录
 * 
 */
public class IntegralObtainRecords extends Fragment {
	/**
	 * Number of records requested per page.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Message codes sent from query to mHandler: 1 shows the empty layout and 2 hides it.
	 */
	private static final int INTEGRAL_OBTAIN_RECORDS_EMPTY = 1;
	private static final int INTEGRAL_OBTAIN_RECORDS_NOT_EMPTY = 2;
	/** 当前页码 **/
	private int mCurrentPageNumber = 1;
	private MyPointAdapter mAdapter;
	private ListView mListView;

	private View mView;
	/**
	 * Built in onActivityCreated with the no-argument constructor, so it is bound to that thread's
	 * looper, and the visibility changes run there whichever thread query runs on.
	 */
	private Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is kept in mView because onActivityCreated looks up the list and the empty
		// layout through it.
		mView = inflater.inflate(R.layout.integral_obtainrecords, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final LinearLayout emptyLayout = (LinearLayout) mView
				.findViewById(R.id.integral_obtainrecords_layout_empty);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == INTEGRAL_OBTAIN_RECORDS_EMPTY) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else if (msg.what == INTEGRAL_OBTAIN_RECORDS_NOT_EMPTY) {
					emptyLayout.setVisibility(View.GONE);
				}
			}
		};

		mResolver = new CBCollectionResolver<ObtainPointInfo>() {
			@Override
			public HasCollection<ObtainPointInfo> query() throws IOException,
					ServiceException {
				String customerNum = CustomerAccountManager.getInstance()
						.getCustomer().getId();
				MyPointObtainInfo myPointWorksInfo = new MyAccountService()
						.getObtainPointInfo(customerNum, PAGE_SIZE,
								mCurrentPageNumber,
								"obtain");

				if (myPointWorksInfo != null) {
					if (myPointWorksInfo.getObtainPointInfoList() != null
							&& myPointWorksInfo.getObtainPointInfoList().size() >= 0) {
						// The next page is the server's reported page plus one: starting at 1, a
						// reply for page 1 sets it to 2. The scroll listener reuses this resolver,
						// so each later query continues from here.
						mCurrentPageNumber = myPointWorksInfo.getPageInfo()
								.getPageNumber() + 1;
					}
				}

				// The empty state is decided from this page alone: a null or zero-size list posts
				// EMPTY, and anything else posts NOT_EMPTY.
				Message msg = new Message();
				if (myPointWorksInfo == null
						|| myPointWorksInfo.getObtainPointInfoList() == null
						|| myPointWorksInfo.getObtainPointInfoList().size() == 0) {
					msg.what = INTEGRAL_OBTAIN_RECORDS_EMPTY;
					mHandler.sendMessage(msg);
				} else {
					msg.what = INTEGRAL_OBTAIN_RECORDS_NOT_EMPTY;
					mHandler.sendMessage(msg);
				}
				return myPointWorksInfo;
			}
		};

		mAdapter = new MyPointAdapter(getActivity());
		mListView = (ListView) mView.findViewById(R.id.content);
		mListView.setAdapter(mAdapter);

		// The observer is attached to the fragment's root view and to the adapter before the first
		// query starts.
		CollectionStateObserver observer = new CollectionStateObserver();
		observer.setView(getView());
		observer.setAdapters(mAdapter);
		// First load, with mCurrentPageNumber still 1.
		mAdapter.startQuery(mResolver);
		mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter,
				mResolver));
	}

	private CBCollectionResolver<ObtainPointInfo> mResolver;

	@Override
	public void onResume() {
		super.onResume();
		mAdapter.setVisible(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		mAdapter.setVisible(false);
	}

	/**
	 * 自定义列表适配器类，用于封装积分获取记录数据
	 */
	private class MyPointAdapter extends
			NeweggDecoratedAdapter<ObtainPointInfo> {
		private Context mContext;
		private LayoutInflater mInflater;

		/**
		 * 构造方法
		 * 
		 * @param context
		 */
		public MyPointAdapter(Context context) {
			super(context);
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		protected View newErrorView(Context context, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The error row's retry button calls the adapter's retry.
			View view = inflater.inflate(R.layout.list_item_error, parent,
					false);
			view.findViewById(R.id.retry).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							retry();
						}
					});
			return view;
		}

		@Override
		protected View newLoadingView(Context context, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			return inflater.inflate(R.layout.list_item_loading, parent, false);
		}

		@Override
		protected View newNormalView(int position, View convertView,
				ViewGroup parent) {
			ObtaionPointsViewHolder hodler = null;
			// A row is reused only when it carries a holder tag. Otherwise a new cell is inflated,
			// and its five views are looked up once and stored in the tag.
			if (convertView != null && convertView.getTag() != null) {
				hodler = (ObtaionPointsViewHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(
						R.layout.integral_obtainrecords_list_cell, null);
				hodler = new ObtaionPointsViewHolder();
				hodler.cell_number = (TextView) convertView
						.findViewById(R.id.integralobtainrecords_list_cell_number);
				hodler.integral_num = (NeweggTextView) convertView
						.findViewById(R.id.integralobtainrecords_list_cell_integralnum);
				hodler.integral_type = (NeweggTextView) convertView
						.findViewById(R.id.integralobtainrecords_list_cell_integraltype);
				hodler.integral_obtaindate = (NeweggTextView) convertView
						.findViewById(R.id.integralobtainrecords_list_cell_obtaindate);
				hodler.integral_expireddate = (NeweggTextView) convertView
						.findViewById(R.id.integralobtainrecords_list_cell_expired);
				convertView.setTag(hodler);
			}
			fillControllerData(hodler, position);
			return convertView;
		}

		/**
		 * 填充列表控件的数据
		 * 
		 * @param hodler
		 *            列表项目控件
		 * @param position
		 *            当前行的索引值
		 */
		private void fillControllerData(ObtaionPointsViewHolder hodler,
				int position) {
			ObtainPointInfo obtainPointInfo = getItem(position);

			// Rows are numbered from 1, so position 0 shows "1".
			hodler.cell_number.setText("" + (position + 1));
			hodler.integral_num.setHtml(obtainPointInfo.getPoint());
			hodler.integral_type.setHtml(obtainPointInfo.getObtainType());
			hodler.integral_obtaindate.setHtml(getDateFormat(obtainPointInfo
					.getCreateDate()));
			hodler.integral_expireddate.setHtml(getDateFormat(obtainPointInfo
					.getExpireDate()));
		}

		private final class ObtaionPointsViewHolder {
			TextView cell_number;
			NeweggTextView integral_num;
			NeweggTextView integral_type;
			NeweggTextView integral_obtaindate;
			NeweggTextView integral_expireddate;
		}

		/*
		 * 将获取数据的数据格式由 yyyy/MM/dd hh:mm:ss 转化成 yyyy-MM-dd hh:mm:ss 同时只取年月日
		 */
		private String getDateFormat(String strDate) {
			// hh is the 12-hour field. Only the text before the space in the reformatted value is
			// kept, so a yyyy/MM/dd value with a time becomes its yyyy-MM-dd part.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			String endString = "";
			try {
				// When parsing throws, for example on a null or differently shaped value, the
				// exception is swallowed and the cell gets empty text.
				Date date = sdf1.parse(strDate);
				String[] subString = sdf2.format(date).split(" ");
				endString = subString[0];
			} catch (Exception ex) {

			}
			return endString;
		}

	}
}
