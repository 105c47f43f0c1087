/*
 * Edits an order's invoice, either a plain invoice with only a title or a value-added one with
 * company, address, tax, phone, bank and delivery fields. onCreate reads an InvoiceInfo from the
 * intent, finds the views and fills them. The radio group switches between the two field
 * containers, unless the entity does not allow value-added invoices; then only the plain container
 * is shown. The edit menu item checks whichever container is visible and writes its fields into
 * the same InvoiceInfo with type 0 or 1. It then returns that entity to the caller under
 * PARAMS_INVOICE_INFO with RESULT_OK.
 */
package com.bellelor.app.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.lib.entity.checkout.InvoiceInfo;
import com.bellelor.lib.util.StringUtil;

public class InvoiceEditActivity extends BaseActivity {

    /**
     * Extra key used both for the incoming entity and for the edited one returned in the result
     * intent.
     */
    public static final String PARAMS_INVOICE_INFO = "PARAMS_INVOICE_INFO";
    private RadioGroup invoiceRadioGroup;
    private View invoiceNomralContainer;
    private View invoiceAddedContainer;

    // invoice_normal_container
    private EditText invoiceTitle;
    // invoice_added_container
    private EditText invoiceCompanyName;
    private EditText invoiceCompanyAdd;
    private EditText invoiceTaxNum;
    private EditText invoiceCompanyPhone;
    private EditText invoiceBankAccount;
    private EditText invoiceDeliveryAdd;

