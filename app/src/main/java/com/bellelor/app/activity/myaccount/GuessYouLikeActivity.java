/*
 * Shows a grid of recommended products passed in through the launching Intent under
 * GUESS_YOU_LIKE_DATA. onCreate reads the list and hands it to MyAdapter. The adapter builds each
 * cell with a view holder, loads an image sized to 120dp, and shows a title of up to three lines.
 * Tapping a cell logs an analytics event and opens ProductDetailActivity with that product's code.
 */
package com.bellelor.app.activity.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;

import java.util.List;

/**
 * 商品推荐
 */
public class GuessYouLikeActivity extends BaseActivity {

    /**
     * Extra key under which the caller must put a serializable List of ProductBasicInfo.
     */
    public static final String GUESS_YOU_LIKE_DATA = "guess you like data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title, layout, binding and tracking all happen only inside this check; otherwise nothing
        // is set up.
        if (getIntent() != null) {
            setTitle("猜你喜欢");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            setContentView(R.layout.my_account_guessyoulike);
            @SuppressWarnings("unchecked")
            List<ProductBasicInfo> mProductList = (List<ProductBasicInfo>) getIntent().getSerializableExtra(GUESS_YOU_LIKE_DATA);
            bindData(mProductList);

            //------for tracking states----
            OMUtil.trackState(getString(R.string.om_state_my_account_guess_you_like),
                    getString(R.string.om_page_type_account_management),
                    getString(R.string.om_page_type_account_management),
                    getString(R.string.om_state_my_account),
                    getString(R.string.om_state_my_account), null);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu contributes no actions of its own.
        return true;
    }

    private void bindData(List<ProductBasicInfo> productList) {
        GridView gridView = (GridView) findViewById(R.id.content);
        gridView.setAdapter(new MyAdapter(this, productList));
    }

    private class MyAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private int mImageSize;
        private List<ProductBasicInfo> mProductList;

        public MyAdapter(Context context, List<ProductBasicInfo> productList) {
            this.mContext = context;
            this.mLayoutInflater = LayoutInflater.from(mContext);
            // 120dp is converted to pixels once per adapter and used as the requested image size
            // for every cell.
            this.mImageSize = DisplayUtil.getPxByDp(mContext, 120);
            this.mProductList = productList;
        }

        @Override
        public int getCount() {
            return this.mProductList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.mProductList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the product's own ID rather than its position.
            return this.mProductList.get(position).getID();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ViewHolder viewHolder;
            // A recycled view is reused only if it carries a holder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView != null && null != convertView.getTag()) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.my_account_guessyoulike_item, null);
                viewHolder.itemView = (LinearLayout) convertView.findViewById(R.id.item_content);
                viewHolder.itemImageView = (ImageView) convertView.findViewById(R.id.item_photo);
                viewHolder.itemNameView = (TextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(viewHolder);
            }
            ProductBasicInfo item = (ProductBasicInfo) getItem(position);
            fillViewData(viewHolder, item);
            return convertView;
        }

        private void fillViewData(ViewHolder viewHolder, final ProductBasicInfo itemInfo) {
            // The click listener is replaced on every bind, so a recycled cell always opens the
            // product it currently shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UMengEventUtil.addEvent(mContext, R.string.event_id_view_product_detail,
                            R.string.event_key_from, R.string.event_value_my_get_recommend);
                    // The product code is passed under the key
                    // "com.bellelor.app.activity.product.ItemNumber", which the detail screen
                    // reads to load the product.
                    IntentUtil.deliverToNextActivity(mContext,
                            ProductDetailActivity.class,
                            "com.bellelor.app.activity.product.ItemNumber", itemInfo.getCode());

                }
            });
            // The image URL is built for mImageSize pixels, so the requested image matches the
            // 120dp cell.
            ImageLoaderUtil.displayImage(ImageUrlUtil.getImageUrl(itemInfo.getImageUrl(), mImageSize), viewHolder.itemImageView);
            viewHolder.itemNameView.setText(itemInfo.getTitle());
            // Long titles are cut to three lines with an ellipsis at the end.
            viewHolder.itemNameView.setMaxLines(3);
            viewHolder.itemNameView.setEllipsize(TextUtils.TruncateAt.END);

        }

        private final class ViewHolder {
            LinearLayout itemView;
            ImageView itemImageView;
            TextView itemNameView;
        }
    }
}
