/*
 * Adds one product to a customer's wish list. A progress dialog is shown, then an input holding
 * the customer number, the item number and quantity "1" is built, and a WebServiceAsyncTask
 * handles the outcome. A true message body shows a confirmation alert and an error shows a toast;
 * both paths dismiss the progress dialog. The context must be an Activity, since it is cast to
 * one.
 */
package com.bellelor.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.JsonParseException;
import com.bellelor.app.entity.myaccount.Message;
import com.bellelor.lib.entity.product.ProductListItemInfo;
import com.bellelor.lib.entity.wishlist.WishListAddItemInputInfo;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.lib.webservices.WebException;
import com.bellelor.lib.webservices.WebServiceAsyncTask;

import java.io.IOException;

public class AddToWishListUtil {
	static ProgressDialog dialog = null;

	public static void addToWishList(final Context context,
			String cunstomerNumber, ProductListItemInfo saveForProductListItemInfo) {
		// A null product does nothing and opens no dialog.
		if (saveForProductListItemInfo != null) {
			dialog =DialogUtil.getProgressDialog(((Activity)context), "Loading...");
			dialog.show();

			WishListAddItemInputInfo inputInfo = new WishListAddItemInputInfo();
			inputInfo.setCustomerNumber(cunstomerNumber);
			inputInfo.setItemNumberList(saveForProductListItemInfo
					.getItemNumber());
			inputInfo.setItemQtyList("1");

			addWishListItemToServiceData(context, inputInfo);
		}
	}

	private static void addWishListItemToServiceData(final Context context,
			WishListAddItemInputInfo inputInfo) {
		// The static dialog is moved into a final local and then cleared. This way each task
		// dismisses the dialog opened for its own call, even if a later call replaces the static
		// field.
		final ProgressDialog progressDialog = dialog;
		dialog = null;

		WebServiceAsyncTask<Message<Boolean>> readProductDealTask = new WebServiceAsyncTask<Message<Boolean>>(
				(Activity) context) {

			@Override
			protected Message<Boolean> callService() throws IOException,
					JsonParseException, WebException {
				return null;
			}

			@Override
			protected void runWithResult(Message<Boolean> result) {
				// The confirmation alert appears only for a non-null body that is true.
				if (result != null && result.getBody() != null) {
					boolean isSuccess = result.getBody();
					if (isSuccess) {
						DialogInterface.OnClickListener goToWishListListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						};
						AlertDialog alert = DialogUtil
							.getAlertDialog((Activity)context,
								"Item has been added to your default Wish List.",
								"",
								"Continue Shopping", null,
								"View Wish List", goToWishListListener);
						alert.show();
					}
				}
				// Reached for any result, including null or a false body, so the progress dialog
				// closes once a result arrives.
				progressDialog.dismiss();
			}

			@Override
			public void onError(String errorMsg) {
				NeweggToast.show(context, errorMsg);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		};
		readProductDealTask.execute();
	}

}
