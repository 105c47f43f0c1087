/*
 * Fills a message-box list with one row per UIMessageInfo, choosing the row's title, click target
 * and optional product or order panel from the message's push type. Rows are recycled through a
 * ViewHolder, so every bind first resets the shared row state before filling it. For orders
 * waiting for payment, getView registers a countdown with CountDownTimerUtil whose ticks append
 * the remaining time to the message text. Timer keys are the shared prefix plus the list position,
 * so the host's calls to resumeCountDown, stopCountDown and removeCountDown reach only timers that
 * getView registered from this same list.
 */
package com.bellelor.app.activity.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.home.HomeActivity;
import com.bellelor.app.activity.home.HomeCountDownListActivity;
import com.bellelor.app.activity.home.HomeShellShockerActivity;
import com.bellelor.app.activity.order.OrderDetailActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.myaccount.UIMessageInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;

import java.util.List;

public class MessageBoxAdapter extends BaseAdapter {
	/**Data source*/
	private List<UIMessageInfo> messageInfos;
	private Context context;
	/**
	 * Prefix for countdown keys; the row at position 3 uses the key "COUNT_DOWN_KEY_MSG_BOX3", so
	 * keys stay tied to list order and change meaning if the list is reordered.
	 */
	public static final String COUNT_DOWN_KEY_MSG_BOX = "COUNT_DOWN_KEY_MSG_BOX";
	
	/**Constructor*/
	public MessageBoxAdapter(Context context, List<UIMessageInfo> messageInfos) {
		this.context       = context;
		this.messageInfos  = messageInfos;
	}
	
	/**
	 * Call method of <code>CountDownTimerUtil.getInstance().startCountDownTimer(key)</code> to resume all the count down message information.
	 * If the message is an order message (type 0) and surplus time is left, then its count down is started.
	 */
	public void resumeCountDown() {
		UIMessageInfo uiMessageInfo;
		// Applies the same filter as stopCountDown and removeCountDown: only wait-to-pay messages
		// with time left, so all three lifecycle calls address the same set of keys.
		for(int i=0; i<messageInfos.size(); i++) {
			uiMessageInfo = messageInfos.get(i);
			if(uiMessageInfo != null && uiMessageInfo.getPushInfoType() == UIMessageInfo.PUSH_INFO_TYPE_WAIT_TO_PAY && uiMessageInfo.getSurplusSeconds() > 0) {
				CountDownTimerUtil.getInstance().startCountDownTimer(COUNT_DOWN_KEY_MSG_BOX + i);
			}
		}
	}
	
	/**
	 * Call method of <code>CountDownTimerUtil.getInstance().stopCountDownTimer(key)</code> to stop all the count down message information.
	 * If the message is an order message (type 0) and surplus time is left, then its count down is stopped.
	 */
	public void stopCountDown() {
		UIMessageInfo uiMessageInfo;
		// Rebuilds each key from the loop index, which matches the position getView used when it
		// added the timer.
		for(int i=0; i<messageInfos.size(); i++) {
			uiMessageInfo = messageInfos.get(i);
			if(uiMessageInfo != null && uiMessageInfo.getPushInfoType() == UIMessageInfo.PUSH_INFO_TYPE_WAIT_TO_PAY && uiMessageInfo.getSurplusSeconds() > 0) {
				CountDownTimerUtil.getInstance().stopCountDownTimer(COUNT_DOWN_KEY_MSG_BOX + i);
			}
		}
	}
	
	/**
	 * Call method of <code>CountDownTimerUtil.getInstance().removeCountDownTimer(key)</code> to remove all the count down message information.
	 * If the message is an order message (type 0) and surplus time is left, then the count down timer will be removed.
	 */
	public void removeCountDown() {
		UIMessageInfo uiMessageInfo;
		// Null entries are skipped, so a gap in the list leaves no key behind.
		for(int i=0; i<messageInfos.size(); i++) {
			uiMessageInfo = messageInfos.get(i);
			if(uiMessageInfo != null && uiMessageInfo.getPushInfoType() == UIMessageInfo.PUSH_INFO_TYPE_WAIT_TO_PAY && uiMessageInfo.getSurplusSeconds() > 0) {
				CountDownTimerUtil.getInstance().removeCountDownTimer(COUNT_DOWN_KEY_MSG_BOX + i);
			}
		}
	}
	
	/**Return the number of item*/
	@Override
	public int getCount() {
		return messageInfos.size();
	}

	/**Return the item at specific index*/
	@Override
	public UIMessageInfo getItem(int position) {
		return messageInfos.get(position);
	}

