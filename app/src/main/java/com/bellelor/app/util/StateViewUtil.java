package com.bellelor.app.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Replaces the content of a screen's root view with a state message.
 */
public class StateViewUtil {

    /**
     * Removes the root's children and shows the message centred in their place.
     */
    public static void showEmptyView(ViewGroup root, String message) {
        if (root == null) {
            return;
        }
        root.removeAllViews();
        TextView textView = new TextView(root.getContext());
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        root.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
