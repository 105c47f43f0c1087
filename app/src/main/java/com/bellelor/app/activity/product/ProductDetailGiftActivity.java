/*
 * Shows gift products in a plain list, read as a serialized list from the intent extras.
 * GiftListAdapter binds each row through a ViewHolderWishListInfoCell stored as the cell's tag and
 * fills the thumbnail, title and promotion title from the matching ProductBasicInfo.
 */
package com.bellelor.app.activity.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.StringUtil;

import java.util.List;

/**
 * Lists the gift products passed in through the intent.
 */
public class ProductDetailGiftActivity extends BaseActivity {

	private List<ProductBasicInfo> mGifts;
	private GiftListAdapter mAdapter;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_hotsale_list);

		// The extras must hold a List of ProductBasicInfo under this key; the cast is unchecked,
		// and the adapter uses the list exactly as passed.
		mGifts = (List<ProductBasicInfo>) getIntent().getExtras().getSerializable(
				"com.bellelor.app.activity.product.baseinfo.gift");

		mAdapter = new GiftListAdapter(this, mGifts);
		mListView = (ListView) findViewById(R.id.prdocut_detail_hotsale_list);
		mListView.setAdapter(mAdapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private class GiftListAdapter extends BaseAdapter {

		/**
		 * The same list the activity holds; the count and the items are read straight from it.
		 */
		private List<ProductBasicInfo> mGifts;
		private Context context;

		public GiftListAdapter(Context ctx, List<ProductBasicInfo> gifts) {
			mGifts = gifts;
			context = ctx;
		}

		@Override
		public int getCount() {
			return mGifts.size();
		}

		@Override
		public ProductBasicInfo getItem(int position) {
			return mGifts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int aPosition, View aView, ViewGroup parent) {

			ViewHolderWishListInfoCell hold;
			// Reuses a recycled cell only when it carries a holder tag; otherwise a new cell is
			// inflated with no parent and its views are cached in a fresh holder.
			if (aView != null && aView.getTag() != null) {
				hold = (ViewHolderWishListInfoCell) aView.getTag();
			} else {
				aView = ((LayoutInflater) context
						.getSystemService("layout_inflater")).inflate(
						R.layout.product_detail_hotsale_list_cell, null);
				hold = new ViewHolderWishListInfoCell();
				hold.imageview = (ImageView) aView.findViewById(R.id.product_detail_hotsale_singleitem_image);
				// The placeholder image is set only when the cell is inflated; later binds depend
				// on displayImage replacing whatever the reused cell shows.
				hold.imageview.setImageResource(R.drawable.loadingimg);
				hold.txtTitle = (TextView) aView.findViewById(R.id.product_detail_hotsale_singleitem_title);
				hold.propertyTitle = (TextView) aView.findViewById(R.id.product_detail_hotsale_singleitem_property_title);
				aView.setTag(hold);
			}
			fillControllerData(hold, aPosition);
			return aView;

		}

		private final class ViewHolderWishListInfoCell {
			ImageView imageview;
			TextView txtTitle;
			TextView propertyTitle;
		}

		private void fillControllerData(ViewHolderWishListInfoCell viewholder,
				int position) {
			ProductBasicInfo data = getItem(position);
			// The thumbnail url is resolved at size 125, the same size the also-browse list uses.
			String imageUrl = ImageUrlUtil.getImageUrl(data.getImageUrl(), 125);

			ImageLoaderUtil.displayImage( imageUrl, viewholder.imageview);
			viewholder.txtTitle.setText(data.getTitle());

			// The promotion text is cleared when empty, so a reused cell does not show the
			// previous gift's promotion.
			if (!StringUtil.isEmpty(data.getPromotionTitle())) {
				viewholder.propertyTitle.setText(data.getPromotionTitle());
			} else {
				viewholder.propertyTitle.setText("");
			}
		}
	}

}