    /**
     * Entity received from the intent; edits are written into this same object before it is
     * returned.
     */
    private InvoiceInfo invoiceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_edit);

        if (getIntent() != null) {
            invoiceInfo = (InvoiceInfo) getIntent().getSerializableExtra(PARAMS_INVOICE_INFO);
        }
        findView();
        // findView must run first, because bindUI uses the view fields it sets.
        bindUI(invoiceInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.edit_invoice_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

        case android.R.id.home:
            finish();
            break;

        case R.id.menu_item_edit_invoice:
            // The visible container decides the type: plain when the normal fields show,
            // value-added otherwise.
            if (invoiceNomralContainer.getVisibility() == View.VISIBLE) {
                if (setErrorIfNeed(invoiceTitle, R.string.my_orders_invoice_title_empty)) {
                    invoiceInfo.setName(invoiceTitle.getText().toString());
                    invoiceInfo.setInvoiceType(InvoiceInfo.INVOICE_TYPE_NORMAL);
                    setResultAndFinish(invoiceInfo);
                }
            } else {
                // The && chain short-circuits, so the checks stop at the first invalid field, top
                // to bottom, and only that field gets an error and focus.
                if (setErrorIfNeed(invoiceCompanyName, R.string.my_orders_invoice_company_name_empty)
                        && setErrorIfNeed(invoiceCompanyAdd, R.string.my_orders_invoice_company_add_empty)
                        && setTaxLengthError(invoiceTaxNum)
                        && setErrorIfNeed(invoiceCompanyPhone, R.string.my_orders_invoice_company_phone_empty)
                        && setErrorIfNeed(invoiceBankAccount, R.string.my_orders_invoice_bank_account_empty)
                        && setErrorIfNeed(invoiceDeliveryAdd, R.string.my_orders_invoice_delivery_add_empty)) {
                    // Type 1 marks a value-added invoice and the plain branch uses 0; bindUI reads
                    // the same codes.
                    invoiceInfo.setInvoiceType(InvoiceInfo.INVOICE_TYPE_ADDED);
                    invoiceInfo.setCompanyName(invoiceCompanyName.getText().toString());
                    invoiceInfo.setCompanyAddress(invoiceCompanyAdd.getText().toString());
                    invoiceInfo.setTaxNumber(invoiceTaxNum.getText().toString());
                    invoiceInfo.setCompanyPhone(invoiceCompanyPhone.getText().toString());
                    invoiceInfo.setAccount(invoiceBankAccount.getText().toString());
                    invoiceInfo.setSendAddress(invoiceDeliveryAdd.getText().toString());
                    setResultAndFinish(invoiceInfo);
                }
            }
            break;
        default:
            break;
        }

        // Returns false for every item, including after finish() has been called.
        return false;
    }

    /**
     * The edited entity travels back under the same key, so the caller reads it with
     * PARAMS_INVOICE_INFO.
     */
    private void setResultAndFinish(InvoiceInfo invoiceInfo) {
        Intent intent = new Intent();
        intent.putExtra(PARAMS_INVOICE_INFO, invoiceInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private boolean setTaxLengthError(EditText view) {
        boolean valid = true;
        // Only lengths of 15 or 20 pass; for example, 18 characters or an empty field (length 0)
        // fail here with the length message. The emptiness check below therefore runs only on 15-
        // or 20-character text.
        if (view.getText().length() != 15 && view.getText().length() != 20) {
            view.setError(getString(R.string.my_orders_invoice_tax_length));
            view.requestFocusFromTouch();
            valid = false;
        } else {
            valid = setErrorIfNeed(view, R.string.my_orders_invoice_tax_empty);
        }
        return valid;
    }

    /**
     * Returns true when the field has text. Otherwise it sets the given error string on the field,
     * moves focus there and returns false.
     */
    private boolean setErrorIfNeed(EditText view, int resErrorId) {
        boolean valid = true;

        if (view.getText() == null || StringUtil.isEmpty(view.getText().toString())) {
            view.setError(getString(resErrorId));
            view.requestFocusFromTouch();
            valid = false;
        }

        return valid;
    }

    private void bindUI(InvoiceInfo invoiceInfo) {
        // Reads the field rather than the parameter; onCreate passes the same entity, so both
        // refer to one object.
        if (!this.invoiceInfo.getIsShowValueAddedInvoiceInfo()) {
            invoiceRadioGroup.setVisibility(View.GONE);
            invoiceNomralContainer.setVisibility(View.VISIBLE);
            invoiceAddedContainer.setVisibility(View.GONE);
        } else {
            // The listener is set before check() below, so checking the saved type also shows the
            // matching container.
            invoiceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                    case R.id.invoice_normal_btn:
                        invoiceNomralContainer.setVisibility(View.VISIBLE);
                        invoiceAddedContainer.setVisibility(View.GONE);
                        break;
                    case R.id.invoice_added_btn:
                        invoiceNomralContainer.setVisibility(View.GONE);
                        invoiceAddedContainer.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                    }

                }
            });
        }

        if (invoiceInfo != null) {
            // Any type other than 0 selects the value-added button.
            invoiceRadioGroup.check(invoiceInfo.getInvoiceType() == InvoiceInfo.INVOICE_TYPE_NORMAL ? R.id.invoice_normal_btn : R.id.invoice_added_btn);
            // Only the fields for the saved type are filled; the other container starts empty.
            if (invoiceInfo.getInvoiceType() == InvoiceInfo.INVOICE_TYPE_NORMAL) {

                invoiceTitle.setText(invoiceInfo.getName());
            } else {
                invoiceCompanyName.setText(invoiceInfo.getCompanyName());
                invoiceCompanyAdd.setText(invoiceInfo.getCompanyAddress());
                invoiceCompanyPhone.setText(invoiceInfo.getCompanyPhone());
                invoiceTaxNum.setText(invoiceInfo.getTaxNumber());
                invoiceBankAccount.setText(invoiceInfo.getAccount());
                invoiceDeliveryAdd.setText(invoiceInfo.getSendAddress());
            }
        }
    }

    /**
     * Looks up every view that bindUI fills and onOptionsItemSelected reads and checks.
     */
    private void findView() {
        invoiceRadioGroup = (RadioGroup) findViewById(R.id.invoice_radio_group);
        invoiceNomralContainer = findViewById(R.id.invoice_normal_container);
        invoiceAddedContainer = findViewById(R.id.invoice_added_container);
        invoiceTitle = (EditText) findViewById(R.id.invoice_title_value);
        invoiceCompanyName = (EditText) findViewById(R.id.invoice_company_name_edit_text);
        invoiceCompanyAdd = (EditText) findViewById(R.id.invoice_company_add_edit_text);
        invoiceCompanyPhone = (EditText) findViewById(R.id.invoice_company_phone_edit_text);
        invoiceTaxNum = (EditText) findViewById(R.id.invoice_tax_num_edit_text);
        invoiceBankAccount = (EditText) findViewById(R.id.invoice_bank_account_edit_text);
        invoiceDeliveryAdd = (EditText) findViewById(R.id.invoice_delivery_add_edit_text);
    }
}
