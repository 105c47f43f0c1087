/*
 * Builds the rows of a product list for category, search and no-result recommendation screens. It
 * supplies the normal, loading and error row views that the base NeweggDecoratedAdapter asks for
 * through its new...View hooks. Normal rows reuse a ViewHolder, and fillControllerData fills each
 * one with the image, numbered title, prices, rating and a flow of status labels. The result type
 * set through setType only selects which analytics event a tap records. After that, the product
 * detail screen opens with either the whole ProductBasicInfo or just the item code.
 */
package com.bellelor.app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.entity.product.PriceInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.widget.FlowLayout;

import java.util.List;

public class ProductListAdapter extends NeweggDecoratedAdapter<ProductDetailsInfo> {
    private static final String LOG_TAG = ProductListAdapter.class.getSimpleName();
    /**
     * Values for setType; they decide which "from" value the detail-view analytics event carries.
     */
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_EMPTY_RECOMMEND = 3;  //无结果推荐
    private final Context currentContext;
    private final LayoutInflater inflater;
    private int mType; //结果类型
    private boolean mIsLongClick = false;
    
    public boolean isLongClick() {
		return mIsLongClick;
	}
	
	public void setIsLongClick(boolean mIsClick) {
		this.mIsLongClick = mIsClick;
	}

