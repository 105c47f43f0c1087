/*
 * Builds JSON request bodies for fetching an Alipay pay sign and for logging a payment. Each
 * method puts its values under fixed server keys and serialises the map with fastjson. Both
 * methods are static, and the private constructor blocks instantiation.
 */
package com.bellelor.ec.pay.alipay;

import com.alibaba.fastjson.JSON;

import java.util.WeakHashMap;

/**
 * 支付宝签名与支付日志的请求体
 */
public final class PayRequestUtil {

    private PayRequestUtil() {
    }

    /**
     * 获取支付签名的请求体
     */
    public static String buildSignParams(String payNumber, double payAmount, int payTypeId) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("PayNumber", payNumber);
        params.put("PayAmount", payAmount);
        params.put("PayTypeID", payTypeId);
        return JSON.toJSONString(params);
    }

    /**
     * 支付日志的请求体, logType 0 为调起支付前的日志
     */
    public static String buildLogParams(String paySign, String payNumber, double payAmount, int logType, int payTypeId) {
        // Reuses the three keys of buildSignParams and adds PaySign and LogType.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("PaySign", paySign);
        params.put("PayNumber", payNumber);
        params.put("PayAmount", payAmount);
        params.put("LogType", logType);
        params.put("PayTypeID", payTypeId);
        return JSON.toJSONString(params);
    }
}
