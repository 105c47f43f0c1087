package com.bellelor.ec.pay.alipay;

/**
 * 支付结果的业务层回调
 */
public interface PayResultListener {

    /**
     * @param payResult 0 支付成功, 1 支付失败, 2 用户取消 (即OrderActivity读取的PAY_RESULT)
     */
    void onPayResult(int payResult);
}
