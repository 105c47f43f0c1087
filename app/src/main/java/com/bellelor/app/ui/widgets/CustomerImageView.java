/*
 * Shows an image fetched from a URL on a background task. It falls back to a drawable from
 * HOST_IMAGE when the URL is null or empty or the fetch yields no bitmap. A URL set in layout XML
 * or through setImageUrl starts an AsyncTask whose result is applied on the UI thread, and a newer
 * call cancels the older task. Fetched bitmaps pass through a one-slot cache held in the static
 * OldURL and AppConstant.MYACCOUNTIMAGE, shared by every instance.
 */
package com.bellelor.app.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bellelor.app.R;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.ImageLoader;

/**
 * <p>
 * Cache ImageView
 * </p>
 */
public class CustomerImageView extends ImageView {
	/**
	 * only support for PlaceHolder
	 */
	private static final String BIG = "big";
	private static final String MEDIUM = "medium";
	private static final String SMALL = "small";

	private String placeholderSize;
	/**
	 * The index comes from type via setImageType. Valid values are 0 to 7, and any other value
	 * throws ArrayIndexOutOfBoundsException when a placeholder is shown.
	 */
	private static final int[] HOST_IMAGE = { R.drawable.iplogged,
			R.drawable.bronze,
			R.drawable.silver, R.drawable.gold, R.drawable.diamond,
			R.drawable.imperial_state_crown, R.drawable.supremacy,
			R.drawable.loadingimg };
	private AsyncTask<Void, Void, Bitmap> currentLoadTask;
	private static String OldURL = null;

	/**
	 * The default 7 selects the last entry, R.drawable.loadingimg.
	 */
	private int type = 7;

	public CustomerImageView(Context context) {
		super(context);
		init(MEDIUM, null);
	}

	public CustomerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PlaceHolder);
		// Index 0 of the PlaceHolder styleable is read as the size and index 1 as the URL. The
		// TypedArray is recycled once both are read.
		String placeHolderSizePram = a.getString(0);
		String placeHolderUrlPram = a.getString(1);
		a.recycle();
		init(placeHolderSizePram, placeHolderUrlPram);
	}

	private void init(String placeHolderSizePram, String placeHoderUrl) {
		if (placeHolderSizePram == null) {
			placeholderSize = MEDIUM;
		} else {
			placeholderSize = placeHolderSizePram;
		}

		setImageUrl(placeHoderUrl);
	}

	public void setImageUrl(String urlString) {
		if (urlString == null) {
			setPlaceHolderImage(true);
		} else {
			setImageUrl(urlString, true);
		}
	}

	/**
	 * Every size branch shows HOST_IMAGE[type], so placeholderSize does not change the drawable.
	 * With showPlaceholder false, the view keeps whatever it already shows.
	 */
	private void setPlaceHolderImage(boolean showPlaceholder) {
		String size = placeholderSize;
		if (showPlaceholder) {
			if (size.equals(BIG)) {
				setImageResource(HOST_IMAGE[type]);
			} else if (size.equals(SMALL)) {
				setImageResource(HOST_IMAGE[type]);
			} else {
				// Default to medium size.
				setImageResource(HOST_IMAGE[type]);
			}
		}
	}

	/**
	 * Sets the view's drawable from a URL
	 * 
	 * @param urlString
	 *            the drawable URL to load the drawable from
	 * @param showPlaceholder
	 *            whether to show a placeholder image if loading fails
	 */
	public void setImageUrl(final String urlString,
			final boolean showPlaceholder) {
		if (currentLoadTask != null) {
			// cancel(false) does not interrupt a running fetch. A cancelled AsyncTask skips
			// onPostExecute, though, so an older result is not applied over a newer request.
			currentLoadTask.cancel(false);
		}
		if (urlString != null && urlString.length() > 0) {
			currentLoadTask = new AsyncTask<Void, Void, Bitmap>() {

				@Override
				protected Bitmap doInBackground(Void... params) {
					return isReloadImage(urlString, showPlaceholder);
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					setImageResourceBitmap(result, showPlaceholder);
				}

			};
			currentLoadTask.execute();
		} else {
			setPlaceHolderImage(showPlaceholder);
		}
	}

	private void setImageResourceBitmap(Bitmap bitmap, boolean showPlaceholder) {
		if (bitmap != null) {
			setImageBitmap(bitmap);
		} else {
			setPlaceHolderImage(showPlaceholder);
		}
	}

	/**
	 * Runs on the background thread. The first URL seen seeds OldURL. A repeat of that URL reuses
	 * the cached bitmap, while any other URL is fetched and replaces the cache, even with null.
	 * Example: "u1" fetches, "u1" again reuses, "u2" fetches, and "u1" then fetches again.
	 */
	private Bitmap isReloadImage(String urlString, boolean showPlaceholder) {
		Bitmap bitmap = null;
		if (OldURL == null) {
			OldURL = urlString;
		}
		// Reuse the cached account image while the URL is unchanged
		if (OldURL.equals(urlString)
				&& AppConstant.MYACCOUNTIMAGE != null) {
			bitmap = AppConstant.MYACCOUNTIMAGE;
		} else {
			OldURL = urlString;
			bitmap = ImageLoader.getImage(urlString);
			AppConstant.MYACCOUNTIMAGE = bitmap;
		}
		return bitmap;
	}

	public void setImageType(int type) {
		this.type = type;
	}
}
