/*
 * Renders one combo (bundle) row of the cart: bindComboData fills a child cell per bundled
 * product, then shows the combo's purchase limit, selected quantity, discount text and total
 * price. Each cell shows image, title, quantity, cash rebate, properties, gifts, attachments,
 * error messages and an optional countdown registered with the shared CountDownTimerUtil, whose
 * keys are collected in mCountDownKeyList. The combo limit is the smallest per-item limit found
 * while cells are built, and the quantity dialog uses it as its upper bound. A confirmed quantity
 * change is written to Cart and then reported through the OnCartItemDataChanged callback.
 */
package com.bellelor.app.activity.cart;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.CountDownTimerUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.entity.cart.CartMessageInfo;
import com.bellelor.lib.entity.cart.CartMessageItemInfo;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductGroupPropertyInfo;
import com.bellelor.lib.util.DateUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.StringUtil;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class CartComboItemView extends LinearLayout{	
	public final static String COMBO_ITEM_COUNT_DOWN_TIMER_KEY = "COMBO_ITEM_COUNT_DOWN_TIMER_KEY";
	private Context mContext;
	private LinearLayout mItemsLayout;
	private TextView mComboMaxPerOrderTextView;
	private TextView mComboQtyTextView;
	private TextView mComboDisCounTextView;
	private TextView mComboTotalPriceTextView;
	private CheckBox mComboCheckBox;
	/**
	 * Timestamp from the last bind, used by setComboItemCountDown as the base for each item's
	 * remaining time.
	 */
	private long mLastModified;
	/**
	 * Kept so a tap while the quantity dialog is already showing does not build a second one.
	 */
	private AlertDialog mAlertDialog;
	/**
	 * One key per item countdown started by this view, exposed so the owner can reach the timers
	 * registered in the shared CountDownTimerUtil.
	 */
	private List<String> mCountDownKeyList = new ArrayList<String>();
	public List<String> getCountDownKeyList(){
		return mCountDownKeyList;
	}
	/**
	 * Starts at 99 and is lowered to the smallest getMaxPerOrder() of the bound items, e.g. items
	 * limited to 5 and 3 give 3.
	 */
	private int mComboMaxPerOrder = 99;
	private CartItemView.OnCartItemDataChanged mCartItemDataChanged;
	public void setOnCartItemDataChanged(CartItemView.OnCartItemDataChanged cartItemDataChanged){
		mCartItemDataChanged = cartItemDataChanged;
	}
	
	/**
	 * Child views are looked up here, so the hide and set methods and bindComboData only work once
	 * inflation has finished.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContext = getContext();
		mItemsLayout = (LinearLayout)findViewById(R.id.combo_items_layout);
		mComboMaxPerOrderTextView = (TextView) findViewById(R.id.combo_maxperorder);
		mComboQtyTextView = (TextView) findViewById(R.id.combo_quantity);
		mComboDisCounTextView = (TextView)findViewById(R.id.combo_discount_price_txt);
		mComboTotalPriceTextView = (TextView)findViewById(R.id.combo_price_txt);
		mComboCheckBox = (CheckBox)findViewById(R.id.combo_select);
	}

	public CartComboItemView(Context context) {
		super(context);
	}

	public CartComboItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public CartComboItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void hideCheckbox(){
		mComboCheckBox.setVisibility(View.GONE);
	}
	
	public void hideQtyTextView(){
		mComboQtyTextView.setVisibility(View.GONE);
	}
			
	public void bindComboData(final CartItemExtention extention, List<CartMessageInfo> cartErrorMesgList, long lastModified) {
		if (extention == null || extention.getShoppingItemInfo() == null) {
			return;
		}
		// Set before the items are bound, because each item's countdown is computed from this
		// value.
		mLastModified = lastModified;
		// The combo ID is the view tag, by which MyCartActivity finds the row again.
		setTag(extention.getShoppingItemInfo().getComboID());
		if(extention.getShoppingItemInfo().getShoppingItemInfos() != null 
				&& extention.getShoppingItemInfo().getShoppingItemInfos().size() > 0){
			// Must run before the limit text and setComboQtyInfo, since this loop is what lowers
			// mComboMaxPerOrder.
			bindComboItemsData(extention.getShoppingItemInfo().getShoppingItemInfos(), cartErrorMesgList);
			mComboMaxPerOrderTextView.setText("限购：" + mComboMaxPerOrder);
			setComboQtyInfo(extention);
			mComboDisCounTextView.setText("套餐优惠："+extention.getShoppingItemInfo().getComboDiscountString(extention.getSelectedQuantity()));
			// Total is the combo's final price multiplied by the selected quantity, e.g. 50 × 2
			// gives "￥100" (exact text depends on the price type).
			mComboTotalPriceTextView.setText("￥"+(extention.getShoppingItemInfo().getFinalComboPrice()*extention.getSelectedQuantity()));
		}
	}
	
	private void setComboQtyInfo(final CartItemExtention extention){
		mComboQtyTextView.setText(String.valueOf(extention.getSelectedQuantity()));
		// The quantity only becomes tappable when a choice exists: with a limit of 1 and quantity
		// 1 no listener is set, but a quantity above the limit still gets one.
		if (mComboMaxPerOrder > 1 || extention.getSelectedQuantity() > mComboMaxPerOrder) {
			mComboQtyTextView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The current value is read back from the text view, so a quantity confirmed
					// earlier in the dialog is used as the new starting value.
					showQtyDialog(Integer.parseInt(mComboQtyTextView.getText().toString()), extention.getShoppingItemInfo().getComboID());
				}
			});
		}
	}
	
	public void setOnCheckedListener(CompoundButton.OnCheckedChangeListener changeListener){
		mComboCheckBox.setOnCheckedChangeListener(changeListener);
	}

	public boolean getChecked(){
		// Returns false instead of failing when called before inflation has found the checkbox.
		return mComboCheckBox != null ? mComboCheckBox.isChecked() : false;
	}
	
	public void setChecked(boolean checked){
		if(mComboCheckBox != null){
			mComboCheckBox.setChecked(checked);
		}
	}
	
	private void bindComboItemsData(List<ShoppingItemInfo> itemInfos, List<CartMessageInfo> cartErrorMesgList){
		int count = itemInfos.size();
		for (int i = 0; i < count; i++) {
			ShoppingItemInfo shoppingItemInfo = itemInfos.get(i);
			if (shoppingItemInfo != null) {
				mItemsLayout.addView(getComboItemView(shoppingItemInfo, cartErrorMesgList));
				// A divider is added between cells but not after the last one.
				if(i != count-1){
					mItemsLayout.addView(getItemSpaceView());
				}
				mComboMaxPerOrder = mComboMaxPerOrder > shoppingItemInfo.getMaxPerOrder() ? shoppingItemInfo.getMaxPerOrder() : mComboMaxPerOrder;
			}
		}
	}	
	
	private View getItemSpaceView(){
		return View.inflate(mContext, R.layout.cart_item_divider_layout, null);
	}

	private View getComboItemView(final ShoppingItemInfo itemInfo, List<CartMessageInfo> cartErrorMesgList) {
		// Tapping a cell opens the product detail screen with this item's data.
		View view = View.inflate(mContext, R.layout.cart_combo_cell_layout, null);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				IntentUtil.deliverToNextActivity(mContext,
						ProductDetailActivity.class,
						"com.bellelor.app.activity.product.baseinfo", itemInfo);
			}
		});
		ImageView itemImageView = (ImageView) view.findViewById(R.id.combo_cell_image);
		TextView titleTextView = (TextView) view.findViewById(R.id.combo_cell_title);
		TextView qtyTextView = (TextView) view.findViewById(R.id.combo_cell_qty);
		TextView cashrebate = (TextView) view.findViewById(R.id.combo_cell_cashrebate);
		TextView errorMsgTextView = (TextView) view.findViewById(R.id.combo_cell_error_msg);
		
		ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrlByPx(itemInfo.getImageUrl(), 100), itemImageView);
		String qtyString ="X" + itemInfo.getQuantity();
		titleTextView.setText(itemInfo.getTitle());
		qtyTextView.setText(qtyString);
		PriceInfo mPriceInfo = itemInfo.getPriceInfo();
		if(mPriceInfo != null && mPriceInfo.hasCashRebate()){
			cashrebate.setText("已返现" + StringUtil.priceToString(mPriceInfo.getCashRebate()) + "元");
			cashrebate.setVisibility(View.VISIBLE);
		}else{
			cashrebate.setVisibility(View.GONE);
		}	

		//设置倒计时
		setComboItemCountDown(itemInfo, view);
		//设置商品规格
		setItemProperties(itemInfo, view);
		//设置赠品和附件
		setItemGiftsAndAttachmentItem(itemInfo, view);
		//设置商品错误信息
		setItemMessage(itemInfo.getID(), cartErrorMesgList, errorMsgTextView);
		//设置区域限购
		if (!StringUtil.isEmpty(itemInfo.getRestrictedArea())) {
			// Appended after any cart error messages, so it appears as a further line below them.
			setErrorMessage("区域限购:" + itemInfo.getRestrictedArea(), errorMsgTextView);
		}
		return view;
	}
	
	private void setComboItemCountDown(ShoppingItemInfo itemInfo, View cellView){
		//设置倒计时
		final TextView countDownTextView = (TextView) cellView.findViewById(R.id.combo_cell_count_down);
		final long mLeftSecond = itemInfo.getLeftSecond();
		// Prefixing the item ID makes keys unique per product within the shared timer registry.
		final String countDownKey = COMBO_ITEM_COUNT_DOWN_TIMER_KEY + itemInfo.getID();
		if(mLeftSecond > 0){
			countDownTextView.setVisibility(View.VISIBLE);			
			CountDownTimerUtil.getInstance().addCountDownTimer(countDownKey, DateUtil.getFinalLeftTime(mLastModified, mLeftSecond),
					new CountDownTimerUtil.OnCountDownTimeTickListener() {
						public void onTick(long leftTime) {
							// The tick value is multiplied by 1000 before formatting.
							countDownTextView.setText(DateUtil.formatTime(leftTime * 1000, true));
						}

						public void onCountDownFinish() {
							// The countdown line disappears once the timer reports it has
							// finished.
							countDownTextView.setVisibility(View.GONE);
						}
					});
			// The key is recorded before the timer starts.
			mCountDownKeyList.add(countDownKey);
			CountDownTimerUtil.getInstance().startCountDownTimer(countDownKey);
		}else{
			countDownTextView.setVisibility(View.GONE);
		}
	}
	
	private void setItemGiftsAndAttachmentItem(ShoppingItemInfo itemInfo, View cellView){
		//设置赠品和附件
		final ViewGroup GiftsAndAttachmentLayout = (ViewGroup) cellView.findViewById(R.id.combo_cell_presentsandattachments);
		if ((itemInfo.getGiftList() != null && itemInfo.getGiftList().size() > 0) || (itemInfo.getAttachmentItemList() != null && itemInfo.getAttachmentItemList().size() > 0)) {
			GiftsAndAttachmentLayout.setVisibility(View.VISIBLE);
			// Cleared before refilling so old rows are not kept if the cell is filled again.
			GiftsAndAttachmentLayout.removeAllViews();
			List<ProductBasicInfo> gifts = itemInfo.getGiftList();
			if (gifts != null && gifts.size() > 0) {
				for (ProductBasicInfo info : gifts) {
					TextView textView = new TextView(getContext());
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textsize_m));
					textView.setTextColor(getResources().getColor(R.color.black));
					textView.setEllipsize(TextUtils.TruncateAt.END);
					textView.setSingleLine(true);
					String title = info.getTitle();
					// A leading "赠品" is stripped so the label is not doubled after the "[赠品] "
					// prefix is added.
					if(title.startsWith("赠品")){
						title = title.replaceFirst("赠品","");
					}
					SpannableString text = new SpannableString("[赠品] "+ title);			
					// The span covers characters 0–3, exactly the four characters of "[赠品]", which
					// are drawn in orange while the title stays black.
					text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_orange)), 0, 4, 0);
					textView.setText(text);
					GiftsAndAttachmentLayout.addView(textView);
				}
			}
			List<ProductBasicInfo> attachments = itemInfo.getAttachmentItemList();
			if (attachments != null && attachments.size() > 0) {
				for (ProductBasicInfo info : attachments) {
					TextView textView = new TextView(getContext());
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_m));
					textView.setTextColor(getResources().getColor(R.color.black));
					SpannableString text = new SpannableString("[附件] " +info.getTitle());
					// Same four-character orange prefix as for gifts, here covering "[附件]";
					// attachment titles are not truncated to one line.
					text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_orange)), 0, 4, 0);
					textView.setText(text);
					GiftsAndAttachmentLayout.addView(textView);
				}
			}
		} else {
			GiftsAndAttachmentLayout.setVisibility(View.GONE);
		}
	}
	
	private void setItemProperties(ShoppingItemInfo itemInfo, View cellView){
		//设置商品规格
		TextView mProperty = (TextView) cellView.findViewById(R.id.combo_cell_property);
		ProductGroupPropertyInfo property = itemInfo.getGroupPropertyInfo();
		if (property != null) {
			// Builds up to two "name: value" lines, e.g. "颜色: 红 \n尺码: M"; a property is included
			// only if its name is non-empty.
			String p = "";
			if (property.getPropertyDescription1() != null && property.getPropertyDescription1().length() > 0) {
				p += property.getPropertyDescription1() + ": ";
				p += property.getValueDescription1();
			}
			if (property.getPropertyDescription2() != null && property.getPropertyDescription2().length() > 0) {
				p += " \n" + property.getPropertyDescription2() + ": ";
				p += property.getValueDescription2();
			}
			if (p.length() > 0) {
				mProperty.setVisibility(View.VISIBLE);
				mProperty.setText(p);
			} else {
				mProperty.setVisibility(View.GONE);
			}
		} else {
			mProperty.setVisibility(View.GONE);
		}
	}
	
	private void setErrorMessage(String message, TextView errorTextView) {
		// A later message starts on a new line when the view already has text.
		if (errorTextView.getText() != null && errorTextView.getText().length() > 0) {
			message = "\n" + message;
		}
		//防止错误消息重复显示-限购数量
		if(message.contains("最多可购买") && errorTextView.getText().toString().contains("最多可购买")){
			return;
		}else{
			errorTextView.setVisibility(View.VISIBLE);
			errorTextView.append(message);	
		}
	}
	
	private void setItemMessage(int id,  List<CartMessageInfo> cartErrorMesgList, TextView errorTextView){
		// Each cart message is shown once for an item: the inner loop stops at the first data
		// entry whose ID matches.
		for(CartMessageInfo message : cartErrorMesgList){
			String messageString = "";
			for(CartMessageItemInfo data : message.getMessageData()){
				if(data.getID() == id){
					// Leading whitespace is removed from the description; trim() on the next call
					// also drops the added newline.
					messageString += message.getDescription().replaceFirst("^\\s+", "") +"\n";
					if(messageString.length() > 0){
						setErrorMessage(messageString.trim(), errorTextView);
					}
					break;
				}
			}
		}		
	}

	private void showQtyDialog(final int currentQty, final String comboID) {
		// If the dialog is already showing, it is just shown again instead of being rebuilt.
		if (mAlertDialog == null || !mAlertDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			View layout = View.inflate(getContext(), R.layout.cart_item_number_picker_layout, null);
			final NumberPicker numberPicker = (NumberPicker) layout.findViewById(R.id.numberPicker);
			// The picker range is 1 to the combo limit computed while the cells were bound.
			numberPicker.setMaxValue(mComboMaxPerOrder);

			numberPicker.setMinValue(1);
			numberPicker.setValue(currentQty);
			builder.setView(layout);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					int qty = numberPicker.getValue();
					// Nothing is written or reported when the picked value equals the starting
					// quantity.
					if (qty != currentQty) {						
						mComboQtyTextView.setText(String.valueOf(qty));
						// The cart model is updated before listeners are notified, so onChanged
						// sees the new combo quantity.
						Cart.getInstance().setComboQuantity(comboID, qty);
						if(mCartItemDataChanged != null){
							mCartItemDataChanged.onChanged();
						}
					}
				}
			});
			// A null listener means "取消" only closes the dialog.
			builder.setNegativeButton("取消", null);
			mAlertDialog = builder.create();
		}
		mAlertDialog.show();
	}
}
