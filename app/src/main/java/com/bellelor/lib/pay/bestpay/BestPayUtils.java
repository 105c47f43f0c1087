/*
 * Works out, per server environment, the URLs used for the BestPay flow, and keeps small pieces of
 * payment state in NeweggFileCache. The static block first sets hard-coded URLs by
 * BaseService.sCurrentServiceType, then calls loadBestPayURL and loadAppBestPayURL. Those two
 * replace the defaults with paths built from a WebSiteCommon cached under "web site common", when
 * one is present. Charge results are cached per order under a key from makeCacheAppOrderKey, and
 * base BestPayParams under one fixed key. It also reads a boolean manifest flag and builds simple
 * alert dialogs.
 */
package com.bellelor.lib.pay.bestpay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bellelor.lib.R;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.client.WebSiteCommon;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.webservice.BaseService;

public class BestPayUtils {

    static {
        // LOCAL_TEST has no case here, so in that environment, and in any type not listed,
        // BEST_PAY_URL and BEST_PAY_CALLBACK_URL stay null unless loadBestPayURL finds cached site
        // settings.
        switch (BaseService.sCurrentServiceType) {
        case BaseService.EnvironmentType_GQC:
            BEST_PAY_URL = "http://203.0.113.42:8080/order/charge/125.aspx";
            BEST_PAY_CALLBACK_URL = "http://203.0.113.42:8080/order/chargereturn.aspx";
            break;
        case BaseService.EnvironmentType_PRDTesting:
            BEST_PAY_URL = "https://pressl.store.example/m/order/charge/125.aspx";
            BEST_PAY_CALLBACK_URL = "https://pressl.store.example/m/order/chargereturn.aspx";
            break;
        case BaseService.EnvironmentType_PRD:
            BEST_PAY_URL = "https://secure.store.example/m/order/charge/125.aspx";
            BEST_PAY_CALLBACK_URL = "https://secure.store.example/m/order/chargereturn.aspx";
            break;
        }
        BESY_PAY_SUCCESS_URL = "http://wapgate.bestpay.com.cn:8080/pay/bestpay.do";
        // Called after the defaults so that cached site roots, when present, take precedence over
        // them; loadAppBestPayURL below follows the same order.
        loadBestPayURL();

        // LOCAL_TEST builds on BaseService.RESTFUL_SERVICE_HOST_WWW; environment types not listed
        // leave APP_BEST_PAY_URL null until a cached root is loaded.
        switch (BaseService.sCurrentServiceType) {
        case BaseService.EnvironmentType_LOCAL_TEST:
            APP_BEST_PAY_URL = BaseService.RESTFUL_SERVICE_HOST_WWW + "WebService/TelecomService.asmx/CreateOrder?orderInfo=";
            break;
        case BaseService.EnvironmentType_GQC:
            APP_BEST_PAY_URL = "http://203.0.113.42:8080/WebService/TelecomService.asmx/CreateOrder?orderInfo=";
            break;
        case BaseService.EnvironmentType_PRDTesting:
            APP_BEST_PAY_URL = "http://prewww.store.example/WebService/TelecomService.asmx/CreateOrder?orderInfo=";
            break;
        case BaseService.EnvironmentType_PRD:
            APP_BEST_PAY_URL = "http://www.store.example/WebService/TelecomService.asmx/CreateOrder?orderInfo=";
            break;
        }
        loadAppBestPayURL();
        
        APK_FILE = R.raw.bestpaylite_android_common;
    }
    
    public static final String BEST_PAY_PKG = "com.chinatelecom.bestpayclient";
    public static final String BEST_PAY_HANDLER = "com.chinatelecom.bestpayclient.PaymentActivity";
    public static final int BEST_PAY_REQUEST_CODE = 0x1234;
    /**
     * KEY_PAY_RESULT and PAY_RESULT hold the same string, which is also the extra name
     * CCBPayResultReceiver reads.
     */
    public static final String KEY_PAY_RESULT = "pay_result";
    public static final String PAY_RESULT = "pay_result";
    public static final String TAG_SUCCESS = "success";
    public static final String TAG_CANCEL = "cancel";
    public static final String TAG_FAIL = "fail";
    public static final String PAY_RESULT_BROADCAST = "com.bestpay.payResult";
    
    // No initializers here: the static block above runs first and must not be overwritten.
    public static String APP_BEST_PAY_URL;
    public static String BEST_PAY_URL;
    public static String BEST_PAY_CALLBACK_URL;
    public static String BESY_PAY_SUCCESS_URL;
    public static int APK_FILE;
    
    /**
     * Builds the cache key for one order's charge result. The {0} placeholder is filled with the
     * shopping-cart ID when it is non-zero, otherwise with the order number. So (12, 5678) keys on
     * 12 and (0, 5678) keys on 5678, and two orders with the same non-zero cart ID share one key.
     */
    public static String makeCacheAppOrderKey(int shoppingCardID, int ordernumber) {
        String mAppBestPayOrderKey = "app_bestpay_order_{0}";
        if (shoppingCardID != 0) {
            mAppBestPayOrderKey = StringUtil.format(mAppBestPayOrderKey, shoppingCardID);
        } else {
            mAppBestPayOrderKey = StringUtil.format(mAppBestPayOrderKey, ordernumber);
        }
        return mAppBestPayOrderKey;
    }
    
