/*
 * Keeps one process-wide holder that creates the WeChat API object on first use and returns that
 * same object on every later call.
 */
package com.bellelor.ec.pay.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台接口: 以本应用的AppID创建一次, 此后共用
 */
public final class WxApiManager {

    //在微信开放平台登记的本应用AppID(示例值)
    public static final String APP_ID = "wx0000000000000000";

    private static final WxApiManager INSTANCE = new WxApiManager();

    private IWXAPI api;

    private WxApiManager() {
    }

    public static WxApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the object from the application context, so no Activity is held. Once api exists, the
     * context passed on later calls is ignored.
     */
    public IWXAPI getApi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        }
        return api;
    }
}
