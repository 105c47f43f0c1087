/*
 * Builds the two CCB WAP payment page URLs from a cached site root and forwards dialog display to
 * BestPayUtils.
 */
package com.bellelor.lib.pay.ccbpay;

import android.content.Context;
import android.content.DialogInterface;

import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.client.WebSiteCommon;
import com.bellelor.lib.pay.bestpay.BestPayUtils;
import com.bellelor.lib.webservice.BaseService;

/**
 * 描述：建行 WAP 支付的地址与对话框
 */
public class CCBPayUtils {

    /** 建行支付下单页与支付完成后建行跳回的页面：在站点配置的 SSL 站点下，尚无配置时在当前环境的 SSL 主机下 */
    public static String PAY_URL;
    public static String CCB_PAY_SUCCESS_URL;

    static {
        // The URLs are computed once when the class loads; loadPayURL must be called again after
        // the cached site settings change, or the fields keep the root used earlier.
        loadPayURL();
    }

    public static void loadPayURL() {
        WebSiteCommon webSiteCommon = (WebSiteCommon) NeweggFileCache.getInstance().get("web site common");
        // Paths are appended with no separator, so the root is expected to end in a slash.
        String root = webSiteCommon != null ? webSiteCommon.getSSLSiteRootPath() : BaseService.RESTFUL_SERVICE_HOST_SSL;
        PAY_URL = root + "m/order/charge/ccbpay.aspx";
        CCB_PAY_SUCCESS_URL = root + "m/order/chargereturn.aspx";
    }

    public static void showAlertDialog(Context context, String title, String message, String btnContentOK,
            DialogInterface.OnClickListener clickedOk, String btnContentCancel,
            DialogInterface.OnClickListener clickedCancel) {
        // Shows the same dialog as BestPay, passing every argument through unchanged.
        BestPayUtils.showAlertDialog(context, title, message, btnContentOK, clickedOk, btnContentCancel, clickedCancel);
    }
}
