/*
 * Renders each product property value as a selectable cell, either an image or a short text label,
 * choosing the layout for each item from its display flag. Image cells prefer an embedded base64
 * image, then a remote URL, and fall back to the text layout when no sized URL can be built. An
 * item's show type marks the current selection with a red background and a not-existing value with
 * a gray one. A new view is built on every call, so recycled views are discarded.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.util.ImageLoader;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.entity.product.ProductPropertyInfo;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.ImageUrlUtil;

import java.io.IOException;
import java.util.List;

/**
 * ProductProperty adapter.
 */
public class ProductPropertyAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<ProductPropertyInfo> productPropertyInfos;
	private Context context;
	private float scaleFactor;

	public ProductPropertyAdapter(Context context,
			List<ProductPropertyInfo> productPropertyInfos) {
		this.scaleFactor = context.getResources().getDisplayMetrics().density;
		this.productPropertyInfos = productPropertyInfos;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

	}

	@Override
	public int getCount() {
		// The list must be non-null; the count is its size.
		return productPropertyInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return productPropertyInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is created on each call. Because a fresh view is always inflated below, the
		// holder read back from the tag is this same object.
		ViewHolder viewholder = new ViewHolder();
		// 各项的布局与状态不同，每次都重新生成视图
		convertView = null;

		if (convertView == null) {
			// A display flag of 1 selects the image layout; any other value goes to the text
			// branch.
			if (productPropertyInfos.get(position).getDisplayPic() == 1) {
				// 当为1的时候表示显示图片去取图片路径
				convertView = inflater.inflate(
						R.layout.product_property_image_cells, null);
				viewholder.imageView = (ImageView) convertView
						.findViewById(R.id.img_product_color);
				viewholder.imageView.setImageResource(R.drawable.loadingimg);
				viewholder.imageView.setAdjustViewBounds(true); // 设置ImageView调整自己的边界来保持所显示图片的长宽比
				String myimageurl = productPropertyInfos.get(position)
						.getImageUrl();
				String base64url = productPropertyInfos.get(position)
						.getBase64Url();
				// 当base64Data有值，显示base64字符串，无值时显示ImageUrl
				if (base64url != null && !base64url.equals("")) {
					// Both show types decode the same bitmap; only the current one also gets the
					// selection background.
					if (productPropertyInfos.get(position)
							.getPropertyShowType() == ProductPropertyInfo.PROPERTY_CURRENT) {
						Bitmap mybitmap = getBitmapFromBase64str(base64url);

						viewholder.imageView.setImageBitmap(mybitmap);
						// 并设置其背景为红色，表示被选中图片的裁剪
						viewholder.imageView
								.setBackgroundResource(R.drawable.image_size_click);
					}else {
						Bitmap mybitmap = getBitmapFromBase64str(base64url);
						viewholder.imageView.setImageBitmap(mybitmap);
					}
				} else if (myimageurl != null) // 表示图片URL有效
				{
					// The size passed to the URL builder is 125 converted from px to dp and
					// truncated to an int; the string round trip returns that same integer.
					String imgDpi = String.valueOf((int) (DisplayUtil
							.getDpByPx(context, 125)));

					String imageUrl = ImageUrlUtil.getImageUrl(myimageurl,
							Integer.parseInt(imgDpi));

					// A null URL from the builder switches this item to the text layout.
					if (imageUrl != null) {
						ImageLoaderUtil.displayImage(imageUrl, viewholder.imageView);

						if (productPropertyInfos.get(position)
								.getPropertyShowType() == ProductPropertyInfo.PROPERTY_NOTEXSIT) {
							viewholder.imageView
									.setBackgroundResource(R.color.graya); // 如果是-1的话就让imageview灰掉,还有item不可点击
							convertView.setClickable(false);
						} else if (productPropertyInfos.get(position)
								.getPropertyShowType() == ProductPropertyInfo.PROPERTY_CURRENT) {
							viewholder.imageView
									.setBackgroundResource(R.drawable.image_size_click);
						}
					} else // ImageUrl没有值的话就显示propertyValue
					{
						convertView = inflater.inflate(
								R.layout.product_property_font_cells, null);
						viewholder.textView = (TextView) convertView
								.findViewById(R.id.clothers_text_size1);
						String propertyValue = productPropertyInfos.get(
								position).getPropertyValue();
						if (propertyValue.length() > 4) {
							propertyValue = propertyValue.substring(0,
									propertyValue.length());

						}
						viewholder.textView.setText(propertyValue);
						if (productPropertyInfos.get(position)
								.getPropertyShowType() == ProductPropertyInfo.PROPERTY_CURRENT) {
							viewholder.textView
									.setBackgroundResource(R.drawable.image_size_click);
							viewholder.textView.setTextColor(Color.RED);
						}

						if (productPropertyInfos.get(position)
								.getPropertyShowType() == ProductPropertyInfo.PROPERTY_NOTEXSIT) {
							viewholder.textView
									.setBackgroundResource(R.drawable.size_gray);
						}
					}

				}

			} else {

				convertView = inflater.inflate(
						R.layout.product_property_font_cells, null);
				viewholder.textView = (TextView) convertView
						.findViewById(R.id.clothers_text_size1);
				// Text cells in this branch get a fixed size of 50 by 45 dp. The text fallback
				// inside the image branch keeps its layout's own size.
				viewholder.textView.setLayoutParams(new AbsListView.LayoutParams(
						DisplayUtil.getPxByDp(context, 50), DisplayUtil
								.getPxByDp(context, 45)));
				String propertyValue = productPropertyInfos.get(position)
						.getPropertyValue();
				if (propertyValue.length() > 4) {
					propertyValue = propertyValue.substring(0,
							propertyValue.length());

				}
				viewholder.textView.setText(propertyValue);
				if (productPropertyInfos.get(position).getPropertyShowType() == ProductPropertyInfo.PROPERTY_CURRENT) {
					viewholder.textView
							.setBackgroundResource(R.drawable.image_size_click);
					viewholder.textView.setTextColor(Color.RED);
				}

				// The two show-type checks are separate ifs; a value that matches neither keeps
				// the layout's default background and text color.
				if (productPropertyInfos.get(position).getPropertyShowType() == ProductPropertyInfo.PROPERTY_NOTEXSIT) {
					viewholder.textView.setBackgroundResource(R.drawable.size_gray);
				}

			}

			// The holder is attached so the tag lookup below finds it.
			convertView.setTag(viewholder);

		}

		
		viewholder = (ViewHolder) convertView.getTag();

		return convertView;
	}

	/**
	 * 局部变量 viewholder.
	 */
	private static class ViewHolder {

		ImageView imageView;
		TextView textView;
	}

	// -----------------私有变量。--------

	private int selectposition = -1;

	/**
	 * Decodes the base64 text to bytes and builds a bitmap from them. On IOException the stack
	 * trace is printed and null is returned, which leaves the ImageView with no image.
	 */
	public Bitmap getBitmapFromBase64str(String base64str) {
		byte[] data1;
		Bitmap loadpicbitmap = null;

		try {

			data1 = StringUtil.decodeBase64From(base64str);

			loadpicbitmap = ImageLoader.getInputByByte(data1);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return loadpicbitmap;
	}

}
