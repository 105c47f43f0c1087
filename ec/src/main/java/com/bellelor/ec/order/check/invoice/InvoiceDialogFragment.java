/*
 * A bottom-anchored dialog in which the user picks an ordinary invoice (type 0, with a personal
 * title 0 or a company title 1) or a VAT invoice (type 1), edits the title and email, and
 * confirms. onCreate parses the invoice JSON argument into invoice, which the click handlers then
 * change as the selection changes; initViews mirrors its type fields onto the tabs and panels.
 * clickAddInvoice launches AvtInvoiceActivity with the current invoice, and onActivityResult keeps
 * the returned VAT data in addedVatInvoice. On OK, setWindowAttributes copies the form into
 * invoice and validates it; an invoice that passes is sent as JSON to the listener from
 * setOnDismissListener, and the dialog then closes.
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
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bellelor.ec.R;
import com.bellelor.ec.order.check.bean.InvoiceBean;
import com.bellelor.ec.ui.dialog.BaseCustomDialogFragment;
import com.bellelor.ec.ui.dialog.ResultListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发票对话框
 */

public class InvoiceDialogFragment extends BaseCustomDialogFragment {

    /**
     * The working copy of the selection. It is null when no invoice string was passed, and
     * initViews then leaves the views as laid out.
     */
    private InvoiceBean invoice;
    /**
     * Set only from a RESULT_OK reply of AvtInvoiceActivity; when present, setWindowAttributes
     * takes the VAT fields from it rather than from invoice.
     */
    private InvoiceBean addedVatInvoice;

    @BindView(R.id.normal_invoice)
    View mNormalInvoice;

    @BindView(R.id.vat_invoice)
    View mVatInvoice;

    @BindView(R.id.ll_vat_invoice)
    LinearLayoutCompat mLlVatInvoice;

    @BindView(R.id.tv_company_name)
    AppCompatTextView mTvCompanyName;

    @BindView(R.id.tv_plan_invoice)
    AppCompatTextView mTvPlanInvoice;

    @BindView(R.id.tv_avt_invoice)
    AppCompatTextView mTvAvtInvoice;

    @BindView(R.id.tv_personal)
    AppCompatTextView mTvPersonal;

    @BindView(R.id.tv_company)
    AppCompatTextView mTvCompany;

    @BindView(R.id.et_title_personal)
    AppCompatEditText mEtTitlePersonal;

    @BindView(R.id.ll_title_company)
    LinearLayoutCompat mLlTitleCompany;

    @BindView(R.id.et_title_unit)
    AppCompatEditText mEtTitleUnit;

    @BindView(R.id.et_title_unit_number)
    AppCompatEditText mEtTitleUnitNumber;

    @BindView(R.id.et_invoice_email)
    AppCompatEditText mEtInvoiceEmail;

    @BindView(R.id.tv_ok)
    AppCompatTextView mTvOk;

    @BindView(R.id.tv_invoice_note)
    AppCompatTextView mTvInvoiceNote;

    //发票参数的key
    public static final String ARGUMENT_INVOICE_KEY = "ARGUMENT_INVOICE";

    /**
     * Request code that onActivityResult matches to recognise the reply from AvtInvoiceActivity.
     */
    public static final int REQUEST_CODE_ADD_INVOICE = 100;

    //确认发票后回传结果
    private ResultListener dismissListener;

