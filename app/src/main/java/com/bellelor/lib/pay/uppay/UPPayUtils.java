/*
 * Computes the UnionPay transaction page URL once at class load from the cached site's SSL root,
 * falling back to BaseService's SSL host; loadPayURL recomputes it after the cache changes.
 */
package com.bellelor.lib.pay.uppay;

import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.client.WebSiteCommon;
import com.bellelor.lib.webservice.BaseService;

/**
 * 描述：银联支付取交易流水号的地址
 */
public class UPPayUtils {

    /** 银联取流水号的页面：在站点配置的 SSL 站点下，尚无配置时在当前环境的 SSL 主机下 */
    public static String PAY_URL;

    static {
        loadPayURL();
    }

    public static void loadPayURL() {
        WebSiteCommon webSiteCommon = (WebSiteCommon) NeweggFileCache.getInstance().get("web site common");
        String root = webSiteCommon != null ? webSiteCommon.getSSLSiteRootPath() : BaseService.RESTFUL_SERVICE_HOST_SSL;
        PAY_URL = root + "m/order/charge/uppay.aspx";
    }
}
