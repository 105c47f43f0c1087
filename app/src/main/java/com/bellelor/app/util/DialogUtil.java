/*
 * Builds Android progress dialogs and AlertDialogs without showing them; callers must call show().
 * The message dialogs all funnel into the nine-argument getAlertDialog, whose two flags decide
 * which buttons are added. The list dialogs funnel into a private builder with an optional icon
 * and an optional positive button. The built-in labels are 确认 for the positive button and 取消 for
 * the negative one.
 */
package com.bellelor.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.widget.ListAdapter;

public final class DialogUtil {



    public static ProgressDialog getProgressDialog(Activity currentActivity, String messageString) {

        return getProgressDialog(currentActivity, ProgressDialog.STYLE_SPINNER, messageString);
    }

    /**
     * The dialog is indeterminate and can be cancelled with the back key; progressStyle is a
     * ProgressDialog constant such as STYLE_SPINNER.
     */
    public static ProgressDialog getProgressDialog(Activity currentActivity, int progressStyle, String messageString) {

        ProgressDialog progressDialog = new ProgressDialog(currentActivity);
        progressDialog.setProgressStyle(progressStyle);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(messageString);

        return progressDialog;
    }
    
    /**
     * One-button variants pass an empty negative label and turn the negative button off.
     */
    public static AlertDialog getOneButtonAlertDialog(Activity currentActivity, String titleString, String messageString,
                                                      String positiveButtonText){
    	
    	return getAlertDialog(currentActivity, titleString, messageString, positiveButtonText, null, "", null, true, false);
    }
    
    public static AlertDialog getOneButtonAlertDialog(Activity currentActivity, String titleString, String messageString,
            String positiveButtonText, OnClickListener positiveButtonListener){
    	
    	return getAlertDialog(currentActivity, titleString, messageString, positiveButtonText, 
    			positiveButtonListener, "", null, true, false);
	}
    
    /**
     * Adds both buttons; the cancel button has no listener, so clicking it only dismisses the
     * dialog.
     */
    public static AlertDialog getConfirmAlertDialog(Context mContext, String titleString, String messageString,
            OnClickListener positiveOnClickListener){
    	
    	return getAlertDialog(mContext, titleString, messageString, "确认", positiveOnClickListener, "取消", 
    			null, true, true);
    	
    }
    
    public static AlertDialog getAlertDialog(Context currentActivity, String titleString, String messageString,
            OnClickListener positiveButtonListener){
    	
    	return getAlertDialog(currentActivity, titleString, messageString, "确认", positiveButtonListener, null, null, true, true);
    }
    
    public static AlertDialog getAlertDialog(Context currentActivity, String titleString, String messageString,
                                             String positiveButtonText, OnClickListener positiveButtonListener){
    	
    	return getAlertDialog(currentActivity, titleString, messageString, positiveButtonText, 
    			positiveButtonListener, "", null, true, false);
    }

    public static AlertDialog getAlertDialog(Context currentActivity, String titleString, String messageString,
                                             String positiveButtonText, OnClickListener positiveButtonListener,
                                             CharSequence negativeButtonText, OnClickListener negativeButtonListener) {

    	return getAlertDialog(currentActivity, titleString, messageString, positiveButtonText, 
    			positiveButtonListener, negativeButtonText, negativeButtonListener, true, true);
    	
    }

    /**
     * Title and message are set only when they are non-empty. The message branch marks the dialog
     * not cancelable, but setCancelable(true) at the end runs later and wins, so every dialog
     * built here can be cancelled.
     */
    public static AlertDialog getAlertDialog(Context currentActivity, String titleString, String messageString,
            String positiveButtonText, OnClickListener positiveButtonListener,
            CharSequence negativeButtonText, OnClickListener negativeButtonListener,
            boolean isUsePositiveButton, boolean isUseNegativeButton) {

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        if (!TextUtils.isEmpty(titleString)) {
            builder.setTitle(titleString);
        }
        if (!TextUtils.isEmpty(messageString)) {
            builder.setMessage(messageString)
                    .setCancelable(false);
        }

        if (isUsePositiveButton) {

            builder.setPositiveButton(positiveButtonText, positiveButtonListener);
        }
        if (isUseNegativeButton) {
            builder.setNegativeButton(negativeButtonText, negativeButtonListener);
        }
        builder.setCancelable(true);
        return builder.create();
    }

    /**
     * Shows the adapter's rows as the dialog's list; a row click calls itemsListener with that
     * row's position.
     */
    public static AlertDialog getAlertDialog(Activity currentActivity, String titleString,
                                             DialogInterface.OnClickListener itemsListener, ListAdapter adapter) {

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setTitle(titleString);
        builder.setAdapter(adapter, itemsListener);
        return builder.create();
    }


    public static AlertDialog getAlertDialog(Activity currentActivity, String titleString, CharSequence[] items,
                                             DialogInterface.OnClickListener itemsListener) {

        return getAlertDialog(currentActivity, 0, titleString, items, itemsListener, false, null, null);
    }

    public static AlertDialog getAlertDialog(Activity currentActivity, String titleString, CharSequence[] items,
                                             OnClickListener itemsListener, String positiveButtonText, OnClickListener positiveButtonListener) {

        return getAlertDialog(currentActivity, 0, titleString, items, itemsListener, true, positiveButtonText, positiveButtonListener);
    }

    /**
     * An iconId of 0 means no icon, and both public overloads pass 0.
     */
    private static AlertDialog getAlertDialog(Activity currentActivity, int iconId, String titleString,
                                              CharSequence[] items, OnClickListener itemsListener,
                                              boolean isUsePositiveButton, String buttonText, OnClickListener positiveButtonListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        // A click on an item calls itemsListener with the index of the chosen item.
        builder.setTitle(titleString).setItems(items, itemsListener);
        if (isUsePositiveButton) {
            builder.setPositiveButton(buttonText, positiveButtonListener);
        }
        return builder.create();
    }
}
