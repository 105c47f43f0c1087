/*
 * Lists payment types for the account screen, one text row per PayTypeInfo. A row's label gets a
 * recommended suffix when its pay type id appears in any supported-id list cached in the
 * persistent store. A check or uncheck drawable on the right shows whether the row matches the
 * selected id given to the constructor. The list and the selected id are set only at construction.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.framework.cache.CacheStore;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.client.PaySec;

import java.util.Iterator;
import java.util.List;

/**
 * 我的支付方式列表适配器
 * 
 */
public class MyAccountPaymentListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<PayTypeInfo> dataSource;
	private Context mContext;
	//当前订单选中支付方式
	private int mCurrentSelectedPayTypeId;

	/**
	 * init a new MyAccountPaymentListAdapter instance.
	 */
	public MyAccountPaymentListAdapter(Context currentContext, List<PayTypeInfo> dataSource,int payTypeId) { 
		mContext = currentContext;
		this.dataSource = dataSource;
		this.inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mCurrentSelectedPayTypeId = payTypeId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return this.dataSource == null ? 0 : this.dataSource.size();
	}

	@Override
	public PayTypeInfo getItem(int position) {
		// Positions at or past the end return null instead of raising an
		// IndexOutOfBoundsException.
		return position >= this.dataSource.size() ? null : this.dataSource.get(position);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	private boolean isAliPayValid(int payTypeId) {
		boolean isValid = false;
		// Reads the cached PaySec list and stops at the first entry whose supported ids contain
		// payTypeId; a missing or empty cache, or entries without ids, give false. For example,
		// with cached lists [1, 4] and [7], id 4 is valid and id 5 is not.
		List<PaySec> paySecList = (List<PaySec>) CacheStore.persistentStore().get("NEWEGG_COM_PAYSEC");
		if (paySecList != null && paySecList.size() > 0) {
			for (PaySec paySec : paySecList) {
				List<Integer> supportPayList = paySec.getSupportPayIDs();
				if (supportPayList != null && supportPayList.size() > 0) {
					for (int payId : supportPayList) {
						if (payId == payTypeId) {
							isValid = true;
							break;
						}
					}
					if (isValid) {
						break;
					}
				}
			}
		}
		return isValid;
				
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderPaymentCell viewHolder;
		// A recycled row is reused only when it carries a holder tag; otherwise a fresh cell is
		// inflated and tagged.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolderPaymentCell) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.my_account_payment_list_cell,
					null);
			viewHolder = new ViewHolderPaymentCell();
			viewHolder.paymentMethodDesc = (TextView) convertView.findViewById(R.id.payment_cell_desc);
			convertView.setTag(viewHolder);
		}
		if (isAliPayValid(this.dataSource.get(position).getPayTypeId())) {
			viewHolder.paymentMethodDesc.setText(
					new StringBuilder(String.valueOf(this.dataSource.get(position).getPayMentName()))
					.append("（推荐）").toString());
		} else {
			viewHolder.paymentMethodDesc
					.setText(this.dataSource.get(position).getPayMentName());
		}


		// The id must be positive as well as equal, so a selected id of 0 or below never checks a
		// row. Every other row gets the uncheck drawable, which clears an old check from a
		// recycled row.
		if (this.dataSource.get(position).getPayTypeId() > 0 && this.dataSource.get(position).getPayTypeId() == mCurrentSelectedPayTypeId) {
			//设置当前选中支付方式
			viewHolder.paymentMethodDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.check), null);
		} else {
			viewHolder.paymentMethodDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.uncheck), null);
		}
		return convertView;
	}

	private static final class ViewHolderPaymentCell {
		TextView paymentMethodDesc;
	}
}
