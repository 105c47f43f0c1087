package com.bellelor.lib.pay.uppay;

import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.client.WebSiteCommon;
import com.bellelor.lib.webservice.BaseService;

/**
 * 描述：银联支付取交易流水号的地址
 */
public class UPPayUtils {

    public static final String PAY_RESULT_BROADCAST = "com.unionpay.uppay.payResult";

    /** 银联取流水号的页面，默认在当前环境的 SSL 站点，取得站点配置后以配置为准 */
    public static String PAY_URL = BaseService.RESTFUL_SERVICE_HOST_SSL + "m/order/charge/uppay.aspx";

    public static void loadPayURL() {
        WebSiteCommon webSiteCommon = (WebSiteCommon) NeweggFileCache.getInstance().get("web site common");
        if (webSiteCommon != null) {
            PAY_URL = webSiteCommon.getSSLSiteRootPath() + "m/order/charge/uppay.aspx";
        }
    }
}
