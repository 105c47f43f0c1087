/*
 * A ViewPager that can cross-fade neighbouring pages while the user scrolls. The adapter registers
 * each position's page view with setObjectForPosition. When fading is enabled, onPageScrolled
 * looks up the left and right pages and sets their alpha from the scroll offset.
 * resetAnimatorState makes one page fully opaque again.
 */
package com.bellelor.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 翻页时可让相邻两页淡入淡出的 ViewPager；适配器为每个位置登记其页面视图。
 */
public class TransactionViewPager extends ViewPager {

	/**
	 * Maps page position to view; entries are overwritten per position and nothing here removes
	 * them.
	 */
	private final Map<Integer, View> mObjects = new HashMap<Integer, View>();
	private boolean mFadeEnabled;

	public TransactionViewPager(Context context) {
		super(context);
	}

	public TransactionViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	public void setObjectForPosition(View view, int position) {
		mObjects.put(position, view);
	}

	public View findViewFromObject(int position) {
		return mObjects.get(position);
	}

	/** 让该页恢复不透明 */
	public void resetAnimatorState(int position) {
		View view = findViewFromObject(position);
		if (view != null) {
			view.setAlpha(1f);
		}
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		// An offset of 0 means the pager rests on a page, so alpha is left alone; at offset 0.3
		// the left page gets alpha 0.7 and the right 0.3.
		if (mFadeEnabled && offset > 0) {
			View left = findViewFromObject(position);
			View right = findViewFromObject(position + 1);
			if (left != null) {
				left.setAlpha(1 - offset);
			}
			if (right != null) {
				right.setAlpha(offset);
			}
		}
		// Called after the alpha changes so the pager's own scroll handling still runs.
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
