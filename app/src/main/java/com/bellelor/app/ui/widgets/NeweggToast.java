package com.bellelor.app.ui.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with the given text.
 */
public class NeweggToast {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
