/*
 * Adds overlay views to and removes them from the WindowManager, placed at absolute x and y
 * offsets from the top-left corner. showLayer adds an image layer and can dim what lies behind it,
 * removeLayer detaches a view only when it has a parent, and showCountDownLayer adds a full-width
 * strip of a given height unless the view is already attached.
 */
package com.bellelor.lib.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

public class HelpLayerUtil {

	public static void showLayer(Context context, int x, int y,
			ImageView backgroundView) {
		// Defaults to the dimmed form.
		showLayer(context, x, y, backgroundView, true);
	}

	public static void showLayer(Context context, int x, int y,
			ImageView backgroundView, boolean isDim) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Dimmed layers get FLAG_DIM_BEHIND alone; undimmed layers instead pass outside touches to
		// windows behind them and may extend past the screen limits.
		final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_APPLICATION_SUB_PANEL,
				isDim ? LayoutParams.FLAG_DIM_BEHIND
						: LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
								| LayoutParams.FLAG_LAYOUT_NO_LIMITS
								| LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);
		if (isDim) {
			// Half-strength dimming of the windows behind.
			params.dimAmount = 0.5f;
		}
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = x;
		params.y = y;
		wm.addView(backgroundView, params);
	}

	public static void removeLayer(Context context, View backgroundView) {
		if (backgroundView != null && backgroundView.getParent() != null) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(backgroundView);
		}
	}

	public static void showCountDownLayer(Context context,int x,int y,View countDownView, int viewHeight) {
		// The null-parent check stops a second addView on a view that is already showing.
		if (countDownView != null && countDownView.getParent() == null) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			final LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, viewHeight,
					LayoutParams.TYPE_TOAST,
					LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
							| LayoutParams.FLAG_LAYOUT_NO_LIMITS
							| LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.RGBA_8888);
			params.gravity = Gravity.NO_GRAVITY | Gravity.LEFT
					| Gravity.TOP;
			params.x = x;
			params.y = y;
		
			wm.addView(countDownView, params);
		}
	}
}
