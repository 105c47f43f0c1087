/*
 * Sets the partner ID and name once, when the class is first loaded, choosing by the service
 * environment at that moment.
 */
package com.bellelor.lib.pay.bestpay;

import com.bellelor.lib.webservice.BaseService;

/**
 * 中国电信合作商配置
 */
public class BestPayPartnerConfig {
	/** 中国电信合作商ID */
	public static String PARETER_ID = "";
	
	/** 中国电信合作商名称 */
	public static String PARETER_NAME = "";
	
	static {
		// The environment is read only during class initialization, so a later change to
		// sCurrentServiceType does not update these fields.
		if(BaseService.sCurrentServiceType == BaseService.EnvironmentType_PRD) {
			PARETER_ID = "YOUR_PARTNER_ID";
			PARETER_NAME = "示例商户";
		} else {
			PARETER_ID = "YOUR_PARTNER_ID";
			PARETER_NAME = "示例商户";
		}
	}
	
}
