/*
 * Renders a mixed shopping-cart list. The constructor maps five view types to layouts, and convert
 * passes each row to bindItem. bindItem branches on the holder's view type and casts the row to
 * ShopCartVendorItem, ShopCartSection or MultipleItemEntity to read its data. Goods rows write
 * quantity edits back into their entity and, when a listener is set, mark it "Update" and call
 * onCountChange. Check-icon taps are only registered as child clicks, so the owner of the adapter
 * must handle selection.
 */
package com.bellelor.ec.main.cart;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bellelor.core.widget.GoodsCountView;
import com.bellelor.core.widget.GoodsTitleView;
import com.bellelor.core.widget.PriceTextView;
import com.bellelor.ec.R;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends BaseMultiItemQuickAdapter {


	//购物车大类 店铺
	public static final int TYPE_SHOP_TITLE = 0;
	//套装
	public static final int TYPE_SUIT_TAG = 1;
	//普通商品
	public static final int TYPE_CART_GOODS = 2;
	//商品简略项
	public static final int TYPE_GOODS_SIMPLE = 3;
	//标题
	public static final int TYPE_INDEX_TITLE = 4;


	private static final String SUIT_TEXT = "套装";



    /**
     * The raw Object from the base adapter is assumed to be a MultiItemEntity; any other row type
     * fails with a ClassCastException here.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MultiItemEntity)o);
    }

    //数量变化监听
	private OnCountClickListener countClickListener;

	/**
	 * 设置listener
	 *
	 * @param listener 监听事件的接口类
	 */
	public void setOnCountClickListener(OnCountClickListener listener) {
		// With no listener set, count edits still update TAG_QUANTITY but never set ACTION or
		// notify anyone.
		this.countClickListener = listener;
	}
	/**
	 * 构造方法
	 *
	 * @param data 数据列表
	 */
	public ShopCartAdapter(List data) {
		// Each type constant must be registered with a layout before rows of that type are bound,
		// otherwise the base adapter has no layout to inflate.
		super(data);
		addItemType(TYPE_SHOP_TITLE, R.layout.item_cart_shop_title);
		addItemType(TYPE_SUIT_TAG, R.layout.item_cart_shop_tag);
		addItemType(TYPE_CART_GOODS, R.layout.item_cart_goods);
		addItemType(TYPE_GOODS_SIMPLE, R.layout.item_goods_3);
		addItemType(TYPE_INDEX_TITLE, R.layout.item_index_title_2);
	}

	/**
	 * Every getField result is cast straight to a primitive or String, so a missing or wrongly
	 * typed field throws during binding.
	 */
	protected void bindItem(final BaseViewHolder holder, MultiItemEntity multiItem) {
		String imageUrl;
		String goodsTitle;
		double price;
		int status;
		// Any view type without a case here binds nothing.
		switch (holder.getItemViewType()) {
			case TYPE_CART_GOODS:
				//普通商品
                final MultipleItemEntity entity = (MultipleItemEntity) multiItem;
				// TAG picks the goods layout: 1 is a suit member, 0 and 3 are single goods with a
				// counter, and 3 also adds a "限时购" title tag; any other value keeps only the
				// defaults below.
				int tag = (int) entity.getField(MultipleFields.TAG);
				GoodsTitleView tvTitle = holder.getView(R.id.tv_title);
				PriceTextView ptvPrice = holder.getView(R.id.ptv_goods_price);
				AppCompatImageView ivCheck = holder.getView(R.id.iv_check);
				AppCompatTextView tvSuitCount = holder.getView(R.id.tv_suit_count);
				GoodsCountView gcvCount = holder.getView(R.id.gcv_goods_count);
				RelativeLayout rlSuit = holder.getView(R.id.rl_tag_bottom);
				GoodsCountView gcvTagCount = holder.getView(R.id.gcv_tag_number);
				AppCompatImageView ivSoldOut = holder.getView(R.id.iv_sold_out);
				AppCompatImageView ivImg = holder.getView(R.id.iv_img);

				// Holders are recycled, so every visibility is reset on each bind; without this, a
				// suit row's hidden price or visible suit bar would leak into the next item shown
				// in that holder.
				ptvPrice.setVisibility(View.VISIBLE);
				ivCheck.setVisibility(View.VISIBLE);
				tvSuitCount.setVisibility(View.INVISIBLE);
				gcvCount.setVisibility(View.VISIBLE);
				rlSuit.setVisibility(View.GONE);
				ivSoldOut.setVisibility(View.INVISIBLE);

				imageUrl = (String) entity.getField(MultipleFields.IMAGE_URL);
				// QUANTITY is the per-set piece count used in the suit label, while TAG_QUANTITY
				// is the number the counters show and edit.
				final int num = (int) entity.getField(ShopCartFields.QUANTITY);
				int tagNum = (int) entity.getField(ShopCartFields.TAG_QUANTITY);
				goodsTitle = (String) entity.getField(ShopCartFields.GOODS_TITLE);
				status = (int) entity.getField(ShopCartFields.STATUS);

				//初始化颜色
				tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_3F444A));
				ptvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.font_C93E41));

				// Registers the check icon as a child view, so taps reach the adapter's item-child
				// click listener instead of being handled here.
				holder.addOnClickListener(R.id.iv_check);

                //加载图片
                ImageLoader.builder().setContext(mContext).setModel(imageUrl).setImageView(ivImg).build().load();


				// Any status other than 1 greys the row, shows the sold-out mark and hides the
				// counter; for tags 0 and 3 nothing later shows the counter again.
				if (status != 1) {
					ivSoldOut.setVisibility(View.VISIBLE);
					gcvCount.setVisibility(View.INVISIBLE);
					tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_5B6873));
					ptvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.font_7F8C97));
				}
				// No default branch, so a tag outside 0, 1 and 3 leaves the row with the reset
				// visibilities and colours.
				switch (tag) {
					case 1:
						//套装
						ptvPrice.setVisibility(View.INVISIBLE);
						ivCheck.setVisibility(View.INVISIBLE);
						tvSuitCount.setVisibility(View.VISIBLE);
						gcvCount.setVisibility(View.INVISIBLE);

						// Only the suit row with TAG_SHOW true draws the bottom bar with the suit
						// price and counter, so one set is edited from one place.
						boolean isShow = (boolean) entity.getField(ShopCartFields.TAG_SHOW);//是否显示底部
						// For example, QUANTITY 2 and TAG_QUANTITY 3 give "2件/套 x3".
						tvSuitCount.setText(String.valueOf(num) + "件/套" + " x" + String.valueOf(tagNum));
						if (isShow) {
							double tagPrice = (double) entity.getField(ShopCartFields.TAG_PRICE);
							rlSuit.setVisibility(View.VISIBLE);
							holder.getView(R.id.ll_goods_suit).setVisibility(View.VISIBLE);
							PriceTextView ptvSuitPrice = holder.getView(R.id.ptv_suit_price);
							ptvSuitPrice.setPrice(tagPrice);
							gcvTagCount.setCount(tagNum);
							gcvTagCount.setOnCountChangeListener(new GoodsCountView.OnCountChangeListener() {
								@Override
								public void onCountChanged(int newGoodsCount, int minCount, int maxCount) {
									// The new set count is written to this entity and, when a
									// listener is set, to every entity in ITEM_LIST, so all
									// members of the suit carry the same quantity and "Update"
									// action.
									entity.setField(ShopCartFields.TAG_QUANTITY, newGoodsCount);
									if (countClickListener != null) {
										entity.setField(ShopCartFields.TAG_QUANTITY, newGoodsCount);
										entity.setField(ShopCartFields.ACTION, "Update");
										List list = (List) entity.getField(ShopCartFields.ITEM_LIST);
										if (list != null && list.size() > 0) {
											for (Object item : list) {
												((MultipleItemEntity) item).setField(ShopCartFields.TAG_QUANTITY, newGoodsCount);
                                                ((MultipleItemEntity) item).setField(ShopCartFields.ACTION, "Update");
											}
										}
										countClickListener.onCountChange();
									}
								}
							});
							// This break and the one in the else branch leave the inner switch;
							// without them, tag 1 would fall into the single-goods case.
							break;
						}else {
							rlSuit.setVisibility(View.GONE);
							break;
						}
					//限时购
					case 3:
					// Tags 3 and 0 share this branch and differ only in the title tag added below.
					case 0:
						int maxNum = (int) entity.getField(ShopCartFields.MAX_NUMBER);
						price = (double) entity.getField(ShopCartFields.PRICE);
						boolean isChecked = (boolean) entity.getField(ShopCartFields.CLICK);
						gcvCount.setMaxCount(maxNum);
						// The counter starts at TAG_QUANTITY, not QUANTITY, and is capped at
						// MAX_NUMBER.
						gcvCount.setCount(tagNum);
						// A fresh listener is attached on every bind, replacing the one left by
						// the item the holder showed before.
						gcvCount.setOnCountChangeListener(new GoodsCountView.OnCountChangeListener() {
							@Override
							public void onCountChanged(int newCount, int minCount, int maxCount) {
								entity.setField(ShopCartFields.TAG_QUANTITY, newCount);
								if (countClickListener != null) {
									entity.setField(ShopCartFields.TAG_QUANTITY, newCount);
                                    entity.setField(ShopCartFields.ACTION, "Update");
									countClickListener.onCountChange();
								}
							}
						});
						ptvPrice.setPrice(price);
						// The checked state wins over stock status: a checked item shows the
						// checked icon even when status is 0, and only an unchecked item with
						// status 0 gets the not-checkable icon.
						if (isChecked) {
							ivCheck.setBackgroundResource(R.drawable.ic_check_checked);
						} else if (status == 0) {
							ivCheck.setBackgroundResource(R.drawable.ic_cart_goods_not_check);
						} else {
							ivCheck.setBackgroundResource(R.drawable.ic_check_normal);
						}
						List<String> tags = new ArrayList<>();
						if (tag == 3) {
							tags.add("限时购");
						}
						// An empty tag list is passed for tag 0, so the title is drawn without
						// tags.
						tvTitle.setTitleWithTags(goodsTitle, tags);
						break;
				}
				break;
			case TYPE_SUIT_TAG:
				// Suit-tag rows must be ShopCartSection objects, not MultipleItemEntity, or this
				// cast fails.
				final ShopCartSection section = (ShopCartSection) multiItem;
				int type = section.getType();

				LinearLayoutCompat llContent = holder.getView(R.id.ll_content);
				View viewLine = holder.getView(R.id.view_line);
				AppCompatImageView ivSelect = holder.getView(R.id.iv_check);
				LinearLayoutCompat llTagTitle = holder.getView(R.id.ll_tag_title);
				View viewStub = holder.getView(R.id.view_stub);

				// Defaults for a recycled holder; section type 0 and type 1 then override them,
				// and any other type keeps them.
				llTagTitle.setVisibility(View.GONE);
				viewLine.setVisibility(View.VISIBLE);
				ivSelect.setVisibility(View.VISIBLE);
				viewStub.setVisibility(View.GONE);

                String tagTitle = section.getTitle();
                switch (type) {
					// Type 0 works as a spacer: it shows only the stub view, with no title and no
					// divider line.
					case 0:
						llTagTitle.setVisibility(View.GONE);
						viewLine.setVisibility(View.GONE);
						viewStub.setVisibility(View.VISIBLE);
						break;
					case 1:
						llTagTitle.setVisibility(View.VISIBLE);
						llContent.setVisibility(View.VISIBLE);

						holder.setText(R.id.tv_goods_tag, SUIT_TEXT)
								.setText(R.id.tv_goods_tag_title, tagTitle)
								.addOnClickListener(R.id.iv_check);
						// The section's own checked flag sets the icon; nothing in this adapter
						// changes that flag.
						if (section.isChecked()) {
							ivSelect.setBackgroundResource(R.drawable.ic_check_checked);
						} else {
							ivSelect.setBackgroundResource(R.drawable.ic_check_normal);
						}
						break;
				}
				break;
			// Simple goods rows show only the image, title and price; they have no counter and no
			// check icon.
			case TYPE_GOODS_SIMPLE:
                final MultipleItemEntity simpleEntity = (MultipleItemEntity) multiItem;
                imageUrl = (String) simpleEntity.getField(MultipleFields.IMAGE_URL);
				goodsTitle = (String) simpleEntity.getField(ShopCartFields.GOODS_TITLE);
                PriceTextView priceTextView = holder.getView(R.id.ptv_price);
                price = (double) simpleEntity.getField(ShopCartFields.PRICE);

                priceTextView.setPrice(price);
				holder.setText(R.id.tv_goods_title, goodsTitle);

				ImageLoader.builder().setContext(mContext).setModel(imageUrl).setImageView((ImageView) holder.getView(R.id.iv_goods)).build().load();
				break;
			// Index-title rows read their text from the shared MultipleFields.TEXT key, not from a
			// ShopCartFields key.
			case TYPE_INDEX_TITLE:
                final MultipleItemEntity titleEntity = (MultipleItemEntity) multiItem;
				String title = (String) titleEntity.getField(MultipleFields.TEXT);
				holder.setText(R.id.tv_title, title);
				break;
			case TYPE_SHOP_TITLE:
                // Shop title rows must be ShopCartVendorItem objects, and their check icon mirrors
                // the vendor's checked flag.
                final ShopCartVendorItem vendorItem = (ShopCartVendorItem) multiItem;
                AppCompatImageView ivShopSelect = holder.getView(R.id.iv_check);
				holder.setText(R.id.tv_title, vendorItem.getVendorName())
						.addOnClickListener(R.id.iv_check);

				if (vendorItem.isChecked()) {
					ivShopSelect.setBackgroundResource(R.drawable.ic_check_checked);
				} else {
					ivShopSelect.setBackgroundResource(R.drawable.ic_check_normal);
				}
				break;
		}
	}

	public interface OnCountClickListener {
		void onCountChange();
	}

}