	/**Return the index of item*/
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	/**Return the holder view*/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final UIMessageInfo info;
		
		// Support list view performance
		if(convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder)convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.message_box_item, parent, false);
			holder.title   = (TextView)convertView.findViewById(R.id.msg_box_title);
			holder.message = (TextView)convertView.findViewById(R.id.msg_box_normal_textview);
			holder.container = (LinearLayout)convertView.findViewById(R.id.msg_box_container);
			// The product and order panels are inflated once per holder with the parent only for
			// layout params and are not attached; they are added to the container during binding.
			holder.productContainer = LayoutInflater.from(context).inflate(R.layout.message_box_item_product, parent, false);
			holder.productTitle = (TextView)holder.productContainer.findViewById(R.id.product_title);
			holder.productImageView = (ImageView)holder.productContainer.findViewById(R.id.product_image);
			holder.productOriginPrice = (TextView)holder.productContainer.findViewById(R.id.product_origin_price);
			holder.productPrice = (TextView)holder.productContainer.findViewById(R.id.product_price);
			holder.orderContainer = LayoutInflater.from(context).inflate(R.layout.message_box_item_order, parent, false);
			holder.orderIdTextView = (TextView)holder.orderContainer.findViewById(R.id.order_id);
			holder.orderImageView = (ImageView)holder.orderContainer.findViewById(R.id.order_image);
			holder.orderDateTextView = (TextView)holder.orderContainer.findViewById(R.id.order_date);
			// Storing the holder on the row lets later calls skip all the findViewById lookups.
			convertView.setTag(holder);
		}
		
		// Fill data to corresponding control
		info = this.getItem(position);
		// Titles act as group headers: a row shows its title unless the previous item has the same
		// push type, e.g. two wait-to-pay messages at positions 0 and 1 show a title only on row
		// 0.
		holder.title.setVisibility(View.VISIBLE);
		if(position > 0 && this.getItem(position - 1).getPushInfoType() == info.getPushInfoType()) {
			holder.title.setVisibility(View.GONE);
		}
		
		if(info != null) {
			// Resets what a previous binding may have left on a recycled row: hides the container,
			// drops any product or order panel added to it and clears the old click listener.
			holder.container.setVisibility(View.GONE);
			holder.container.removeAllViews();
			holder.message.setOnClickListener(null);
			// The tag records which message the row currently shows; the countdown listener
			// compares against it by identity.
			holder.message.setTag(info);
			switch (info.getPushInfoType()) {
			case UIMessageInfo.PUSH_INFO_TYPE_POINT_INVALID: // points expiring
				holder.container.setVisibility(View.GONE);
				holder.title.setText(R.string.msgbox_point_invalid);
				holder.message.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the target screen through checkLogin, and casts the context to
						// Activity for that call.
						CustomerAccountManager.getInstance().checkLogin((Activity)context, MyPointsActivity.class);
					}
				});
				break;
			case UIMessageInfo.PUSH_INFO_TYPE_PROMOTION_CODE_INVALID: // promotion code expiring
				holder.container.setVisibility(View.GONE);
				holder.title.setText(R.string.msgbox_promotion_code_invalid);
				holder.message.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomerAccountManager.getInstance().checkLogin((Activity)context, MyEggTicketActivity.class);
					}
				});
				break;
			case UIMessageInfo.PUSH_INFO_TYPE_WAIT_TO_PAY: // order waiting for payment
				// Only the wait-to-pay and favorite cases show the container and attach a panel to
				// it.
				holder.container.setVisibility(View.VISIBLE);
				holder.title.setText(R.string.msgbox_wait_to_pay);
				holder.message.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, OrderDetailActivity.class);
						// The order detail screen receives the order id under the "SoOrderNumber"
						// extra.
						intent.putExtra("SoOrderNumber", info.getSoID());
						context.startActivity(intent);
					}
				});
				// When the order holds more than one product, the image gets the bg_frame
				// background with 2-pixel padding; a single product clears the background with
				// resource 0.
				if (info.getProductCount() > 1) {
					holder.orderImageView.setBackgroundResource(R.drawable.bg_frame);
					holder.orderImageView.setPadding(2, 2, 2, 2);
				}else {
					holder.orderImageView.setBackgroundResource(0);
				}
				final TextView messageTextView = holder.message;
				// Registers a countdown under the prefix plus this position, starting from the
				// message's remaining seconds; the listener captures this row's TextView and
				// message.
				CountDownTimerUtil.getInstance().addCountDownTimer(COUNT_DOWN_KEY_MSG_BOX + position, info.getSurplusSeconds(),new CountDownTimerUtil.OnCountDownTimeTickListener() {
					@Override
					public void onTick(long leftSeconds) {
						// If the row has since been recycled for a different message, its tag no
						// longer matches and the tick is dropped rather than overwriting the other
						// row's text.
						if(messageTextView.getTag() != info) {
							return;
						}
						// Shows the message, with an empty string when there is none, followed by
						// a space and the remaining time as DateUtil formats it.
						messageTextView.setText(Html.fromHtml(info.getMessage() == null ? "" : info.getMessage()) + " " + DateUtil.getFormatedLeftSeconds(leftSeconds));
					}
					@Override
					public void onCountDownFinish() {
						if(messageTextView.getTag() != info) {
							return;
						}
						// When the countdown ends, only the plain message remains, without the
						// time suffix.
						messageTextView.setText(Html.fromHtml(info.getMessage() == null ? "" : info.getMessage()));
					}
				});
				ImageLoaderUtil.displayImage(info.getProductInfo().getImageUrl(), holder.orderImageView);
				holder.orderIdTextView.setText(context.getString(R.string.msgbox_order_id) + info.getSoID());
				holder.orderDateTextView.setText(context.getString(R.string.msgbox_order_date) + info.getOrderDate());
				// The order panel fills the container's width and wraps its content height.
				holder.container.addView(holder.orderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				break;
			case UIMessageInfo.PUSH_INFO_TYPE_FAVORITE: // favorite product
				holder.container.setVisibility(View.VISIBLE);
				holder.title.setText(R.string.msgbox_your_favorite);
				final ProductBasicInfo product = info.getProductInfo();
				// Without product data the container is still shown but stays empty, and the
				// message keeps the listener it was cleared to.
				if(product != null) {
					ImageLoaderUtil.displayImage(product.getImageUrl(), holder.productImageView);
					holder.productTitle.setText(Html.fromHtml(product.getTitle()));
					// The origin price is shown only when the price info asks for a basic price;
					// otherwise it is hidden, so a recycled row cannot keep an old one.
					if(product.getPriceInfo().isShowBasicPrice()) {
						holder.productOriginPrice.setVisibility(View.VISIBLE);
						holder.productOriginPrice.setText(product.getPriceInfo().getOriginPriceExtension());
					} else {
						holder.productOriginPrice.setVisibility(View.GONE);
					}
					holder.productPrice.setText(product.getPriceInfo().getFinalPriceExtension());
					holder.container.addView(holder.productContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
					holder.message.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Hands the product to the detail screen under the
							// "com.bellelor.app.activity.product.baseinfo" key.
							IntentUtil.deliverToNextActivity(context, ProductDetailActivity.class,"com.bellelor.app.activity.product.baseinfo", product);
						}
					});
				}
				break;
			case UIMessageInfo.PUSH_INFO_TYPE_BOMB_UPDATE: // shell shocker updated
				holder.container.setVisibility(View.GONE);
				holder.title.setText(R.string.msgbox_bomb_update);
				holder.message.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context,HomeShellShockerActivity.class));
					}
				});
				break;
			case UIMessageInfo.PUSH_INFO_TYPE_PURCHASE_UPDATE: // count down purchase updated
				holder.container.setVisibility(View.GONE);
				holder.title.setText(R.string.msgbox_wait_purchase_update);
				holder.message.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context,HomeCountDownListActivity.class));
					}
				});
				break;
			case UIMessageInfo.PUSH_INFO_TYPE_GUANG_UPDATE: // guang page updated
				holder.container.setVisibility(View.GONE);
				holder.title.setText(R.string.msgbox_wait_guang_update);
				holder.message.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,HomeActivity.class);
						// Opens HomeActivity with the "params_view_pager_position" extra set to 2.
						intent.putExtra("params_view_pager_position", 2);
						context.startActivity(intent);
					}
				});
				break;
			// Unknown push types keep the hidden, empty container and no click listener.
			default:
				break;
			}
			// Rows with no time left get their message text set here as HTML; wait-to-pay rows
			// with time left get their text from the countdown listener instead.
			if(info.getSurplusSeconds() <=0 && !StringUtil.isEmpty(info.getMessage())) {
				holder.message.setText(Html.fromHtml(info.getMessage()));
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's views plus both detachable panels, so one holder serves every push type.
	 */
	private static class ViewHolder {
		public TextView title;
		public TextView message;
		public LinearLayout container;
		public View productContainer;
		public TextView productTitle;
		public ImageView productImageView;
		public TextView productOriginPrice;
		public TextView productPrice;
		public View orderContainer;
		public TextView orderIdTextView;
		public TextView orderDateTextView;
		public ImageView orderImageView;
	}
}
