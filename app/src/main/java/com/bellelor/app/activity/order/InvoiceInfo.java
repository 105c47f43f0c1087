/*
 * Shows the invoice details of an order passed in the launching intent as a serialized
 * OrderDetailsInfo under the key invoice info bundle. The layout holds two sections. Invoice type
 * 1 fills the company fields and hides the type0 section. Any other type fills the phone, zip and
 * address fields and hides the type1 section. If the extra or its invoice data is missing, the
 * screen keeps the layout's default contents.
 */
package com.bellelor.app.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.widgets.NeweggTextView;
import com.bellelor.lib.entity.myaccount.OrderDetailsInfo;

public class InvoiceInfo extends BaseActivity {
	private OrderDetailsInfo orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_invoice);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (getIntent() != null) {
			orderDetail = (OrderDetailsInfo) getIntent().getSerializableExtra(
					"invoice info bundle");
			// Returning early leaves both sections exactly as the layout defines them, with no
			// data filled in.
			if (orderDetail == null || orderDetail.getInvoiceInfo() == null) {
				return;
			}
			// Fully qualified because the entity shares its simple name with this activity class.
			com.bellelor.lib.entity.checkout.InvoiceInfo invoiceInfo = orderDetail
					.getInvoiceInfo();
			NeweggTextView txtInvoiceType;
			// Only value 1 takes the company branch; every other value, including 0, falls to the
			// else branch.
			if (invoiceInfo.getInvoiceType() == com.bellelor.lib.entity.checkout.InvoiceInfo.INVOICE_TYPE_ADDED) {
				txtInvoiceType = (NeweggTextView) findViewById(R.id.order_invoice_invoice_type);
				NeweggTextView txtCompanyName = (NeweggTextView) findViewById(R.id.order_invoice_company_name);
				NeweggTextView txtCompanyAddress = (NeweggTextView) findViewById(R.id.order_invoice_company_addr);
				NeweggTextView txtCompanyPhone = (NeweggTextView) findViewById(R.id.order_invoice_company_phone);
				NeweggTextView txtTaxNumber = (NeweggTextView) findViewById(R.id.order_invoice_company_taxnumber);
				NeweggTextView txtAccount = (NeweggTextView) findViewById(R.id.order_invoice_company_account);
				NeweggTextView txtSendAddress = (NeweggTextView) findViewById(R.id.order_invoice_send_address);

				txtCompanyName.setHtml(invoiceInfo.getCompanyName());
				txtCompanyAddress.setHtml(invoiceInfo.getCompanyAddress());
				txtCompanyPhone.setHtml(invoiceInfo.getCompanyPhone());
				txtTaxNumber.setHtml(invoiceInfo.getTaxNumber());
				txtAccount.setHtml(invoiceInfo.getAccount());
				txtSendAddress.setHtml(invoiceInfo.getSendAddress());

				if (invoiceInfo.getInvoiceType() == com.bellelor.lib.entity.checkout.InvoiceInfo.INVOICE_TYPE_ADDED) {
					// The type label is set only in this branch; in the other branch it keeps its
					// layout value.
					txtInvoiceType.setHtml("增值税发票");
				}

				LinearLayout invoiceType0 = (LinearLayout) findViewById(R.id.order_invoice_type0);
				// Hiding the type0 section leaves only the company section visible.
				invoiceType0.setVisibility(View.GONE);
			} else {
				NeweggTextView txtInvoicePhone = (NeweggTextView) findViewById(R.id.order_invoice_phone);
				NeweggTextView txtZip = (NeweggTextView) findViewById(R.id.order_invoice_zip);
				NeweggTextView txtAddress = (NeweggTextView) findViewById(R.id.order_invoice_sendaddress);

				// This branch fills phone, zip and address from the company phone, tax number and
				// company address getters.
				txtInvoicePhone.setHtml(invoiceInfo.getCompanyPhone());
				txtZip.setHtml(invoiceInfo.getTaxNumber());
				txtAddress.setHtml(invoiceInfo.getCompanyAddress());
				
				LinearLayout invoiceType1 = (LinearLayout) findViewById(R.id.order_invoice_type1);
				// Hiding the type1 section leaves only the phone, zip and address section visible.
				invoiceType1.setVisibility(View.GONE);
			}

			
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Up closes the screen; false is returned for every item.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}

		return false;
	}
}