    public InvoiceDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String invoiceStr = args.getString(ARGUMENT_INVOICE_KEY);
            invoice = JSON.parseObject(invoiceStr, InvoiceBean.class);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public Object getLayout() {
        return R.layout.dialog_fragment_invoice;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Without a parsed invoice, no tab is pre-selected and the OK colour is not set.
        if (invoice == null) {
            return;
        }
        // OK starts in the enabled colour; clickVatInvoice and onActivityResult may recolour it
        // later.
        mTvOk.setBackgroundColor(ContextCompat.getColor(
                getContext(), R.color.bg_2A4882));

        // Any type other than 0 is shown on the VAT tab, but the VAT content below is filled in
        // only when the type is exactly 1.
        int invoiceType = invoice.getmInvoiceType();
        if (invoiceType == 0) { //普通发票
            int type = invoice.getmNinvoiceType();
            mNormalInvoice.setVisibility(View.VISIBLE);
            mVatInvoice.setVisibility(View.GONE);
            mTvPlanInvoice.setTextColor(ContextCompat.getColor(getContext(), R.color.font_2A4882));
            mTvPlanInvoice.setBackgroundResource(R.drawable.shape_tv_invoice_type_click);
            mTvAvtInvoice.setTextColor(ContextCompat.getColor(getContext(), R.color.font_5B6873));
            mTvAvtInvoice.setBackgroundResource(R.drawable.shape_tv_invoice_type);
            // Only the chosen title tab is highlighted here. A personal title hides both the
            // personal title field and the company block; a company title shows the company block.
            // Any other value leaves the title views untouched.
            if (type == 0) {  //个人发票
                mEtTitlePersonal.setVisibility(View.GONE);
                mLlTitleCompany.setVisibility(View.GONE);
                mTvPersonal.setTextColor(ContextCompat.getColor(getContext(), R.color.font_2A4882));
                mTvPersonal.setBackgroundResource(R.drawable.shape_tv_invoice_type_click);
            } else if (type == 1) { //单位开票
                mEtTitlePersonal.setVisibility(View.GONE);
                mLlTitleCompany.setVisibility(View.VISIBLE);
                mTvCompany.setTextColor(ContextCompat.getColor(getContext(), R.color.font_2A4882));
                mTvCompany.setBackgroundResource(R.drawable.shape_tv_invoice_type_click);
            }
        } else {  //增值发票
            mNormalInvoice.setVisibility(View.GONE);
            mVatInvoice.setVisibility(View.VISIBLE);
            mTvPlanInvoice.setTextColor(ContextCompat.getColor(getContext(), R.color.font_5B6873));
            mTvPlanInvoice.setBackgroundResource(R.drawable.shape_tv_invoice_type);
            mTvAvtInvoice.setTextColor(ContextCompat.getColor(getContext(), R.color.font_2A4882));
            mTvAvtInvoice.setBackgroundResource(R.drawable.shape_tv_invoice_type_click);
        }

        //设置普通发票的内容
        if (invoiceType == 0) {
            mLlVatInvoice.setVisibility(View.GONE);
            int type = invoice.getmNinvoiceType();
            String name = invoice.getmName();
            // The personal title is fixed text; setWindowAttributes later reads it back as the
            // name of a personal invoice.
            mEtTitlePersonal.setText("个人");
            // The name and tax number are pre-filled only for a company title, so a personal
            // invoice's name never lands in the company fields.
            if (type == 1) { //单位发票
                if (!StringUtils.isEmpty(name)) {
                    mEtTitleUnit.setText(name);
                }
                String companyTaxNum = invoice.getmCompanyTaxNum();
                if (!StringUtils.isEmpty(companyTaxNum)) {
                    mEtTitleUnitNumber.setText(companyTaxNum);
                }
            }
        } else if (invoiceType == 1) {  //设置增值发票的内容
            // The company row shows only when a VAT company name already exists; otherwise it
            // stays hidden until onActivityResult supplies one.
            String companyName = invoice.getmCompanyName();
            if (StringUtils.isEmpty(companyName)) {
                mLlVatInvoice.setVisibility(View.GONE);
            } else {
                mLlVatInvoice.setVisibility(View.VISIBLE);
                mTvCompanyName.setText(companyName);
            }
        }
        // Both invoice types share the email field, which is pre-filled whenever a value is
        // present.
        String email = invoice.getEmail();
        if (!StringUtils.isEmpty(email)) {
            mEtInvoiceEmail.setText(email);
        }
    }

    @Override
    public int[] getHeightRatio() {
        return new int[]{556, 667};
    }

    /**
     * The listener receives the confirmed invoice as JSON. Without a listener, OK neither reports
     * nor closes the dialog.
     */
    public void setOnDismissListener(ResultListener listener) {
        dismissListener = listener;
    }

    @OnClick(R.id.tv_plan_invoice)
    void clickPlanInvoice() {
        mTvOk.setBackgroundColor(ContextCompat.getColor(
                getContext(), R.color.bg_2A4882));
        // Switching tabs rewrites the type and the electronic flag on invoice at once, so the
        // choice goes along if the user then taps add. Ordinary invoices are marked "1" and VAT
        // invoices "0".
        invoice.setmInvoiceType(0);
        invoice.setIsElectronicInvoice("1");
        mNormalInvoice.setVisibility(View.VISIBLE);
        mVatInvoice.setVisibility(View.GONE);
        mTvPlanInvoice.setTextColor(ContextCompat.getColor(getContext(), R.color.font_2A4882));
        mTvPlanInvoice.setBackgroundResource(R.drawable.shape_tv_invoice_type_click);
        mTvAvtInvoice.setTextColor(ContextCompat.getColor(getContext(), R.color.font_5B6873));
        mTvAvtInvoice.setBackgroundResource(R.drawable.shape_tv_invoice_type);
    }

