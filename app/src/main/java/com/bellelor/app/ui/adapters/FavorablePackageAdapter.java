/*
 * Flattens a list of discount packages into one ListView sequence in which each package takes a
 * header row, then one row per package item, then a closing price row. Each price row has a button
 * that adds that package to the cart. initIndexList precomputes where each package's rows end.
 * getIndexNumber, getStartIndex, getEndIndex and getRowIndex map a list position back to a package
 * and to an item inside it, and getItemViewType uses them to pick the row kind. After each cart
 * add, the handler passed to the constructor receives a message so the activity can refresh its
 * menu.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.FavorablePackageActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.entity.cart.ShoppingComboInfo;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.entity.product.PackageContentInfo;
import com.bellelor.lib.entity.product.PackageItemInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FavorablePackageAdapter extends BaseAdapter {
	// 套餐头类型
	public static final int FAVORABLE_PACKAGE_HEADER = 0;
	// 套餐单品类型
	public static final int FAVORABLE_PACKAGE_ITEM = 1;
	// 套餐价格类型
	public static final int FAVORABLE_PACKAGE_PRICE = 2;

	private List<PackageContentInfo> mListfavorablepackages;
	private Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Package whose item and price rows get a highlight colour in getView; it is matched with
	 * equals against each package in the list, and null turns highlighting off.
	 */
	private PackageContentInfo info;
	/**
	 * Receives a message after a package is added to the cart from a price row button.
	 */
	private Handler mHandler;

	public FavorablePackageAdapter(Context context, List<PackageContentInfo> listfavorablepackages, PackageContentInfo info, Handler handler) {
		mListfavorablepackages = listfavorablepackages;
		mContext = context;
		this.info = info;
		mHandler = handler;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initIndexList();
	}

	/**
	 * Cumulative exclusive end position of each package's rows. For packages with 2 and 3 items it
	 * is [4, 9]: package 0 spans 0..3 and package 1 spans 4..8.
	 */
	private int[] mIndexList;

	public void initIndexList() {
		// A list that is already built and non-empty is cleared to null rather than rebuilt. The
		// constructor calls this while the array is still null, so the build branch runs there.
		if (mIndexList != null && mIndexList.length > 0) {
			mIndexList = null;
		} else {
			if (mListfavorablepackages != null) {
				mIndexList = new int[mListfavorablepackages.size()]; // 定义头部信息索引数组
				int index = 0;
				for (int i = 0; i < mListfavorablepackages.size(); i++) {
					// Each package adds its item count plus 2 rows, one for the header and one for
					// the price. With 2 items the first end is 0 + 2 + 2 = 4.
					index += mListfavorablepackages.get(i).getPackageItemInfos().size() + 2; // 计算起始索引
					mIndexList[i] = index;
				}
			}
		}
	}

	// 返回item视图类型
	@Override
	public int getItemViewType(int position) {
		// 通过索引判断视图类型
		int indexnumber = getIndexNumber(position);
		int startIndex = getStartIndex(indexnumber);
		int endIndex = getEndIndex(indexnumber);
		// The first row of a package's range is its header, the last is its price row, and every
		// row in between is an item.
		return position == startIndex ? FAVORABLE_PACKAGE_HEADER : position == endIndex ? FAVORABLE_PACKAGE_PRICE : FAVORABLE_PACKAGE_ITEM;
	}

	// 获取单条数据索引
	public int getIndexNumber(int position) {
		// Linear scan for the first end value greater than position. With [4, 9], position 4 fails
		// 4 < 4, then passes 4 < 9, giving package 1. A position at or past the last end stays -1.
		int indexnumber = -1;
		for (int i = 0; i < mIndexList.length; i++) {
			int value = mIndexList[i];
			if (position < value) {
				indexnumber = i;
				break;
			}
		}

		return indexnumber;
	}

	// 获取分组标题索引(开始)位置
	public int getStartIndex(int index) {
		// A package starts where the previous one ends; package 0 starts at 0.
		return index == 0 ? 0 : mIndexList[index - 1];
	}

	// 获取分组结束点的位置
	public int getEndIndex(int index) {
		// The end values are exclusive, so the price row sits one before the stored value; with
		// [4, 9] package 1's price row is 8.
		return mIndexList[index] - 1;
	}

	// 获取在第几行
	public int getRowIndex(int index, int position) {
		int start = getStartIndex(index);
		// Skips the header row, giving the item's index within the package. Position 6 in package
		// 1 gives 6 - 4 - 1 = 1, the second item.
		return position - start - 1;
	}

	// 返回指查看items类型个数
	@Override
	public int getViewTypeCount() {
		// Must match the three type constants 0, 1 and 2, since the list view expects every type
		// to be below this count.
		return 3;
	}

	@Override
	public int getCount() {
		// The last cumulative end equals the total row count of all packages, for example 9 for
		// packages with 2 and 3 items.
		return mListfavorablepackages == null || mIndexList.length == 0 ? 0 : mIndexList[mIndexList.length - 1];
	}

	@Override
	public Object getItem(int position) {
		// Every row of a package, including its header and price row, returns that package's whole
		// entry.
		return mListfavorablepackages.get(getIndexNumber(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// -------------------------------------------------------优惠套餐头
	static class FavorablePackageHeaderViewHolder {
		TextView comboIndex;
		TextView comboQty;
		View addCartButton;
	}

	// ------------------------------------------------------优惠套餐项
	static class FavorablePackageItemViewHolder {
		ImageView itemImage;
		TextView itemTitle;
		TextView itemPrice;
		TextView itemCount;
		TextView itemCashrebate;
	}

	// ------------------------------------------------------优惠套餐价格统计
	static class FavorablePackagePriceViewHolder {
		TextView originalComboPrice;
		TextView totalPrice;
		TextView savePrice;
		TextView afterDiscountTitle;
		LinearLayout layout;
		TextView savePriceKey;
		Button menuButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = this.getItemViewType(position);
		int index = this.getIndexNumber(position);
		PackageContentInfo favorablePackageEntity = mListfavorablepackages.get(index);
		switch (type) {
		// 初始化优惠套服头
			case FAVORABLE_PACKAGE_HEADER:
				// Each row type inflates a new view and ignores convertView, so the holder is
				// stored as the tag and read straight back rather than reused.
				convertView = mInflater.inflate(R.layout.favorablepackage_title_cell, null);
				FavorablePackageHeaderViewHolder headViewHolder = new FavorablePackageHeaderViewHolder();
				headViewHolder.comboIndex = (TextView)convertView.findViewById(R.id.favorablepackage_index);
				headViewHolder.comboQty = (TextView)convertView.findViewById(R.id.favorablepackage_qty);
				convertView.setTag(headViewHolder);
				FavorablePackageHeaderViewHolder header = (FavorablePackageHeaderViewHolder)convertView.getTag();
				// Packages are numbered from 1 for display.
				header.comboIndex.setText(String.format("%s %d", "套餐", index + 1));
				int totalQty = 0;
				// The header shows the sum of item quantities rather than the number of items; a
				// null item list leaves it at 0.
				for(int i = 0;favorablePackageEntity.getPackageItemInfos() !=null && i<favorablePackageEntity.getPackageItemInfos().size();i++){
					totalQty += favorablePackageEntity.getPackageItemInfos().get(i).getQuantity();
				}
				header.comboQty.setText(String.format("%d 件商品", totalQty));
				break;
			// 初始化优惠套装项
			case FAVORABLE_PACKAGE_ITEM:
				convertView = mInflater.inflate(R.layout.favorablepackage_item_cell, null);
				FavorablePackageItemViewHolder itemViewHolder = new FavorablePackageItemViewHolder();
				itemViewHolder.itemImage = (ImageView) convertView.findViewById(R.id.favorablepackage_item_image);
				itemViewHolder.itemTitle = (TextView) convertView.findViewById(R.id.favorablepackage_item_title);
				itemViewHolder.itemPrice = (TextView) convertView.findViewById(R.id.favorablepackage_item_price);
				itemViewHolder.itemCount = (TextView) convertView.findViewById(R.id.favorablepackage_item_number);
				itemViewHolder.itemCashrebate = (TextView) convertView.findViewById(R.id.favorablepackage_item_textview_cashrebate);
				convertView.setTag(itemViewHolder);
				FavorablePackageItemViewHolder item = (FavorablePackageItemViewHolder) convertView.getTag();
				// Index of the item inside the package, used for every field below.
				final int rowIndex = this.getRowIndex(index, position);
				String imageUrl = ImageUrlUtil.getImageUrl(favorablePackageEntity.getPackageItemInfos().get(rowIndex).getImageUrl(), 100); // 获取图片URL
				ImageLoaderUtil.displayImage(imageUrl, item.itemImage);
				String title = String.format("%d. %s", rowIndex + 1, favorablePackageEntity.getPackageItemInfos().get(rowIndex).getProductTitle());
				item.itemTitle.setText(title);
				// The rebate line shows only when the rebate is positive and the point type is 1;
				// otherwise it is hidden.
				if (favorablePackageEntity.getPackageItemInfos().get(rowIndex).getCashRebate() > 0 && favorablePackageEntity.getPackageItemInfos().get(rowIndex).getPointType() == 1) {
					String str = StringUtil.getPriceByFloat(favorablePackageEntity.getPackageItemInfos().get(rowIndex).getCashRebate());
					item.itemCashrebate.setText("购买立即返现" + str + "元");
					item.itemCashrebate.setVisibility(View.VISIBLE);
				}
				else{
					item.itemCashrebate.setVisibility(View.GONE);
				}	
				// The displayed price is the line total, unit price times quantity, for example
				// 25.5 × 2 = 51.
				double myprice = favorablePackageEntity.getPackageItemInfos().get(rowIndex).getPrice() * favorablePackageEntity.getPackageItemInfos().get(rowIndex).getQuantity();
				item.itemPrice.setText("¥ " + StringUtil.getPriceByDouble(myprice));
				int mycount = favorablePackageEntity.getPackageItemInfos().get(rowIndex).getQuantity();
				item.itemCount.setText("数量: " + mycount);
				break;
			// 初始化优惠套餐价格统计项
			case FAVORABLE_PACKAGE_PRICE:
				convertView = mInflater.inflate(R.layout.favorablepackage_price_cell, null);
				FavorablePackagePriceViewHolder priceViewHolder = new FavorablePackagePriceViewHolder();
				priceViewHolder.originalComboPrice = (TextView) convertView.findViewById(R.id.faorablepackage_originalprice);
				priceViewHolder.savePrice = (TextView) convertView.findViewById(R.id.faorablepackage_save_price);
				priceViewHolder.totalPrice = (TextView) convertView.findViewById(R.id.faorablepackage_total);
				priceViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.linear_faorablepackage_originalprice);
				priceViewHolder.savePriceKey = (TextView) convertView.findViewById(R.id.faorablepackage_save_key);
				priceViewHolder.afterDiscountTitle = (TextView) convertView.findViewById(R.id.faorablepackage_after_title);
				priceViewHolder.menuButton = (Button)convertView.findViewById(R.id.faorablepackage_menu);
				// The listener receives the package index, so a press adds the whole package that
				// this price row closes.
				priceViewHolder.menuButton.setOnClickListener(new buttonClick(index));
				convertView.setTag(priceViewHolder);
				// Rule type 0 shows original price, saving and total. Any other rule type hides
				// the original price block and relabels the row as the extra amount needed to
				// obtain the package.
				if (mListfavorablepackages.get(index).getRuleType() == 0) {
					FavorablePackagePriceViewHolder price = (FavorablePackagePriceViewHolder) convertView.getTag();
					price.originalComboPrice.setText("¥ " + StringUtil.getPriceByDouble(favorablePackageEntity.getOriginalPrice()));
					Double price1;
					price1 = favorablePackageEntity.getDiscountPrice();
					// The discount may be stored as a negative number, and it is shown as its
					// magnitude either way.
					if (price1 < 0) {
						price1 = -favorablePackageEntity.getDiscountPrice();
					}
					price.savePrice.setText("¥ " + StringUtil.getPriceByDouble(price1));
					price.totalPrice.setText("¥ " + StringUtil.getPriceByDouble(favorablePackageEntity.getTotalPrice()));
					TextPaint tp = price.totalPrice.getPaint();
					tp.setFakeBoldText(true);
				} 
				else {
					FavorablePackagePriceViewHolder price = (FavorablePackagePriceViewHolder) convertView.getTag();
					double price1;
					price1 = favorablePackageEntity.getDiscountPrice();
					if (price1 < 0) {
						price1 = -favorablePackageEntity.getDiscountPrice();
					}
					price.layout.setVisibility(View.GONE);
					price.savePriceKey.setText("再加");
					price.savePrice.setText("¥ " + StringUtil.getPriceByDouble(price1));
					price.afterDiscountTitle.setText("即可获得套餐");
					price.totalPrice.setText("¥ " + StringUtil.getPriceByDouble(favorablePackageEntity.getTotalPrice()));
					TextPaint tp = price.totalPrice.getPaint();
					tp.setFakeBoldText(true);
				}
				break;
		}
		// 与当前套餐相同时改变背景色
		if(info!=null && favorablePackageEntity.equals(info)){
			if(type != FAVORABLE_PACKAGE_HEADER)
                convertView.setBackgroundColor(Color.parseColor("#F6B818"));
		}
		return convertView;
	}
	
	private class buttonClick implements View.OnClickListener{
		
		/**
		 * Holds a package index into mListfavorablepackages, not a row position.
		 */
		private int rowindex;
		
		public buttonClick(int rowindex){
			this.rowindex = rowindex;
		}

		@Override
		public void onClick(View v) {
			PackageContentInfo contextInfo = mListfavorablepackages.get(rowindex);
			// A missing package or one with no items adds nothing and sends no message.
			if(contextInfo == null || contextInfo.getPackageItemInfos() == null || contextInfo.getPackageItemInfos().size() == 0){
				return;
			}
			// The combo carries the package discount and uses the sale rule ID as its combo ID.
			// Each item below is tagged with the same combo ID so the cart can group them.
			ShoppingComboInfo comboInfo = new ShoppingComboInfo();
			comboInfo.setComboDiscount(contextInfo.getDiscountPrice());
			comboInfo.setComboID(String.valueOf(contextInfo.getSaleRuleID()));
			comboInfo.setComboType("S");
			comboInfo.setSelectedCheckout(ShoppingComboInfo.SHOPPING_CART_SELECEED_CHECKOUT);
			List<ShoppingItemInfo> shoppingItemInfo = new ArrayList<ShoppingItemInfo>();
			int itemCount = contextInfo.getPackageItemInfos().size();
			for(int i=0;i<itemCount;i++){
				ShoppingItemInfo info = new ShoppingItemInfo();
				PackageItemInfo packageItemInfo = contextInfo.getPackageItemInfos().get(i);
				// Null item entries are skipped, so the combo can hold fewer items than the
				// package list.
				if(packageItemInfo!=null){
					info.setId(packageItemInfo.getID());
					info.setQuantity(packageItemInfo.getQuantity());
					info.setComboID(comboInfo.getComboID());
					shoppingItemInfo.add(info);
				}
			}
			comboInfo.setShoppingItemInfos(shoppingItemInfo);
			// The activity is notified through the handler only after the combo has been handed to
			// the cart, then a success toast is shown.
			Cart.getInstance().addCombo(comboInfo);
			Message msg = new Message();
			msg.what = FavorablePackageActivity.MSG_INVILIDATE_MENU_GET;
			mHandler.sendMessage(msg);
			NeweggToast.show(mContext, mContext.getResources().getString(R.string.cart_message_addsuccessfully));
		}	
	}
}
