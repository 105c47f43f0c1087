/*
 * Callback with no arguments that BaseDialogFragment runs when its dialog is cancelled.
 */
package com.bellelor.ec.ui.dialog;

public interface CancelListener {
    void onCancel();
}