	public ProductListAdapter(Activity context){
        super(context);
        // mContext is the base class's field; it is set to the same activity as currentContext.
        this.mContext = context;
        currentContext = context;
        inflater = (LayoutInflater)currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	//结果类型
	public void setType(int type) {
		mType = type;
	}
	
    /**
     * Same as the other constructor, but hands an initial product list to the base adapter.
     */
    public ProductListAdapter(Activity context, List<ProductDetailsInfo> productList){
        super(context, productList);
        this.mContext = context;
        currentContext = context;
        inflater = (LayoutInflater)currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    protected View newErrorView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.list_item_error, parent, false);
        // The retry button delegates to the base class's retry().
        v.findViewById(R.id.retry).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
        });
        return v;
    }

    @Override
    protected View newLoadingView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.list_item_loading, parent, false);
        return v;
    }

    @Override
    protected View newNormalView(final int position, View convertView, ViewGroup parent) {
        
    	final ProductDetailsInfo productItem = getItem(position);
        ViewHolder holder;
        // Only views that carry a holder tag are reused; the loading and error views built above
        // set no tag, so a normal row is inflated fresh in their place.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
            holder.thumbnail.setTag(position);
        } else {

            convertView = inflater.inflate(R.layout.productlist_cell, parent, false);

            holder = new ViewHolder();
            holder.container = (FrameLayout) convertView.findViewById(R.id.productlist_cell_layout);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.productlist_cell_thumbnail);
            holder.itemreview_rating = (RatingBar) convertView.findViewById(R.id.productlist_cell_itemreview_rating);
            holder.itemreview_count = (TextView) convertView.findViewById(R.id.productlist_cell_itemreview_count);
            holder.title = (TextView) convertView.findViewById(R.id.productlist_cell_item_title);
            holder.promotionTextView = (TextView) convertView.findViewById(R.id.productlist_cell_item_promotion_title);
            holder.price = (TextView) convertView.findViewById(R.id.productlist_cell_item_price);
            holder.originPrice = (TextView) convertView.findViewById(R.id.productlist_cell_item_origin_price);
            holder.labelContainer = (FlowLayout) convertView.findViewById(R.id.productlist_cell_properties_container);
            holder.promotionIcon=(ImageView)convertView.findViewById(R.id.product_promotionIcon);
            convertView.setTag(holder);
        }
        
        int paddingLarge=ScreenUtil.getPxByDp(10);
        int paddingSmall=ScreenUtil.getPxByDp(5);
        
        // The first row gets 10dp top padding and the others 5dp. Adjacent rows therefore sit 5dp
        // + 5dp = 10dp apart, the same as the gap above the first row.
        if (0==position) convertView.setPadding(paddingLarge, paddingLarge, paddingLarge, paddingSmall);
        else convertView.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
        fillControllerData(holder,position,productItem);
        
        return convertView;
    }
    private void fillControllerData( ViewHolder holder ,final int position, ProductDetailsInfo productItem){

        if (null != productItem.getImageUrl()) {
            // The image URL is requested through ImageUrlUtil at size 125.
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(productItem.getImageUrl(), 125), holder.thumbnail);
        }
        
        //用png代替gif
        if(null!=productItem.getPromotionIcon()&&productItem.getPromotionIcon().length()>0)
        {
        	// replace swaps every ".gif" in the URL, for example "x/icon.gif" becomes
        	// "x/icon.png".
        	String url=productItem.getPromotionIcon().replace(".gif", ".png");
        	
        	ImageLoaderUtil.displayImage(url, holder.promotionIcon);
        	holder.promotionIcon.setVisibility(View.VISIBLE);
        }
        else
        {
        	// INVISIBLE rather than GONE keeps the icon's space, so rows with and without a
        	// promotion icon line up.
        	holder.promotionIcon.setVisibility(View.INVISIBLE);
        }
        
        // Numbering starts at 1, so position 0 shows as "1. <title>".
        holder.title.setText(String.format("%d. %s", position + 1, productItem.getTitle()));
        
        // Whitespace-only promotion titles count as empty. The text is cleared explicitly so a
        // recycled row does not keep the previous product's promotion.
        if (null != productItem.getPromotionTitle()
                && !"".equals(productItem.getPromotionTitle().trim())) {
            holder.promotionTextView.setText(productItem.getPromotionTitle().trim());
        } else {
            holder.promotionTextView.setText("");
        }
        holder.itemreview_rating.setRating(productItem.getReviewEggCount());
        holder.itemreview_count.setText("[" + productItem.getReviewCount() + "]");
        // The label container is recycled with the row, so old labels must go before new ones are
        // added.
        holder.labelContainer.removeAllViews();

        holder.price.setText(productItem.getPriceInfo().getFinalPriceExtension());

        // The original price shows only for items not paid in points alone whose final price is
        // below the basic price. For example, final 80 and basic 100 shows it, while 100 and 100
        // hides it.
        if (!productItem.getPriceInfo().isPointOnly()
                && !(productItem.getPriceInfo().getFinalPrice() >= productItem.getPriceInfo()
                        .getBasicPrice())) {
            holder.originPrice.setVisibility(View.VISIBLE);
            holder.originPrice.setText(productItem.getPriceInfo()
                    .getOriginPriceExtension());
        } else {
            holder.originPrice.setVisibility(View.GONE);
        }

        // An item with online quantity below 1 gets a single gray out-of-stock label, and none of
        // the other labels are added.
        if (productItem.getOnLineQty() < 1) {
        	TextView textView = new TextView(mContext);
			textView.setBackgroundResource(R.drawable.gray_label);
			textView.setText(mContext.getString(R.string.product_list_no_quantity));
			textView.setPadding(DisplayUtil.getPxByDp(mContext, 10),
					DisplayUtil.getPxByDp(mContext, 1), DisplayUtil.getPxByDp(mContext, 10),
					DisplayUtil.getPxByDp(mContext, 1));
			textView.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.labelContainer.addView(textView);
        } else {
            if (productItem.isFreeShipping()) {
                addLabel(mContext.getString(R.string.product_list_free_shipping),
                        holder.labelContainer);
            }
            if (productItem.isHaveGift()) {
                addLabel(mContext.getString(R.string.product_list_gift), holder.labelContainer);
            }
            if (productItem.getPresentPoint() > 0) {
                // The trailing "" is passed to String.format as an argument; format strings
                // without specifiers ignore it.
                addLabel(mContext.getString(R.string.product_list_point), holder.labelContainer, "");
            }
            // The rebate label needs a cash rebate above 0 and a point type other than points-only
            // payment.
            if (productItem.getPriceInfo().getPointType() != PriceInfo.POINT_TYPE_POINT_PAY_ONLY
                    && productItem.getPriceInfo() != null
                    && productItem.getPriceInfo().getCashRebate() > 0) {
                addLabel(mContext.getString(R.string.product_list_rebate), holder.labelContainer, "");
            }
        }

        // The listener is attached on every bind, so position refers to the row the recycled view
        // shows now.
        holder.container.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
    		public void onClick(View v) {
        		// Any other type, such as the default 0 when setType was never called, records no
        		// event but still opens the detail screen.
        		switch (mType) {  //友盟统计：商品详情（从哪里进入）  
        		case TYPE_CATEGORY: //	类目（点击）
        			UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail, R.string.event_key_from,R.string.event_value_category);
        			break;
        		case TYPE_SEARCH: //	搜索有结果（点击）
        			UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail, R.string.event_key_from,R.string.event_value_search);
        			break;
        		case TYPE_EMPTY_RECOMMEND: //	搜索无结果（点击）
        			UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail, R.string.event_key_from,R.string.event_value_searchno);
        			break;
        		}  
        		// The item is looked up again at click time rather than using the productItem
        		// captured when the row was bound.
        		deliverToNextActivity(getItem(position));
			}
		});
    }
    private void deliverToNextActivity(ProductDetailsInfo productDetailsInfo){
        // ProductBasicInfo instances are passed whole under the baseinfo key; any other item
        // passes only its code under the ItemNumber key.
        if(productDetailsInfo instanceof ProductBasicInfo){
            IntentUtil.deliverToNextActivity(mContext, ProductDetailActivity.class, "com.bellelor.app.activity.product.baseinfo", productDetailsInfo);
        }else{
            IntentUtil.deliverToNextActivity(mContext, ProductDetailActivity.class, "com.bellelor.app.activity.product.ItemNumber", productDetailsInfo.getCode());
        }
    }
    /**
     * text is used as a format string with value as its arguments; labels get a green background,
     * unlike the gray out-of-stock label.
     */
    private void addLabel(String text, FlowLayout lableContainer, Object... value) {
		TextView textView = new TextView(mContext);
		textView.setBackgroundResource(R.drawable.green_label);
		textView.setPadding(DisplayUtil.getPxByDp(mContext, 10),
				DisplayUtil.getPxByDp(mContext, 1), DisplayUtil.getPxByDp(mContext, 10),
				DisplayUtil.getPxByDp(mContext, 1));
		textView.setTextColor(mContext.getResources().getColor(R.color.white));
		textView.setText(String.format(text, value));
		textView.setGravity(Gravity.CENTER);
		lableContainer.addView(textView);
	}
    private static class ViewHolder{
        ImageView thumbnail;
        RatingBar itemreview_rating;
        TextView itemreview_count;
        TextView title;
        TextView promotionTextView;
        TextView price;
        TextView originPrice;
        FlowLayout labelContainer;
        ImageView promotionIcon;
        FrameLayout container;
    }
    
}
