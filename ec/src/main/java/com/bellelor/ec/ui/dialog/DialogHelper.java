/*
 * Shows four kinds of AlertDialog through BaseDialogFragment: message with confirm and cancel
 * buttons, title and message with confirm, bare message with confirm, and a list of items. Each
 * method passes an anonymous DialogFactory that builds the AlertDialog when the fragment asks and
 * shows a cancelable fragment under a fixed tag. Button and item clicks reach the caller's
 * callback only when it is non-null, and the AlertDialog closes itself after the click.
 */
package com.bellelor.ec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.Window;

public class DialogHelper {

    /**
     * Either callback may be null; its button then only closes the dialog.
     */
    public static void showCancelableDialog(FragmentManager fragmentManager,
                                            final String message,
                                            final ValueCallback2<Integer> positiveCallback,
                                            final NegativeListener negativeListener) {
        // The factory captures message and callbacks, so they live only in this fragment instance;
        // if the system recreates it, BaseDialogFragment closes the dialog instead of rebuilding
        // it.
        BaseDialogFragment.newInstance(new BaseDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveCallback != null) {
                            // which here is DialogInterface.BUTTON_POSITIVE, a constant, not a
                            // position.
                            positiveCallback.onValue(which);
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (negativeListener != null) {
                            negativeListener.onNegative();
                        }
                    }
                });
                final AlertDialog dialog = builder.create();
                // Requested right after create() because window features must be set before the
                // dialog's content is installed, which happens when it is first shown.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                return dialog;
            }
        }, true).show(fragmentManager, "CommonNoTitleDialog");
    }

    /**
     * Uses the tag ConfirmDialog, the same as showMessageDialog, so findFragmentByTag cannot tell
     * the two apart.
     */
    public static void showTitledDialog(FragmentManager fragmentManager,
                                        final String title, final String message,
                                        final ValueCallback2<Integer> callback) {
        BaseDialogFragment.newInstance(new BaseDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onValue(which);
                        }
                    }
                });
                // No FEATURE_NO_TITLE here, since this dialog shows a title.
                return builder.create();
            }
        }, true).show(fragmentManager, "ConfirmDialog");
    }

    /**
     * Like showTitledDialog but untitled, so the title area is removed.
     */
    public static void showMessageDialog(FragmentManager fragmentManager,
                                        final String message,
                                        final ValueCallback2<Integer> callback) {
        BaseDialogFragment.newInstance(new BaseDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onValue(which);
                        }
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                return dialog;
            }
        }, true).show(fragmentManager, "ConfirmDialog");
    }

    /**
     * Has no buttons; tapping an item reports its index and closes the list.
     */
    public static void showListDialog(FragmentManager fragmentManager,
                                      final String[] items,
                                      final ValueCallback2<Integer> callback) {
        BaseDialogFragment.newInstance(new BaseDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // which is the zero-based index into items, e.g. 1 for the second
                            // entry.
                            callback.onValue(which);
                        }
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                return dialog;
            }
        }, true).show(fragmentManager, "ListDialogNoTitle");
    }

}
