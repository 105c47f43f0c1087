package com.bellelor.ec.ui.dialog;

/**
 * Callback taking one untyped result; BaseDialogFragment calls it from onDismiss with null.
 */
public interface ResultListener {
    void onResult(Object result);
}
