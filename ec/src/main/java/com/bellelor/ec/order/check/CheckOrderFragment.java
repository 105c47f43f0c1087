/*
 * Runs an order checkout screen. It builds one request from the goods passed in the arguments,
 * posts it to the checkout endpoint, and fills the address, shipping, invoice, points, coupon and
 * price views from the reply. Each user choice (points switch, chosen address, shipping type,
 * invoice, promotion code) is written into the shared checkRequest and followed by a new checkout
 * request, so the displayed totals always come from the latest server reply. Settlement first
 * fetches pay types. For overseas orders it then asks for an ID card number. It submits the order,
 * and either routes back to the order screen when the amount is zero or launches payment.
 */
package com.bellelor.ec.order.check;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.core.widget.PriceTextView;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.cart.CartRequestBean;
import com.bellelor.ec.main.cart.CartRequestGoodsBean;
import com.bellelor.ec.main.personal.ChoiceAddressFragment;
import com.bellelor.ec.order.check.bean.CheckRequestBean;
import com.bellelor.ec.order.check.bean.InvoiceBean;
import com.bellelor.ec.order.check.bean.ShipBean;
import com.bellelor.ec.order.check.goods.CheckGoodsManager;
import com.bellelor.ec.order.check.goods.CheckOrderFields;
import com.bellelor.ec.order.check.invoice.InvoiceDialogFragment;
import com.bellelor.ec.order.check.ship.ShipDialogFragment;
import com.bellelor.ec.order.check.ticket.InputTicketDialogFragment;
import com.bellelor.ec.pay.PayDialogFragment;
import com.bellelor.ec.order.OrderActivity;
import com.bellelor.ec.pay.PayLauncher;
import com.bellelor.ec.pay.alipay.PayResultListener;
import com.bellelor.ec.ui.dialog.DialogHelper;
import com.bellelor.ec.ui.dialog.ResultListener;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own checkout success callback, points switch listener and shipping row click
 * listener, so all three entry points read and change the same instance state below.
 */