    @OnClick(R.id.tv_avt_invoice)
    void clickVatInvoice() {
        // The OK colour follows whether a VAT company is already shown. An empty name gives
        // bg_7f8C97, which matches setWindowAttributes refusing an empty company name.
        String companyName = mTvCompanyName.getText().toString();
        if (StringUtils.isEmpty(companyName)) {
            mTvOk.setBackgroundColor(ContextCompat.getColor(
                    getContext(), R.color.bg_7f8C97));
        } else {
            mTvOk.setBackgroundColor(ContextCompat.getColor(
                    getContext(), R.color.bg_2A4882));
        }
        invoice.setmInvoiceType(1);
        invoice.setIsElectronicInvoice("0");
        mNormalInvoice.setVisibility(View.GONE);
        mVatInvoice.setVisibility(View.VISIBLE);
        mTvPlanInvoice.setTextColor(ContextCompat.getColor(getContext(), R.color.font_5B6873));
        mTvPlanInvoice.setBackgroundResource(R.drawable.shape_tv_invoice_type);
        mTvAvtInvoice.setTextColor(ContextCompat.getColor(getContext(), R.color.font_2A4882));
        mTvAvtInvoice.setBackgroundResource(R.drawable.shape_tv_invoice_type_click);
    }

    @OnClick(R.id.tv_personal)
    void clickPersonal() {
        // Only the sub-type and its styling change; any typed company name and number stay in
        // their fields.
        invoice.setmNinvoiceType(0);
        mTvPersonal.setTextColor(ContextCompat.getColor(getContext(), R.color.font_2A4882));
        mTvPersonal.setBackgroundResource(R.drawable.shape_tv_invoice_type_click);
        mTvCompany.setTextColor(ContextCompat.getColor(getContext(), R.color.font_5B6873));
        mTvCompany.setBackgroundResource(R.drawable.shape_tv_invoice_type);
        mEtTitlePersonal.setVisibility(View.GONE);
        mLlTitleCompany.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_company)
    void clickCompany() {
        invoice.setmNinvoiceType(1);
        mTvPersonal.setTextColor(ContextCompat.getColor(getContext(), R.color.font_5B6873));
        mTvPersonal.setBackgroundResource(R.drawable.shape_tv_invoice_type);
        mTvCompany.setTextColor(ContextCompat.getColor(getContext(), R.color.font_2A4882));
        mTvCompany.setBackgroundResource(R.drawable.shape_tv_invoice_type_click);
        // The personal title field stays hidden for both sub-types; only the company block is
        // toggled.
        mEtTitlePersonal.setVisibility(View.GONE);
        mLlTitleCompany.setVisibility(View.VISIBLE);
    }

