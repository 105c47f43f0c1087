/*
 * Holds the server root URLs and agreement texts for the whole app as static fields.
 * setEnvironment picks one of four sets of roots by environment code; the ENV_DEV root is this
 * machine's server, from a setting, and so is its pay root; the other environments pay through
 * production's pay host. The loaded configuration can later replace the mobile root
 * through updateRootPaths and fill the five agreement slots through updateAgreements, which
 * getAgreement then reads by key. No field is synchronized or volatile.
 */
package com.bellelor.ec;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.ec.upgrade.RootPathBean;

/**
 * 各环境下资源根目录变量
 */

public class EnvConfig {

    public static final int ENV_DEV = 0;
    public static final int ENV_QA = 1;
    public static final int ENV_PRE = 2;
    public static final int ENV_PROD = 3;

    /**
     * Defaults to 0, which equals ENV_DEV, but every root path stays null until setEnvironment
     * runs.
     */
    public static int environment;
    public static String wwwSiteRootPath;
    public static String sslSiteRootPath;
    public static String mobileSiteRootPath;
    /** Root of the pay calls (Alipay signing, WeChat charges, pay logs). */
    public static String paySiteRootPath;
    private static final String PROD_PAY_SITE_ROOT_PATH = "https://secure.shop.example/";

    /**
     * ENV_DEV's root is the shop server on this machine, taken from this setting (a system
     * property) with the default below.
     */
    public static final String LOCAL_SITE_ROOT_SETTING = "bellelor.service.host";
    public static final String LOCAL_SITE_ROOT_DEFAULT = "http://127.0.0.1:8080/";

    public static final String AGREEMENT_KEY_1 = "Agreement1";
    public static final String AGREEMENT_KEY_2 = "Agreement2";
    public static final String AGREEMENT_KEY_3 = "Agreement3";
    public static final String AGREEMENT_KEY_4 = "Agreement4";
    public static final String AGREEMENT_KEY_5 = "Agreement5";

    public static String agreement1;
    public static String agreement2;
    public static String agreement3;
    public static String agreement4;
    public static String agreement5;

    /**
     * The code is stored before the switch, so an unknown code is still recorded while every path
     * keeps its previous value.
     */
    public static void setEnvironment(int environment) {
        EnvConfig.environment = environment;
        switch (environment) {
            case ENV_DEV:
                wwwSiteRootPath = System.getProperty(LOCAL_SITE_ROOT_SETTING, LOCAL_SITE_ROOT_DEFAULT);
                sslSiteRootPath = wwwSiteRootPath;
                mobileSiteRootPath = wwwSiteRootPath + "m/";
                paySiteRootPath = sslSiteRootPath;
                break;
            case ENV_QA:
                wwwSiteRootPath = "http://10.16.50.189:8010/";
                sslSiteRootPath = wwwSiteRootPath;
                mobileSiteRootPath = "http://m.qa.shop.example/";
                paySiteRootPath = PROD_PAY_SITE_ROOT_PATH;
                break;
            case ENV_PRE:
                wwwSiteRootPath = "http://prewww.api.shop.example/";
                sslSiteRootPath = "http://pressl.api.shop.example/";
                mobileSiteRootPath = "http://prem.shop.example/";
                paySiteRootPath = PROD_PAY_SITE_ROOT_PATH;
                break;
            case ENV_PROD:
                wwwSiteRootPath = "https://www.api.shop.example/";
                sslSiteRootPath = "https://secure.api.shop.example/";
                mobileSiteRootPath = "https://m.shop.example/";
                paySiteRootPath = PROD_PAY_SITE_ROOT_PATH;
                break;
        }
    }

    public static int getEnvironment() {
        return EnvConfig.environment;
    }

    public static void updateRootPaths(RootPathBean rootPathBean) {
        rootPathBean.getWWWSiteRootPath();
        rootPathBean.getSSLSiteRootPath();
        String mobile = rootPathBean.getMobileSiteRootPath();
        // A mobile root replaces the current value only when it is not empty. The same
        // value then goes to ConfigHelper.setH5Host, so both places hold one host.
        if (!StringUtils.isEmpty(mobile)) {
            EnvConfig.mobileSiteRootPath = mobile;
            ConfigHelper.setH5Host(EnvConfig.mobileSiteRootPath);
        }
    }

    public static void updateAgreements(JSONArray agreements) {
        // A null or empty array leaves every agreement untouched. Each entry's name picks its
        // slot, and unknown names are skipped. A repeated name keeps the last value: two
        // "Agreement2" entries leave agreement2 equal to the second entry's value.
        if (agreements != null) {
            int size = agreements.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    JSONObject json = agreements.getJSONObject(i);
                    String key = json.getString("name");
                    String value = json.getString("value");
                    switch (key) {
                        case AGREEMENT_KEY_1:
                            EnvConfig.agreement1 = value;
                            break;
                        case AGREEMENT_KEY_2:
                            EnvConfig.agreement2 = value;
                            break;
                        case AGREEMENT_KEY_3:
                            EnvConfig.agreement3 = value;
                            break;
                        case AGREEMENT_KEY_4:
                            EnvConfig.agreement4 = value;
                            break;
                        case AGREEMENT_KEY_5:
                            EnvConfig.agreement5 = value;
                            break;
                    }
                }
            }
        }
    }

    /**
     * An unknown key returns null, and so does a known key whose slot was never filled by
     * updateAgreements.
     */
    public static String getAgreement(String key) {
        String agreement = null;
        switch (key) {
            case AGREEMENT_KEY_1:
                agreement = EnvConfig.agreement1;
                break;
            case AGREEMENT_KEY_2:
                agreement = EnvConfig.agreement2;
                break;
            case AGREEMENT_KEY_3:
                agreement = EnvConfig.agreement3;
                break;
            case AGREEMENT_KEY_4:
                agreement = EnvConfig.agreement4;
                break;
            case AGREEMENT_KEY_5:
                agreement = EnvConfig.agreement5;
                break;
        }
        return agreement;
    }
}
