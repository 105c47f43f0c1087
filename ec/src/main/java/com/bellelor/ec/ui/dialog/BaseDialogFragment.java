/*
 * Dialog fragment whose dialog is built by a DialogFactory given at creation, with optional cancel
 * and dismiss callbacks. newInstance keeps the factory and listeners in plain fields rather than
 * arguments, so an instance recreated by the system has none of them; onCreate then closes it and
 * onCreateDialog falls back to the default dialog. onCancel and onDismiss run the stored listeners
 * after the superclass handling.
 */
package com.bellelor.ec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

public class BaseDialogFragment extends AppCompatDialogFragment {
    private DialogFactory dialogFactory;
    private CancelListener cancelListener;
    private ResultListener dismissListener;

    private ValueCallback2<?> valueListener;
    private NegativeListener negativeListener;
    private DismissListener confirmListener;


    /**
     * Shortcut with neither a cancel nor a dismiss listener.
     */
    public static BaseDialogFragment newInstance(DialogFactory dialogFactory,
                                                 boolean cancelable) {
        return newInstance(dialogFactory, cancelable, null, null);
    }

    public static BaseDialogFragment newInstance(DialogFactory dialogFactory, boolean cancelable,
                                                 CancelListener cancelListener,
                                                 ResultListener dismissListener) {
        final BaseDialogFragment dialog = new BaseDialogFragment();
        dialog.dialogFactory = dialogFactory;
        dialog.cancelListener = cancelListener;
        dialog.dismissListener = dismissListener;
        // With cancelable false, back press and touches outside do not close the dialog, so
        // onCancel is not reached through them.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (e.g. after rotation) without the factory and the caller's
        // listeners: closed instead of showing an empty dialog.
        if (dialogFactory == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    /**
     * 通过dialogFactory创建Dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reached only by a recreated instance, which onCreate is already dismissing.
        if (dialogFactory == null) return super.onCreateDialog(savedInstanceState);
        return dialogFactory.createDialog(getContext());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The dismiss callback always gets null as its result, and it also runs after a
            // cancel, because a cancelled dialog is then dismissed.
            dismissListener.onResult(null);
        }
    }

    public interface DialogFactory {
        /**
         * Called with the fragment's context whenever the fragment builds its dialog.
         */
        Dialog createDialog(Context context);
    }
}
