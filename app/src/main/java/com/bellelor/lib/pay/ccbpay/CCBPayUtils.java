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

    public static final String PAY_RESULT_BROADCAST = "com.ccbpay.payResult";

    /** 建行支付下单页，默认在当前环境的 SSL 站点，取得站点配置后以配置为准 */
    public static String PAY_URL = BaseService.RESTFUL_SERVICE_HOST_SSL + "m/order/charge/ccbpay.aspx";
    /** 支付完成后建行跳回的页面 */
    public static String CCB_PAY_SUCCESS_URL = BaseService.RESTFUL_SERVICE_HOST_SSL + "m/order/chargereturn.aspx";

    public static void loadPayURL() {
        WebSiteCommon webSiteCommon = (WebSiteCommon) NeweggFileCache.getInstance().get("web site common");
        if (webSiteCommon != null) {
            PAY_URL = webSiteCommon.getSSLSiteRootPath() + "m/order/charge/ccbpay.aspx";
            CCB_PAY_SUCCESS_URL = webSiteCommon.getSSLSiteRootPath() + "m/order/chargereturn.aspx";
        }
    }

    public static void showAlertDialog(Context context, String title, String message, String btnContentOK,
            DialogInterface.OnClickListener clickedOk, String btnContentCancel,
            DialogInterface.OnClickListener clickedCancel) {
        BestPayUtils.showAlertDialog(context, title, message, btnContentOK, clickedOk, btnContentCancel, clickedCancel);
    }
}