    /**
     * Save, get and remove all derive the key the same way, so they must be passed the same ID
     * pair to reach the same entry.
     */
    public static void saveCacheAppOrder(int shoppingCardID, int ordernumber, BestPayMobileChargeResult chargeResult) {
        String orderKey = makeCacheAppOrderKey(shoppingCardID, ordernumber);
        NeweggFileCache.getInstance().put(orderKey, chargeResult);
    }
    
    public static BestPayMobileChargeResult getCacheAppOrder(int shoppingCardID, int ordernumber) {
        String orderKey = makeCacheAppOrderKey(shoppingCardID, ordernumber);
        return (BestPayMobileChargeResult) NeweggFileCache.getInstance().get(orderKey);
    }
    
    public static void removeCacheAppOrder(int shoppingCardID, int ordernumber) {
        String orderKey = makeCacheAppOrderKey(shoppingCardID, ordernumber);
        NeweggFileCache.getInstance().remove(orderKey);
    }
    
    public static void loadBestPayURL() {
        WebSiteCommon webSiteCommon = (WebSiteCommon) NeweggFileCache.getInstance().get("web site common");
        if (webSiteCommon != null) {
            String sslSiteRootPath = webSiteCommon.getSSLSiteRootPath();
            switch (BaseService.sCurrentServiceType) {
            case BaseService.EnvironmentType_LOCAL_TEST:
            case BaseService.EnvironmentType_GQC:
                BEST_PAY_URL = sslSiteRootPath + "order/charge/125.aspx";
                BEST_PAY_CALLBACK_URL = sslSiteRootPath + "order/chargereturn.aspx";
                break;
            case BaseService.EnvironmentType_PRDTesting:
                BEST_PAY_URL = sslSiteRootPath + "m/order/charge/125.aspx";
                BEST_PAY_CALLBACK_URL = sslSiteRootPath + "m/order/chargereturn.aspx";
                break;
            case BaseService.EnvironmentType_PRD:
                BEST_PAY_URL = sslSiteRootPath + "m/order/charge/125.aspx";
                BEST_PAY_CALLBACK_URL = sslSiteRootPath + "m/order/chargereturn.aspx";
                break;
            }
            // Reassigned only when site settings are cached, to the same fixed value the static
            // block uses.
            BESY_PAY_SUCCESS_URL = "http://wapgate.bestpay.com.cn:8080/pay/bestpay.do";
        }
    }
    
    /**
     * Rebuilds APP_BEST_PAY_URL from the cached WWW site root; every listed environment appends
     * the same CreateOrder path, and nothing changes when no settings are cached. The URL ends
     * with "orderInfo=", so text a caller appends becomes that query value.
     */
    public static void loadAppBestPayURL() {
        WebSiteCommon webSiteCommon = (WebSiteCommon) NeweggFileCache.getInstance().get("web site common");
        if (webSiteCommon != null) {
            String wwwSiteRootPath = webSiteCommon.getWWWSiteRootPath();
            switch (BaseService.sCurrentServiceType) {
            case BaseService.EnvironmentType_LOCAL_TEST:
            case BaseService.EnvironmentType_GQC:
                APP_BEST_PAY_URL = wwwSiteRootPath + "WebService/TelecomService.asmx/CreateOrder?orderInfo=";
                break;
            case BaseService.EnvironmentType_PRDTesting:
                APP_BEST_PAY_URL = wwwSiteRootPath + "WebService/TelecomService.asmx/CreateOrder?orderInfo=";
                break;
            case BaseService.EnvironmentType_PRD:
                APP_BEST_PAY_URL = wwwSiteRootPath + "WebService/TelecomService.asmx/CreateOrder?orderInfo=";
                break;
            }
        }
    }

    /**
     * Both base-parameter methods share the "basic bestpay params" key, so each save replaces the
     * previous parameters.
     */
    public static void saveBasicParams(BestPayParams params) {
        NeweggFileCache.getInstance().put("basic bestpay params", params);
    }

    public static BestPayParams getBasicParams() {
        BestPayParams bestPayParams = (BestPayParams) NeweggFileCache.getInstance().get(
                "basic bestpay params");
        return bestPayParams;
    }
    
    /**
     * True only when the application's manifest meta-data holds BEST_PAY_APP_VERSION as boolean
     * true.
     */
    public static boolean isAPPMarketVersion(Context context) {
        return getMetaValue(context, "BEST_PAY_APP_VERSION");
    }

    /**
     * Returns false for a null context or key, when the package cannot be found, when there is no
     * meta-data, or when the key is absent, since Bundle.getBoolean defaults to false.
     */
    private static boolean getMetaValue(Context context, String metaKey) {
        boolean result = false;
        Bundle metaData = null;
        if (null == context || null == metaKey) {
            return result;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                result = metaData.getBoolean(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * Title and message are set only when non-empty, and each button only when both its label and
     * listener are non-null, so passing nulls drops that part. The dialog is shown at once, so the
     * context must be able to show a window, such as an Activity.
     */
    public static void showAlertDialog(Context context, String title, String message, String btnContentOK,
            DialogInterface.OnClickListener clickedOk, String btnContentCancel,
            DialogInterface.OnClickListener clickedCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (null != btnContentOK && null != clickedOk) {
            builder.setPositiveButton(btnContentOK, clickedOk);
        }
        if (null != btnContentCancel && null != clickedCancel) {
            builder.setNegativeButton(btnContentCancel, clickedCancel);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
