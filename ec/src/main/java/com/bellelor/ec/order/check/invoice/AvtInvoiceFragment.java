/*
 * Lets the user enter or edit six VAT invoice fields and returns them to the caller as JSON.
 * onCreate parses the invoice JSON from the arguments into an InvoiceBean, or creates an empty
 * bean if none is given, and initView pre-fills each non-empty field. The fragment listens to all
 * six edit texts; each text change checks whether all of them are non-empty, stores that in
 * submitEnabled and recolours the OK button. clickOk acts only when submitEnabled is true: it
 * checks the tax number, writes the fields and invoice type 1 into the same bean, and sets the
 * JSON as the activity result before exiting.
 */
package com.bellelor.ec.order.check.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;
import com.bellelor.ec.order.check.bean.InvoiceBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单确认，添加增值发票Fragment
 */

public class AvtInvoiceFragment extends BelleLorFragment implements TextWatcher {

    /**
     * Is never null after onCreate. clickOk writes into this same object, so any fields of the
     * passed-in invoice that this form does not show still appear in the returned JSON.
     */
    private InvoiceBean invoiceBean;
    //ok按钮是否能点击
    private boolean submitEnabled = false;

    @BindView(R.id.tv_ok)
    AppCompatTextView mTvOk;

    @BindView(R.id.et_vat_invoice_name)
    AppCompatEditText mEtVatInvoiceName;

    @BindView(R.id.et_vat_invoice_number)
    AppCompatEditText mEtVatInvoiceNumber;

    @BindView(R.id.et_vat_invoice_address)
    AppCompatEditText mEtVatInvoiceAddress;

    @BindView(R.id.et_vat_invoice_phone)
    AppCompatEditText mEtVatInvoicePhone;

    @BindView(R.id.et_vat_invoice_bank)
    AppCompatEditText mEtVatInvoiceBank;

    @BindView(R.id.et_vat_invoice_send_address)
    AppCompatEditText mEtVatInvoiceSendAddress;

    //结果数据的key
    public static final String RESULT_DATA_KEY = "RESULT_DATA";

    public AvtInvoiceFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments or no invoice string, invoiceBean can still be null here; the fallback
        // below gives initView and clickOk a bean to work on.
        if (args != null) {
            String invoiceStr = args.getString(InvoiceDialogFragment.ARGUMENT_INVOICE_KEY);
            invoiceBean = JSON.parseObject(invoiceStr, InvoiceBean.class);
        }
        if (invoiceBean == null) {
            invoiceBean = new InvoiceBean();
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_add_vat_invoice;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Starts in the disabled colour because submitEnabled starts false; onTextChanged switches
        // it once all fields are filled.
        mTvOk.setBackgroundColor(ContextCompat.getColor(
                getContext(), R.color.bg_7f8C97));

        // One listener covers all six fields, so onTextChanged re-reads every field instead of the
        // one that changed. It is registered before the pre-fill below, so each setText there
        // triggers onTextChanged, and a fully filled invoice enables the button at once.
        mEtVatInvoiceName.addTextChangedListener(this);
        mEtVatInvoiceNumber.addTextChangedListener(this);
        mEtVatInvoiceAddress.addTextChangedListener(this);
        mEtVatInvoicePhone.addTextChangedListener(this);
        mEtVatInvoiceBank.addTextChangedListener(this);
        mEtVatInvoiceSendAddress.addTextChangedListener(this);

        // Only non-empty values are copied in; blank fields are left as they are.
        if (invoiceBean != null) {
            String name = invoiceBean.getmCompanyName();
            String address = invoiceBean.getmCompanyAddress();
            String phone = invoiceBean.getmCompanyPhone();
            String number = invoiceBean.getmTaxNumber();
            String bank = invoiceBean.getmAccount();
            String sendAddress = invoiceBean.getmSendAddress();
            if (!StringUtils.isEmpty(name)) {
                mEtVatInvoiceName.setText(name);
            }
            if (!StringUtils.isEmpty(address)) {
                mEtVatInvoiceAddress.setText(address);
            }
            if (!StringUtils.isEmpty(phone)) {
                mEtVatInvoicePhone.setText(phone);
            }
            if (!StringUtils.isEmpty(number)) {
                mEtVatInvoiceNumber.setText(number);
            }
            if (!StringUtils.isEmpty(bank)) {
                mEtVatInvoiceBank.setText(bank);
            }
            if (!StringUtils.isEmpty(sendAddress)) {
                mEtVatInvoiceSendAddress.setText(sendAddress);
            }
        }
    }