public class CheckOrderFragment extends BelleLorFragment implements CompoundButton.OnCheckedChangeListener,
        SuccessListener, CheckGoodsManager.OnShipClickListener {

    public static final String ADDRESS_ARGUMENT_KEY = "ARGUMENT_ADDRESS";

    /**
     * Made invisible in initView and visible only in onSuccess, so this content stays hidden if
     * the first checkout request errors or fails.
     */
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.card_view)
    CardView mCardView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.switch_integral)
    SwitchCompat mSwitch;
    @BindView(R.id.ptv_freight)
    PriceTextView mPtvFreight;
    @BindView(R.id.ptv_minus)
    PriceTextView mPtvMinus;
    @BindView(R.id.ptv_goods_price)
    PriceTextView mPtvGoodsPrice;
    @BindView(R.id.ptv_total_price)
    PriceTextView mPtvTotalPrice;
    @BindView(R.id.tv_discount)
    PriceTextView mPtvDiscount;
    @BindView(R.id.ll_address)
    LinearLayoutCompat mLlAddress;
    @BindView(R.id.ll_address_not_empty)
    LinearLayoutCompat mLlAddressNotEmpty;
    @BindView(R.id.rl_integral)
    RelativeLayout mRlIntegral;
    @BindView(R.id.tv_integral)
    AppCompatTextView mTvIntegral;
    @BindView(R.id.tv_consignee)
    AppCompatTextView mTvConsignee;
    @BindView(R.id.tv_phone)
    AppCompatTextView mTvPhone;
    @BindView(R.id.tv_default_address)
    AppCompatTextView mTvDefaultAddress;
    @BindView(R.id.tv_address)
    AppCompatTextView mTvAddress;
    @BindView(R.id.tv_invoice)
    AppCompatTextView mTvInvoice;
    @BindView(R.id.tv_address_empty)
    AppCompatTextView mTvAddressEmpty;
    @BindView(R.id.rl_ticket)
    RelativeLayout mRlTicket;
    @BindView(R.id.line_invoice)
    View mLineInvoice;
    @BindView(R.id.line_ticket)
    View mLineTicket;
    @BindView(R.id.rl_invoice)
    RelativeLayout mRlInvoice;

    /**
     * Single mutable request that is serialized and sent to the checkout, ship type, pay type and
     * order endpoints. Whatever an earlier step set (promotion code, points, shipping list, ID
     * card) is carried into every later request until something resets it.
     */
    private CheckRequestBean checkRequest = new CheckRequestBean();
    /**
     * SysNo of the address on screen, handed to the address chooser; stays 0 until a reply
     * includes an address.
     */
    private int addressSysNoValue = 0;
    /**
     * Set from each checkout reply before updateIntegral runs. A setChecked there that changes the
     * switch state therefore reaches onCheckedChanged with a non-null value and sends another
     * checkout request.
     */
    private JSONObject customerInfo;
    /**
     * Order numbers from the last order submission, read by getPayNumber.
     */
    private JSONArray soNumberList;
    /**
     * Invoice detail from the latest checkout reply, kept as JSON text for the invoice dialog.
     */
    private String invoiceJson;
    /**
     * Points offered for use: the smaller of the customer's ValidScore and maxUsedPoint, worked
     * out in updateIntegral and sent while the switch is on.
     */
    private int usedPoint;
    /**
     * Set only when the order submission returns exactly one order number.
     */
    private int soNumber;
    private int shoppingCartSysNo;
    /**
     * These order submission results feed the zero-amount branch and startPay.
     */
    private int payTypeId;
    private String payTypeName;
    private double soAmount;
    /**
     * TotalAmount from the latest checkout reply, passed to the pay dialog.
     */
    private double totalAmount;
    private String voucherInfoJson;
    /**
     * Flags from the checkout reply, each compared against 1. Any other value, including a field
     * absent from the reply and read as 0, counts as off.
     */
    private int isOverSea;
    private int maxUsedPoint = 0;
    private int isUsedPoint;
    private int isShowPoint;
    private int isShowCoupon;

    /**
     * Created on the first checkout reply and rebound on later ones, so the recycler keeps a
     * single manager.
     */
    private CheckGoodsManager goodsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isFastBuy = bundle.getBoolean("BUY_TYPE");
            checkRequest.setFastBuy(isFastBuy);
            String argument = bundle.getString("GOODS_LIST");
            if (!StringUtils.isEmpty(argument)) {
                // The GOODS_LIST string is parsed by fastjson into a CartRequestBean, and only its
                // goods list is kept.
                CartRequestBean cartRequestBean = JSON.parseObject(argument, CartRequestBean.class);
                ArrayList<CartRequestGoodsBean> cartRequestList = cartRequestBean.getGoodsList();
                checkRequest.setItemList(cartRequestList);
            }
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_check_order;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mNestedScrollView.setVisibility(View.INVISIBLE);
        mCardView.setVisibility(View.INVISIBLE);
        mSwitch.setOnCheckedChangeListener(this);

        // The customer ID is copied only when non-empty; otherwise the request keeps whatever ID
        // it already had.
        String customerId = AccountManager.getInstance().getCustomInfo().getId();
        if (!StringUtils.isEmpty(customerId))
            checkRequest.setCustomerID(customerId);
        // The fixed value 4 is sent in every later request, since nothing else here changes it.
        checkRequest.setIsPhoneOrder(4);

        requestCheckOut();
    }

    @OnClick(R.id.iv_title_scan)
    void clickBack() {
        getProxyActivity().pop();
    }

    /**
     * Serializes the whole checkRequest and posts it to CheckOutV3.egg, and the reply goes to this
     * fragment's onSuccess. An error or failure only shows a message dialog, so the views keep
     * their previous state.
     */
    private void requestCheckOut() {
        String result = JSON.toJSONString(checkRequest);
        RestClient.builder()
                .context(getContext())
                .url("CheckOutV3.egg")
                .raw(result)
                .success(this)
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        DialogHelper.showMessageDialog(activity.getSupportFragmentManager(), msg, null);
                    }
                })
                .failure(new FailureListener() {
                    @Override
                    public void onFailure(String msg) {
                        DialogHelper.showMessageDialog(activity.getSupportFragmentManager(), msg, null);
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onSuccess(String response) {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mCardView.setVisibility(View.VISIBLE);

        JSONObject resultData = JSON.parseObject(response).getJSONObject("Data");

        isOverSea = resultData.getIntValue("IsOverSea");
        isUsedPoint = resultData.getIntValue("IsUsedPoint");
        isShowPoint = resultData.getIntValue("IsShowPoint");
        isShowCoupon = resultData.getIntValue("IsShowCoupon");
        // The voucher block is kept as JSON text, not as a parsed object.
        voucherInfoJson = JSON.toJSONString(resultData.getJSONObject("VoucherInfoNew"));

        JSONObject shippingAddressInfo = resultData.getJSONObject("ShippingAddressInfo");
        JSONArray sellerTypeInfoList = resultData.getJSONArray("SellerTypeInfoList");
        InvoiceBean invoiceInfo = resultData.getObject("InvoiceDetailInfo", InvoiceBean.class);
        invoiceJson = JSON.toJSONString(invoiceInfo);
        customerInfo = resultData.getJSONObject("CustomerInfo");

        JSONObject soInfo = resultData.getJSONObject("SOAmountInfo");
        maxUsedPoint = soInfo.getIntValue("MaxUsedPoint");
        totalAmount = soInfo.getDoubleValue("TotalAmount");

        JSONObject payTypeInfo = resultData.getJSONObject("PayTypeInfo");
        JSONObject errorMsg = resultData.getJSONObject("ErrorMsg");

        // Rebuilds the shipping list with a fresh ShipBean per seller type group that has
        // ShipTypeInfo, carrying the server's chosen shipping type ID. When the old list is null
        // (first reply, or after addressResult cleared it), every such group is included.
        // Otherwise only groups whose seller type was in the old list are kept, for example old
        // [A] with reply groups A and B gives [A]. An empty old list therefore yields an empty new
        // list.
        if (sellerTypeInfoList != null) {
            List<ShipBean> oldBeans = checkRequest.getShippingInfoList();
            List<ShipBean> newBeans = new ArrayList<>();

            int factorSize = sellerTypeInfoList.size();
            for (int i = 0; i < factorSize; i++) {
                JSONObject factor = sellerTypeInfoList.getJSONObject(i);
                String sellerType = factor.getString("SellerTypeSysNo");
                ShipBean shipBean = factor.getObject("ShipTypeInfo", ShipBean.class);
                if (shipBean != null) {
                    if (oldBeans == null) {
                        ShipBean bean = new ShipBean();
                        bean.setSellerTypeSysNo(sellerType);
                        bean.setShippingTypeID(shipBean.getId());
                        newBeans.add(bean);
                    } else {
                        for (ShipBean oldBean : oldBeans) {
                            if (oldBean.getSellerTypeSysNo().equals(sellerType)) {
                                ShipBean bean = new ShipBean();
                                bean.setSellerTypeSysNo(sellerType);
                                bean.setShippingTypeID(shipBean.getId());
                                newBeans.add(bean);
                            }
                        }
                    }
                }
            }

            checkRequest.setShippingInfoList(newBeans);
        }

        // The reply's pay type is written back into the request so later calls send it.
        if (payTypeInfo != null) {
            int payTypeId = payTypeInfo.getIntValue("PayTypeId");
            checkRequest.setPayTypeID(payTypeId);
        }

        // The shown address's SysNo becomes the request's address ID. Without an address, the
        // empty layout is shown and the request keeps its previous address ID.
        if (shippingAddressInfo != null) {
            setAddress(shippingAddressInfo);
            checkRequest.setShippingAddressID(shippingAddressInfo.getIntValue("SysNo"));
        } else {
            setAddress(null);
        }

        // The boolean passed to the goods manager is true exactly when the reply has no shipping
        // address.
        if (goodsAdapter == null) {
            if (shippingAddressInfo == null) {
                goodsAdapter = new CheckGoodsManager(this, mRecyclerView, sellerTypeInfoList, true, this);
            } else {
                goodsAdapter = new CheckGoodsManager(this, mRecyclerView, sellerTypeInfoList, false, this);
            }
        } else {
            if (shippingAddressInfo == null) {
                goodsAdapter.bindData(sellerTypeInfoList, true);
            } else {
                goodsAdapter.bindData(sellerTypeInfoList, false);
            }
        }

        // Writes the reply's invoice back into the request so the next checkout resends it.
        checkRequest.setmInvoiceInfo(invoiceInfo);
        updateInvoiceView(invoiceInfo);
        updateIntegral(customerInfo);
        updatePrices(soInfo);
        updateTicketDiscount(soInfo.getDoubleValue("PromotionCodeDiscountAmount"));
        // Runs after all views are filled, so the error dialog shows on top of the updated screen.
        handleErrorInfo(errorMsg);
    }

    private void handleErrorInfo(JSONObject errorMsg) {
        // A reply without ErrorMsg leaves the screen as it is.
        if (errorMsg == null)
            return;

        String description = errorMsg.getString("Description");
        int code = errorMsg.getIntValue("Code");

        if (!StringUtils.isEmpty(description)) {
            DialogHelper.showMessageDialog(activity.getSupportFragmentManager(), description, null);
        }

        // Code 745 clears the promotion code in the request, so the next checkout goes without it.
        // No new checkout is sent from here.
        switch (code) {
            case 745:
                checkRequest.setPromotionCode(null);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setAddress(JSONObject address) {
        if (address != null) {
            mLlAddressNotEmpty.setVisibility(View.VISIBLE);
            mTvAddressEmpty.setVisibility(View.GONE);

            addressSysNoValue = address.getIntValue("SysNo");
            String name = address.getString("Contact");
            String phoneNumber = address.getString("CellPhone");
            String tel = address.getString("Phone");
            String region = address.getString("ReceiveArea");
            String addressText = address.getString("Address");
            int isDefault = address.getIntValue("IsDefault");
            if (!StringUtils.isEmpty(name)) {
                mTvConsignee.setText(name);
            }
            // Region and address text are joined with no separator, and only when both are
            // present.
            if (!StringUtils.isEmpty(addressText) && !StringUtils.isEmpty(region)) {
                mTvAddress.setText(region + addressText);
            }
            // CellPhone takes priority, and Phone is used only when CellPhone is empty.
            if (!StringUtils.isEmpty(phoneNumber)) {
                mTvPhone.setText(phoneNumber);
            } else if (!StringUtils.isEmpty(tel)) {
                mTvPhone.setText(tel);
            }

            if (isDefault == 1) {
                mTvDefaultAddress.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the badge keeps its space when hidden.
                mTvDefaultAddress.setVisibility(View.INVISIBLE);
            }
        } else {
            mLlAddressNotEmpty.setVisibility(View.GONE);
            mTvAddressEmpty.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateInvoiceView(InvoiceBean invoiceBean) {
        if (isOverSea == 1) {
            mRlInvoice.setVisibility(View.GONE);
            mLineInvoice.setVisibility(View.GONE);
        } else {
            mRlInvoice.setVisibility(View.VISIBLE);
            mLineInvoice.setVisibility(View.VISIBLE);
            int type = invoiceBean.getmInvoiceType();
            String name = invoiceBean.getmName();
            // Type 0 shows the electronic invoice label followed by "-" and the name, or the fixed
            // personal label when there is no name. Type 1 shows the VAT label. Any other type
            // leaves the previous text.
            switch (type) {
                case 0:
                    if (!StringUtils.isEmpty(name)) {
                        mTvInvoice.setText("电子发票" + "-" + name);
                    } else {
                        mTvInvoice.setText("电子发票-个人");
                    }
                    break;
                case 1:
                    mTvInvoice.setText("增值税发票");
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    private void updateIntegral(JSONObject customer) {
        if (isShowPoint == 1) {
            mRlIntegral.setVisibility(View.VISIBLE);

            int validScore = customer.getIntValue("ValidScore");
            if (validScore >= maxUsedPoint) {
                usedPoint = 0;
                usedPoint = maxUsedPoint;
            } else {
                usedPoint = 0;
                usedPoint = validScore;
            }

            double validScoreTmp = usedPoint;
            // Double division, so 25 points gives 2.5 rather than a truncated 2. The result is
            // passed with usedPoint into the text_integral format and rendered as HTML.
            double validPrices = validScoreTmp / 10;
            String integralString = String.format(getResources().getString(R.string.text_integral), usedPoint, validPrices);
            mTvIntegral.setText(Html.fromHtml(integralString));
        } else {
            mRlIntegral.setVisibility(View.GONE);
        }

        // The switch follows IsUsedPoint even when the points row is hidden.
        if (isUsedPoint == 1) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }
    }

    /**
     * Shows the coupon row only when IsShowCoupon is 1, with the absolute value of the discount,
     * so -5.0 shows as 5.0.
     */
    private void updateTicketDiscount(double discount) {
        if (isShowCoupon == 1) {
            mRlTicket.setVisibility(View.VISIBLE);
            mLineTicket.setVisibility(View.VISIBLE);
            mPtvDiscount.setPrice(Math.abs(discount));
        } else {
            mRlTicket.setVisibility(View.GONE);
            mLineTicket.setVisibility(View.GONE);
        }
    }

    /**
     * Discount and freight are shown as absolute values, while the goods price and total are shown
     * exactly as the reply gives them.
     */
    private void updatePrices(JSONObject soInfo) {
        double price = soInfo.getDoubleValue("CashPayAmount");
        double discount = soInfo.getDoubleValue("SaleRuleDiscountAmount");
        double freight = soInfo.getDoubleValue("ShippingPrice");
        double totalPrice = soInfo.getDoubleValue("TotalAmount");

        mPtvGoodsPrice.setPrice(price);
        mPtvMinus.setPrice(Math.abs(discount));
        mPtvFreight.setPrice(Math.abs(freight));
        mPtvTotalPrice.setPrice(totalPrice);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (customerInfo != null) {
            if (isChecked) {
                checkRequest.setCustomerUsedPointAmount(usedPoint);
                checkRequest.setIsUsedPoint(1);
            } else {
                checkRequest.setCustomerUsedPointAmount(0);
                checkRequest.setIsUsedPoint(0);
            }
            requestCheckOut();
        }
    }

    @OnClick(R.id.ll_address)
    void clickAddress() {
        ChoiceAddressFragment fragment = new ChoiceAddressFragment();
        Bundle args = new Bundle();
        args.putInt("ARGUMENT_DEFAULT_ADDRESS", addressSysNoValue);
        fragment.setArguments(args);
        start(fragment);
    }

    @Override
    public void onShipClick(MultipleItemEntity entity) {
        final String sellerType = (String) entity.getField(CheckOrderFields.SELLER_TYPE);
        final ShipBean shipBean = (ShipBean) entity.getField(CheckOrderFields.SHIP);
        final int shippingTypeID = shipBean.getId();
        checkRequest.setShippingTypeID(shippingTypeID);
        checkRequest.setSellerTypeSysNo(sellerType);
        checkRequest.setCurSellerType(sellerType);
        final String url = "ShipTypeV3.egg";
        String data = JSON.toJSONString(checkRequest);
        RestClient.builder()
                .context(getContext())
                .url(url)
                .raw(data)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        ShipDialogFragment shipDialogFragment = new ShipDialogFragment();
                        final Bundle args = new Bundle();
                        args.putString("ARGUMENTS_SHIP", response);
                        shipDialogFragment.setArguments(args);

                        shipDialogFragment.setOnDismissListener(new ResultListener() {
                            @Override
                            public void onResult(Object resultValue) {
                                // The dialog result must be an Integer for this unboxing cast.
                                // Picking type 3, for example, posts to ShipTypeV3.egg/3.
                                final int data = (int) resultValue;
                                checkRequest.setShippingTypeID(data);
                                final String url = "ShipTypeV3.egg/" + data;
                                final String post = JSON.toJSONString(checkRequest);
                                RestClient.builder()
                                        .context(getContext())
                                        .url(url)
                                        .raw(post)
                                        .success(new SuccessListener() {
                                            @Override
                                            public void onSuccess(String response) {
                                                JSONObject jsonObject = JSON.parseObject(response);
                                                int status = jsonObject.getJSONObject("Data").getIntValue("Status");
                                                // Any Status other than 1 leaves only the request's
                                                // ShippingTypeID changed, and no checkout follows.
                                                if (status == 1) {
                                                    List<ShipBean> beans = checkRequest.getShippingInfoList();
                                                    if (beans != null) {
                                                        for (ShipBean bean : beans) {
                                                            // TextUtils.equals tolerates null seller types. Only
                                                            // the first matching entry is updated.
                                                            if (TextUtils.equals(bean.getSellerTypeSysNo(), checkRequest.getCurSellerType())) {
                                                                bean.setShippingTypeID(data);
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    // Pay type goes back to 0 before the checkout, and
                                                    // the reply sets it again when it includes
                                                    // PayTypeInfo.
                                                    checkRequest.setPayTypeID(0);
                                                    requestCheckOut();
                                                }
                                            }
                                        })
                                        .build()
                                        .post();
                            }
                        });
                        shipDialogFragment.show(activity.getSupportFragmentManager(), "ShipDialogFragment");
                    }
                })
                .build()
                .post();
    }

    @OnClick(R.id.rl_invoice)
    void clickInvoice() {
        InvoiceDialogFragment dialogFragment = new InvoiceDialogFragment();
        final Bundle args = new Bundle();
        args.putString("ARGUMENT_INVOICE", invoiceJson);
        dialogFragment.setArguments(args);

        dialogFragment.setOnDismissListener(new ResultListener() {
            @Override
            public void onResult(Object resultValue) {
                String invoiceString = (String) resultValue;
                LogUtils.e(invoiceString);
                InvoiceBean invoiceBean = JSON.parseObject(invoiceString,InvoiceBean.class);
                checkRequest.setmInvoiceInfo(invoiceBean);
                requestCheckOut();
            }
        });
        dialogFragment.show(activity.getSupportFragmentManager(), "InvoiceDialogFragment");
    }

    @OnClick(R.id.rl_ticket)
    void clickTicket() {
        InputTicketDialogFragment dialogFragment = new InputTicketDialogFragment();
        dialogFragment.setOnDismissListener(new ResultListener() {
            @Override
            public void onResult(Object resultValue) {
                checkRequest.setPromotionCode((String) resultValue);
                requestCheckOut();
            }
        });
        dialogFragment.show(activity.getSupportFragmentManager(), "InputTicketDialogFragment");
    }

    @OnClick(R.id.tv_settlement)
    void clickSettlement() {
        String post = JSON.toJSONString(checkRequest);
        RestClient.builder()
                .context(getContext())
                .url("PayTypeV3.egg")
                .raw(post)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        PayDialogFragment dialogFragment = new PayDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("ARGUMENT_PAY", response);
                        args.putDouble("ARGUMENT_TOTAL_PRICE", totalAmount);
                        args.putInt("ARGUMENT_PAY_TYPE_ID", checkRequest.getPayTypeID());
                        dialogFragment.setArguments(args);

                        dialogFragment.setOnDismissListener(new ResultListener() {
                            @Override
                            public void onResult(Object resultValue) {
                                int type = (int) resultValue;
                                checkRequest.setPayTypeID(type);

                                if (isOverSea == 1) {
                                    showIdCardDialog();
                                } else {
                                    submitOrder();
                                }
                            }
                        });
                        dialogFragment.show(activity.getSupportFragmentManager(), "PayDialogFragment");
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        DialogHelper.showMessageDialog(getFragmentManager(), msg, null);
                    }
                })
                .build()
                .post();
    }

    /**
     * Stores the entered ID card string as PersonalCard in the request, then submits the order.
     */
    private void showIdCardDialog() {
        IDDialogFragment idDialogFragment = new IDDialogFragment();
        idDialogFragment.setOnDismissListener(new ResultListener() {
            @Override
            public void onResult(Object resultValue) {
                String idCard = (String) resultValue;
                checkRequest.setPersonalCard(idCard);
                submitOrder();
            }
        });
        idDialogFragment.show(activity.getSupportFragmentManager(), "IDDialogFragment");
    }

    /**
     * Posts the request to OrdersV3.egg and stores the returned pay type, cart number, amount and
     * order numbers. An amount of zero or less skips payment. The cast needs the proxy activity to
     * be an OrderActivity, which receives the payment info before routing with PAY_RESULT 0.
     */
    private void submitOrder() {
        String post = JSON.toJSONString(checkRequest);
        RestClient.builder()
                .context(getContext())
                .url("OrdersV3.egg")
                .raw(post)
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject resultData = JSON.parseObject(response).getJSONObject("Data");
                        payTypeId = resultData.getIntValue("PayTypeID");
                        payTypeName = resultData.getString("PayTypeName");
                        shoppingCartSysNo = resultData.getIntValue("ShoppingCartSysNo");
                        soAmount = resultData.getDoubleValue("SOAmount");
                        soNumberList = resultData.getJSONArray("SONumberList");

                        if (soNumberList != null) {
                            int size = soNumberList.size();

                            if (size > 0) {
                                if (size == 1) {
                                    soNumber = soNumberList.getIntValue(0);
                                }
                            }
                        }

                        if (soAmount <= 0) {
                            ((OrderActivity) getProxyActivity()).setPaymentInfo(getPayNumber(), soAmount, payTypeId);
                            ARouter.getInstance()
                                    .build("/bellelor/OrderActivity")
                                    .withInt("PAY_RESULT", 0)
                                    .navigation();
                        } else {
                            startPay();
                        }
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        DialogHelper.showMessageDialog(activity.getSupportFragmentManager(), msg, null);
                    }
                })
                .build().post();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressResult(String addressId) {
        if (!StringUtils.isEmpty(addressId)) {
            checkRequest.setShippingAddressID(Integer.valueOf(addressId));
            checkRequest.setPayTypeID(0);
            checkRequest.setShippingInfoList(null);
            requestCheckOut();
        }
    }

    /**
     * One order number gives that number as text. Several give "S" plus the cart SysNo, so cart
     * 1024 gives "S1024". An empty list gives "". It reads soNumberList from submitOrder, so it is
     * only called after a submission.
     */
    private String getPayNumber() {
        String payNumber = "";

        if (soNumberList.size() > 0) {
            if (soNumberList.size() == 1) {
                payNumber = soNumberList.get(0) + "";
            } else {
                //多个订单
                payNumber = "S" + shoppingCartSysNo;
            }
        }
        return payNumber;
    }

    /**
     * Launches payment with the submitted amount, pay number and pay type. Whatever the result, it
     * routes to the order screen with the result under PAY_RESULT_KEY.
     */
    private void startPay() {
        PayLauncher.fromActivity(getProxyActivity())
                .setAmount(soAmount)
                .setPayNumber(getPayNumber())
                .setPayTypeId(payTypeId)
                .setCallback(new PayResultListener() {
                    @Override
                    public void onPayResult(int payResult) {
                        ARouter.getInstance()
                                .build("/bellelor/OrderActivity")
                                .withInt(PayLauncher.PAY_RESULT_KEY, payResult)
                                .navigation();
                    }
                })
                .start();
    }

}
