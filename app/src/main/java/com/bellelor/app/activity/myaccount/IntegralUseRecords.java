/*
 * Lists the logged-in customer's point-spending records page by page, and shows an empty-state
 * layout when a page comes back without rows. onActivityCreated sets up a handler for that layout
 * and a resolver. The resolver's query asks the account service for 20 "consume" records at
 * mCurrentPageNumber, moves the page number on, and posts an empty or non-empty message. The
 * adapter begins loading with the resolver, and the scroll listener is given the same resolver.
 * Each row shows its 1-based index, the points, the use type, the memo and the date with the time
 * dropped.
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
import com.bellelor.lib.entity.myaccount.ConsumePointInfo;
import com.bellelor.lib.entity.myaccount.MyPointUseInfo;
import com.bellelor.lib.webservice.MyAccountService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的积分--积分使用记录
 * 
 */
public class IntegralUseRecords extends Fragment {
	/**
	 * Records requested in each page.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Message codes from query to mHandler: 1 makes the empty layout visible and 2 hides it.
	 */
	private static final int INTEGRAL_USE_RECORDS_EMPTY = 1;
	private static final int INTEGRAL_USE_RECORDS_NOT_EMPTY = 2;
	/** 当前页码 **/
	private int mCurrentPageNumber = 1;
	private MyPointAdapter mAdapter;
	private ListView mListView;

	private View mView;
	/**
	 * Created with the no-argument constructor in onActivityCreated, so its messages are handled
	 * on that thread's looper regardless of where query runs.
	 */
	private Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so that onActivityCreated can find the list and the empty layout inside it.
		mView = inflater.inflate(R.layout.integral_userecords, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final LinearLayout emptyLayout = (LinearLayout) mView
				.findViewById(R.id.integral_userecords_layout_empty);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == INTEGRAL_USE_RECORDS_EMPTY) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else if (msg.what == INTEGRAL_USE_RECORDS_NOT_EMPTY) {
					emptyLayout.setVisibility(View.GONE);
				}
			}
		};
		mResolver = new CBCollectionResolver<ConsumePointInfo>() {
			@Override
			public HasCollection<ConsumePointInfo> query() throws IOException,
					ServiceException {
				String customerNum = CustomerAccountManager.getInstance()
						.getCustomer().getId();
				MyPointUseInfo myPointWorksInfo = new MyAccountService()
						.getUsePointInfo(customerNum, PAGE_SIZE,
								mCurrentPageNumber,
								"consume");

				if (myPointWorksInfo != null) {
					if (myPointWorksInfo.getConsumePointInfoList() != null
							&& myPointWorksInfo.getConsumePointInfoList()
									.size() >= 0) {
						// Stores the reported page number plus one; for example, a reply for page
						// 3 makes the next request ask for page 4. The scroll listener shares this
						// resolver, so it continues from this value.
						mCurrentPageNumber = myPointWorksInfo.getPageInfo()
								.getPageNumber() + 1;
					}
				}
				// Judged per page: a null or empty consume list shows the empty layout, and any
				// rows hide it.
				Message msg = new Message();
				if (myPointWorksInfo == null
						|| myPointWorksInfo.getConsumePointInfoList() == null
						|| myPointWorksInfo.getConsumePointInfoList().size() == 0) {
					msg.what = INTEGRAL_USE_RECORDS_EMPTY;
					mHandler.sendMessage(msg);
				} else {
					msg.what = INTEGRAL_USE_RECORDS_NOT_EMPTY;
					mHandler.sendMessage(msg);
				}
				return myPointWorksInfo;
			}
		};

		mAdapter = new MyPointAdapter(getActivity());
		mListView = (ListView) mView.findViewById(R.id.content);
		mListView.setAdapter(mAdapter);

		// The observer is given the root view and the adapter before loading begins.
		CollectionStateObserver observer = new CollectionStateObserver();
		observer.setView(getView());
		observer.setAdapters(mAdapter);
		// Starts the first request, for page 1.
		mAdapter.startQuery(mResolver);
		mListView.setOnScrollListener(new NeweggDecoratedAdapter.ListScrollListener(mAdapter,
				mResolver));
	}

	private CBCollectionResolver<ConsumePointInfo> mResolver;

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
	 * 自定义列表适配器类，用于封装积分使用记录数据
	 */
	private class MyPointAdapter extends
			NeweggDecoratedAdapter<ConsumePointInfo> {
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
			// The retry button on the error row calls the adapter's retry.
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
			ConsumePointInfoViewHolder hodler = null;
			// Converted views are reused only if they hold a holder tag. New cells are inflated,
			// and their five views are looked up once and kept in the tag.
			if (convertView != null && convertView.getTag() != null) {
				hodler = (ConsumePointInfoViewHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(
						R.layout.integral_userecords_list_cell, null);
				hodler = new ConsumePointInfoViewHolder();
				hodler.cell_number = (TextView) convertView
						.findViewById(R.id.integraluserecords_list_cell_number);
				hodler.integral_num = (NeweggTextView) convertView
						.findViewById(R.id.integraluserecords_list_cell_integralnum);
				hodler.integral_use = (NeweggTextView) convertView
						.findViewById(R.id.integraluserecords_list_cell_integraluse);
				hodler.integral_ordernum = (NeweggTextView) convertView
						.findViewById(R.id.integraluserecords_list_cell_ordernum);
				hodler.integral_usedate = (NeweggTextView) convertView
						.findViewById(R.id.integraluserecords_list_cell_date);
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
		private void fillControllerData(ConsumePointInfoViewHolder hodler,
				int position) {
			ConsumePointInfo consumePointInfo = getItem(position);

			// Shows a 1-based index, so position 4 displays "5".
			hodler.cell_number.setText("" + (position + 1));
			hodler.integral_num.setHtml(consumePointInfo.getPoint());
			hodler.integral_use.setHtml(consumePointInfo.getConsumeType());
			// The memo text fills the field that the holder calls integral_ordernum.
			hodler.integral_ordernum.setHtml(consumePointInfo.getMemo());
			hodler.integral_usedate.setHtml(getDateFormat(consumePointInfo
					.getCreateDate()));
		}

		private final class ConsumePointInfoViewHolder {
			TextView cell_number;
			NeweggTextView integral_num;
			NeweggTextView integral_use;
			NeweggTextView integral_ordernum;
			NeweggTextView integral_usedate;
		}

		/*
		 * 将获取数据的数据格式由 yyyy/MM/dd hh:mm:ss 转化成 yyyy-MM-dd hh:mm:ss 同时只取年月日
		 */
		private String getDateFormat(String strDate) {
			// Parses with a slash pattern and 12-hour hh, then keeps only the part before the
			// space, turning a yyyy/MM/dd value into its yyyy-MM-dd date.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			String endString = "";
			try {
				// A null or unparseable value throws, the exception is ignored, and the date cell
				// shows empty text.
				Date date = sdf1.parse(strDate);
				String[] subString = sdf2.format(date).split(" ");
				endString = subString[0];
			} catch (Exception ex) {

			}
			return endString;
		}

	}
}
