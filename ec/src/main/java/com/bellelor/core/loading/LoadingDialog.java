/*
 * Shows modal loading spinners and closes them all at once. Each call to show creates a new dialog
 * and records it in a static list. dismissAll cancels the recorded dialogs that are still showing
 * and empties the list.
 */
package com.bellelor.core.loading;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;

import com.bellelor.core.R;

import java.util.ArrayList;

public class LoadingDialog {
    /**
     * Static and unsynchronized, so show and dismissAll are meant for the main thread. Dialogs,
     * and through them their contexts, stay referenced here until dismissAll runs.
     */
    private static final ArrayList<AppCompatDialog> sDialogs = new ArrayList<>();

    public static void show(Context context) {
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);

        // Only outside touches are blocked; the back key can still cancel, because setCancelable
        // keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        ContentLoadingProgressBar loadingLayout = (ContentLoadingProgressBar)
                LayoutInflater.from(context).inflate(R.layout.layout_loading, null, false);
        // MULTIPLY mode tints the spinner drawable with the given colour.
        loadingLayout.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(context, R.color.bg_7f8C97),
                        PorterDuff.Mode.MULTIPLY);
        dialog.setContentView(loadingLayout);
        // Calling show twice stacks two dialogs, and dismissAll closes both.
        sDialogs.add(dialog);
        dialog.show();
    }

    public static void dismissAll() {
        for (AppCompatDialog dialog : sDialogs) {
            if (dialog == null || !dialog.isShowing()) {
                continue;
            }
            dialog.cancel();
        }
        // The list is cleared even of dialogs that were closed some other way, so none are held
        // past this call.
        sDialogs.clear();
    }
}
