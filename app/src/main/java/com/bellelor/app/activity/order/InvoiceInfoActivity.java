/*
 * Shows, read-only, the invoice of an order passed in the intent as an OrderDetailsInfo under the
 * "invoice info bundle" key. Type 1 fills the company name, address, phone, tax number, account
 * and delivery fields, sets a fixed type label and hides the type0 layout. Any other type fills
 * phone, zip and address and hides the type1 layout. With no order or no invoice, nothing is
 * filled or hidden.
 */
package com.bellelor.app.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.widgets.NeweggTextView;
import com.bellelor.lib.entity.checkout.InvoiceInfo;
import com.bellelor.lib.entity.myaccount.OrderDetailsInfo;

public class InvoiceInfoActivity extends BaseActivity {

    private OrderDetailsInfo mOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_invoice);

        if (getIntent() != null) {
            // The key must match the one used by the screen that launches this activity.
            mOrderDetail = (OrderDetailsInfo) getIntent().getSerializableExtra("invoice info bundle");
            if (mOrderDetail != null && mOrderDetail.getInvoiceInfo() != null) {
                InvoiceInfo invoiceInfo = mOrderDetail.getInvoiceInfo();
                if (invoiceInfo.getInvoiceType() == InvoiceInfo.INVOICE_TYPE_ADDED) {

                    NeweggTextView txtInvoiceType = (NeweggTextView) findViewById(R.id.order_invoice_invoice_type);
                    NeweggTextView txtCompanyName = (NeweggTextView) findViewById(R.id.order_invoice_company_name);

                    NeweggTextView txtCompanyAddress = (NeweggTextView) findViewById(R.id.order_invoice_company_addr);
                    NeweggTextView txtCompanyPhone = (NeweggTextView) findViewById(R.id.order_invoice_company_phone);
                    NeweggTextView txtTaxNumber = (NeweggTextView) findViewById(R.id.order_invoice_company_taxnumber);
                    NeweggTextView txtAccount = (NeweggTextView) findViewById(R.id.order_invoice_company_account);
                    NeweggTextView txtSendAddress = (NeweggTextView) findViewById(R.id.order_invoice_send_address);
                    // Every value is set through NeweggTextView.setHtml, in the same way as the
                    // type label and the plain-invoice fields.
                    txtCompanyName.setHtml(invoiceInfo.getCompanyName());
                    txtCompanyAddress.setHtml(invoiceInfo.getCompanyAddress());
                    txtCompanyPhone.setHtml(invoiceInfo.getCompanyPhone());
                    txtTaxNumber.setHtml(invoiceInfo.getTaxNumber());
                    txtAccount.setHtml(invoiceInfo.getAccount());
                    txtSendAddress.setHtml(invoiceInfo.getSendAddress());
                    if (invoiceInfo.getInvoiceType() == InvoiceInfo.INVOICE_TYPE_ADDED) {
                        txtInvoiceType.setHtml("增值税发票");
                    }
                    ((LinearLayout) findViewById(R.id.order_invoice_type0)).setVisibility(View.GONE);
                }
                else {

                    NeweggTextView txtInvoicePhone = (NeweggTextView) findViewById(R.id.order_invoice_phone);
                    NeweggTextView txtZip = (NeweggTextView) findViewById(R.id.order_invoice_zip);
                    NeweggTextView txtAddress = (NeweggTextView) findViewById(R.id.order_invoice_sendaddress);

                    // The plain layout takes its values from the entity's fields: phone from
                    // company phone, zip from tax number, address from company address.
                    txtInvoicePhone.setHtml(invoiceInfo.getCompanyPhone());
                    txtZip.setHtml(invoiceInfo.getTaxNumber());
                    txtAddress.setHtml(invoiceInfo.getCompanyAddress());

                    ((LinearLayout) findViewById(R.id.order_invoice_type1)).setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu gets no items.
        return true;
    }
}