    @OnClick(2131493340)
    void clickAddInvoice() {
        // The current invoice, including any VAT data it already holds, is sent so that the form
        // opens pre-filled.
        String json = JSON.toJSONString(invoice);
        Intent intent = new Intent(getContext(), AvtInvoiceActivity.class);
        intent.putExtra(ARGUMENT_INVOICE_KEY, json);
        // Started from this fragment, so the reply arrives in this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_ADD_INVOICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK replies are ignored, leaving addedVatInvoice unchanged.
        if (requestCode == REQUEST_CODE_ADD_INVOICE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra(AvtInvoiceFragment.RESULT_DATA_KEY);
                // A later successful add replaces the previous addedVatInvoice; invoice itself is
                // updated only when OK is pressed.
                addedVatInvoice = JSON.parseObject(result, InvoiceBean.class);
                if (addedVatInvoice != null) {
                    mLlVatInvoice.setVisibility(View.VISIBLE);
                    mTvCompanyName.setText(addedVatInvoice.getmCompanyName());
                    // Switched to the enabled colour because a company name now exists.
                    mTvOk.setBackgroundColor(ContextCompat.getColor(
                            getContext(), R.color.bg_2A4882));
                }
            }
        }
    }

    @OnClick(R.id.tv_ok)
    void ok() {
        // Validation runs first and also copies the form into invoice, so the JSON below carries
        // the edited values.
        if (!setWindowAttributes()) {
            return;
        }
        if (dismissListener != null) {
            String invoiceStr = JSON.toJSONString(invoice);
            dismissListener.onResult(invoiceStr);
            dismiss();
        }
    }

    @OnClick(2131493025)
    void cancel() {
        // Closing here never calls the listener.
        dismiss();
    }

    /**
     * 按所选发票类型填好发票信息，如果信息有误则提示。返回发票信息是否有效
     */
    private boolean setWindowAttributes() {
        // A failed check clears ok but the method keeps going. A company invoice missing both name
        // and number therefore calls ToastUtils twice and still stores both empty values in
        // invoice.
        boolean ok = true;
        if (invoice.getmInvoiceType() == 0) {  //普通发票
            invoice.setmInvoiceType(0);
            invoice.setIsElectronicInvoice("1");
            // The email is stored without any check; an empty value is accepted.
            String email = mEtInvoiceEmail.getText().toString();
            invoice.setEmail(email);
            if (invoice.getmNinvoiceType() == 0) {
                invoice.setmNinvoiceType(0);
                // For a personal title, the name is whatever the fixed personal field holds, and
                // any earlier company tax number is cleared to an empty string.
                String name = mEtTitlePersonal.getText().toString();
                invoice.setmName(name);
                invoice.setmCompanyTaxNum("");
            } else if (invoice.getmNinvoiceType() == 1) {
                invoice.setmNinvoiceType(1);
                String name = mEtTitleUnit.getText().toString();
                String number = mEtTitleUnitNumber.getText().toString();
                invoice.setmName(name);
                invoice.setmCompanyTaxNum(number);
                // Example: a non-empty name with number "12345" passes both empty checks but fails
                // the length check, because 5 is not 15, 18 or 20, so ok ends false.
                if (name.isEmpty()) {
                    ToastUtils.showShort("请输入企业名称");
                    ok = false;
                }
                if (number.isEmpty()) {
                    ToastUtils.showShort("请输入企业纳税识别号");
                    ok = false;
                } else {
                    if (!isValidTaxNumber(number)) {
                        ToastUtils.showShort("税务号为15、18或20位");
                        ok = false;
                    }
                }
            }
        }

        //设置增值发票
        if (invoice.getmInvoiceType() == 1) {
            String companyName = mTvCompanyName.getText().toString();
            // An empty company row means no VAT data has been entered. The method returns false
            // without a toast, so OK does nothing visible.
            if (StringUtils.isEmpty(companyName)) {
                ok = false;
                return ok;
            }
            // Data from a fresh add takes priority over the VAT values invoice arrived with.
            if (addedVatInvoice != null) { //刚输入的增值发票
                String name = addedVatInvoice.getmCompanyName();
                String address = addedVatInvoice.getmCompanyAddress();
                String phone = addedVatInvoice.getmCompanyPhone();
                String number = addedVatInvoice.getmTaxNumber();
                String bank = addedVatInvoice.getmAccount();
                String sendAddress = addedVatInvoice.getmSendAddress();
                invoice.setmInvoiceType(1);
                invoice.setmCompanyName(name);
                invoice.setmCompanyAddress(address);
                invoice.setmCompanyPhone(phone);
                invoice.setmTaxNumber(number);
                invoice.setmAccount(bank);
                invoice.setmSendAddress(sendAddress);

            } else {  //再次打开的增值发票
                // Keeps the VAT values that invoice arrived with.
                String name = invoice.getmCompanyName();
                String address = invoice.getmCompanyAddress();
                String phone = invoice.getmCompanyPhone();
                String number = invoice.getmTaxNumber();
                String bank = invoice.getmAccount();
                String sendAddress = invoice.getmSendAddress();
                invoice.setmInvoiceType(1);
                invoice.setmCompanyName(name);
                invoice.setmCompanyAddress(address);
                invoice.setmCompanyPhone(phone);
                invoice.setmTaxNumber(number);
                invoice.setmAccount(bank);
                invoice.setmSendAddress(sendAddress);

            }
            // VAT invoices are always marked "0" here, as in clickVatInvoice.
            invoice.setIsElectronicInvoice("0");
        }

        return ok;
    }

    /**
     * 发票说明
     */
    @OnClick(R.id.tv_invoice_note)
    void clickNote() {
        // Opens the page by its route path through ARouter; nothing is returned to this dialog.
        ARouter.getInstance().build("/bellelor/InvoiceNoteActivity").navigation();
    }

    /**
     * 税务号必须为15、18或20位
     */
    private boolean isValidTaxNumber(String taxNumber) {
        // Same rule as in AvtInvoiceFragment: the whole string must be 15, 18 or 20 letters or
        // digits, so both screens accept the same numbers.
        String regex = "^([a-zA-Z0-9]{15,15}|[a-zA-Z0-9]{18,18}|[a-zA-Z0-9]{20,20})$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(taxNumber);
        return matcher.matches();
    }
}
