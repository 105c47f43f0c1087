package com.bellelor.ec.ui.dialog;

/**
 * Single-method callback with no arguments, declared for dialog dismissal; BaseDialogFragment
 * holds one in its confirmListener field.
 */
public interface DismissListener {
    void onDismiss();
}