    @OnClick(R.id.tv_ok)
    void clickOk() {
        // Taps while any field is empty do nothing and show no toast.
        if (submitEnabled) {
            String name = mEtVatInvoiceName.getText().toString();
            String number = mEtVatInvoiceNumber.getText().toString();
            String address = mEtVatInvoiceAddress.getText().toString();
            String phone = mEtVatInvoicePhone.getText().toString();
            String bank = mEtVatInvoiceBank.getText().toString();
            String sendAddress = mEtVatInvoiceSendAddress.getText().toString();
            // The tax number is the only field whose format is checked; the others only need to be
            // non-empty, which submitEnabled already ensures. On failure the form stays open with
            // its input.
            if (!isValidTaxNumber(number)) {
                ToastUtils.showShort("税务号为15、18或20位");
                return;
            }
            // Type 1 marks a VAT invoice, the value InvoiceDialogFragment tests for its VAT
            // branch.
            invoiceBean.setmInvoiceType(1);
            invoiceBean.setmCompanyName(name);
            invoiceBean.setmCompanyAddress(address);
            invoiceBean.setmCompanyPhone(phone);
            invoiceBean.setmTaxNumber(number);
            invoiceBean.setmAccount(bank);
            invoiceBean.setmSendAddress(sendAddress);
            // InvoiceDialogFragment.onActivityResult reads this JSON back under RESULT_DATA_KEY.
            String result = JSON.toJSONString(invoiceBean);
            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA_KEY, result);
            // The result is set on the host activity before it exits, so the starting fragment
            // receives RESULT_OK together with the data.
            activity.setResult(Activity.RESULT_OK, intent);
            getProxyActivity().exit();
        }
    }

    @OnClick(R.id.iv_title_back)
    void clickBack() {
        // Back exits without setting a result, so the caller's RESULT_OK check fails and it keeps
        // its previous state.
        getProxyActivity().exit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke re-reads all fields. For example, five filled fields with an empty phone
        // keep submitEnabled false and the colour bg_7f8C97.
        String name = mEtVatInvoiceName.getText().toString();
        String number = mEtVatInvoiceNumber.getText().toString();
        String address = mEtVatInvoiceAddress.getText().toString();
        String phone = mEtVatInvoicePhone.getText().toString();
        String bank = mEtVatInvoiceBank.getText().toString();
        String sendAddress = mEtVatInvoiceSendAddress.getText().toString();
        // Whitespace counts as content, so a field holding only spaces still counts as filled.
        if (name.isEmpty() || number.isEmpty() || address.isEmpty() ||
                phone.isEmpty() || bank.isEmpty() || sendAddress.isEmpty()) {
            submitEnabled = false;
            mTvOk.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.bg_7f8C97));
        } else {
            submitEnabled = true;
            mTvOk.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.bg_2A4882));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 税务号必须为15、18或20位
     */
    private boolean isValidTaxNumber(String taxNumber) {
        // The whole string must be exactly 15, 18 or 20 ASCII letters or digits. A 15-character
        // value such as "ABC123456789012" passes; a 16-character value, or one containing a
        // hyphen, fails.
        String regex = "^([a-zA-Z0-9]{15,15}|[a-zA-Z0-9]{18,18}|[a-zA-Z0-9]{20,20})$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(taxNumber);
        return matcher.matches();
    }

}
