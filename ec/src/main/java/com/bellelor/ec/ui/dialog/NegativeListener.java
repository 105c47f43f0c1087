package com.bellelor.ec.ui.dialog;

/**
 * Callback with no arguments that DialogHelper.showCancelableDialog runs when the negative button
 * is tapped.
 */
public interface NegativeListener {
    void onNegative();
}
