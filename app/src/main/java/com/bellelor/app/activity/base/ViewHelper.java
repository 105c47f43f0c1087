package com.bellelor.app.activity.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

public class ViewHelper {
	
	/**
	 * Removes view's background drawable, it's set to null.
	 * If your view contains child views, this method cycles through them all
	 * and removes each drawable that is found.
	 * 
	 * @param view The view to remove drawables
	 */
	public static void nullViewDrawablesRecursive(final View view) {
		if (view != null) {
			// If the view is a ViewGroup, then set it's children's background to null
			if (view instanceof ViewGroup) {
				final ViewGroup viewGroup = (ViewGroup) view;
				final int childCount = viewGroup.getChildCount();
				for (int index = 0 ; index < childCount ; index++) {
					final View child = viewGroup.getChildAt(index);
					nullViewDrawablesRecursive(child);
				}
				// If this isn't an AdapterView, then removes all children from itself
				if (!(viewGroup instanceof AdapterView<?>)) {
					viewGroup.removeAllViews();
				}
			}
			nullViewDrawable(view);
			nullViewListeners(view); 
		}
	}
	
	private static void nullViewDrawable(final View view) {
		view.setBackgroundDrawable(null);
		if (view instanceof ImageView) {
			final ImageView imageView = (ImageView) view;
			nullImageViewDrawable(imageView);
		}
	}
	
	private static void nullImageViewDrawable(final ImageView imageView) {
		imageView.setImageDrawable(null);
		final Drawable drawable = imageView.getBackground();
		if (drawable != null) {
			drawable.setCallback(null);
			if (drawable instanceof BitmapDrawable) {
				final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				final Bitmap bitmap = bitmapDrawable.getBitmap();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}
		imageView.setBackgroundDrawable(null);
	}
	
	@SuppressLint("NewApi")
	private static void nullViewListeners(final View view) {
		if (view instanceof AdapterView) {
			@SuppressWarnings("rawtypes")
			final AdapterView adapterView = (AdapterView) view;
			adapterView.setOnHierarchyChangeListener(null);
			adapterView.setOnItemLongClickListener(null);
			adapterView.setOnItemSelectedListener(null);
			if (!(adapterView instanceof Spinner)) {
				adapterView.setOnItemClickListener(null);
			}
		} else {
			view.setOnClickListener(null);
		}
		view.setOnCreateContextMenuListener(null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setOnDragListener(null);
			view.setOnGenericMotionListener(null);
			view.setOnSystemUiVisibilityChangeListener(null);
		}
		view.setOnFocusChangeListener(null);
		view.setOnKeyListener(null);
		view.setOnLongClickListener(null);
		view.setOnTouchListener(null);
	}

}
