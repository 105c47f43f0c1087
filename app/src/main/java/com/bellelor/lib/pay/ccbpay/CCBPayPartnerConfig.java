/*
 * Holds the partner ID and name as public mutable statics chosen by the current service
 * environment.
 */
package com.bellelor.lib.pay.ccbpay;

import com.bellelor.lib.webservice.BaseService;

/**
 * 描述：建行支付默认的partner和paretername信息
 */
public class CCBPayPartnerConfig {

    public static String PARETER_ID = "";
    public static String PARETER_NAME = "";

    static {

        // Runs after the field initializers, so it replaces their empty strings; both branches
        // assign the same values.
        switch (BaseService.sCurrentServiceType) {
        case BaseService.EnvironmentType_PRD:
            PARETER_ID = "YOUR_PARTNER_ID";
            PARETER_NAME = "示例商城";
            break;
        default:
            PARETER_ID = "YOUR_PARTNER_ID";
            PARETER_NAME = "示例商城";
            break;
        }
    }

}
