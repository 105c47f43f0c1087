/*
 * Client calls for the checkout and order flow against the REST host constants inherited from
 * BaseService. Most methods build a URL from a host and an .egg action path, serialize their
 * argument to JSON with Gson, send it with the inherited post, and map the reply back to an entity
 * class. When the expected field or shape is missing, several of them parse the same reply again
 * as ServiceRequestResult and turn its code and description into a BizException. One
 * CheckOutRequestInfo is taken by most of these calls, and checkPayTypeList writes the chosen pay
 * type into it. The last four methods go to payment gateway URLs instead: three send form-style
 * key=value bodies through the three-argument post, and the last sends JSON in a GET query string.
 */
package com.bellelor.lib.webservice;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.bellelor.lib.BizException;
import com.bellelor.lib.CartParams;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.CheckOutResponseInfo;
import com.bellelor.lib.entity.checkout.CreateSOResultInfo;
import com.bellelor.lib.entity.checkout.GoCheckOutResultInfo;
import com.bellelor.lib.entity.checkout.PayTypeInfo;
import com.bellelor.lib.entity.checkout.PaymentInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeDetailInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeResultInfo;
import com.bellelor.lib.entity.checkout.UPPayMobileChargeCriteria;
import com.bellelor.lib.entity.checkout.UPPayMobileChargeResult;
import com.bellelor.lib.pay.bestpay.BestPayAppMobileChargeCriteria;
import com.bellelor.lib.pay.bestpay.BestPayMobileChargeCriteria;
import com.bellelor.lib.pay.bestpay.BestPayMobileChargeResult;
import com.bellelor.lib.pay.bestpay.BestPayUtils;
import com.bellelor.lib.pay.ccbpay.CCBPayMobileChargeCriteria;
import com.bellelor.lib.pay.ccbpay.CCBPayUtils;
import com.bellelor.lib.pay.uppay.UPPayUtils;
import com.bellelor.lib.util.AppConstant;
import com.bellelor.lib.util.StringUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

public class CheckOutService extends BaseService{

    //结账
    public GoCheckOutResultInfo goCheckout(CartParams cart) throws IOException, JsonParseException,
    ServiceException
    	{
		// Unlike the other checkout calls, which use RESTFUL_SERVICE_HOST_SSL, this one posts to
		// RESTFUL_SERVICE_HOST_WWW. The whole cart is sent as JSON, and the reply is returned with
		// no error check, so any failure shows only in the returned object's fields or as a Gson
		// exception.
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/GoCheckOutV2.egg"); // Action名称
		String url = builder.build().toString();
		Gson gson = new Gson();

		String strPostData = gson.toJson(cart);
		String returnJson = post(url, strPostData);
		GoCheckOutResultInfo info = gson.fromJson(returnJson, GoCheckOutResultInfo.class);
		return info;
	}
    
    //COD,配送信息后一系列获取
    public List<ShippingTypeDetailInfo> getShippingTypeList(CheckOutRequestInfo checkOutInfo)
            throws IOException, JsonParseException, ServiceException, BizException
    {
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/ShipTypeV2.egg"); // Action名称
        String url = builder.build().toString();
        Gson gson = new Gson();

        String strPostData = gson.toJson(checkOutInfo);
        String returnJson = post(url, strPostData);

        // 正常返回列表时解析为错误结果会失败,此时 result 为 null
        ServiceRequestResult result = null;
        try
        {
            result = gson.fromJson(returnJson, ServiceRequestResult.class);
        }
        catch (JsonParseException e)
        {
        }

        // A reply is treated as a business error only when it parses as an object whose code is
        // not "000". An object that carries "000" falls through to the list parse below, and that
        // parse throws JsonParseException to the caller because the reply is not an array.
        if (result != null && !"000".equals(result.getCode()))
        {
            throw new BizException(result.getCode(), result.getDescription());
        }

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds ShippingTypeDetailInfo items rather than untyped maps.
        Type utilsListType = new TypeToken<List<ShippingTypeDetailInfo>>()
        {
        }.getType();
        List<ShippingTypeDetailInfo> info = gson.fromJson(returnJson, utilsListType);
        return info;
    }
    
    //获取第二个类型
    public ShippingTypeResultInfo getShippingTypeResultInfo(CheckOutRequestInfo checkOutInfo) throws IOException,
    JsonParseException, ServiceException, BizException
    	{

		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		// The shipping type ID is read from checkOutInfo and added as a path segment, so ID 5
		// gives /ShipTypeV2.egg/5. The full request is still posted as JSON, and the caller must
		// set the ID before this call.
		builder.path("/ShipTypeV2.egg" + "/"
				+ checkOutInfo.getShippingTypeID());
		String url = builder.build().toString();
		Gson gson = new Gson();

		String strPostData = gson.toJson(checkOutInfo);
		String returnJson = post(url, strPostData);

		ShippingTypeResultInfo info = gson.fromJson(returnJson,
				ShippingTypeResultInfo.class);

		// A reply that is null or has status AppConstant.STATUS_FAILURE is parsed again as
		// ServiceRequestResult and thrown as a BizException. If that second parse gives null, the
		// failed info is still returned, so callers check its status themselves.
		if (info == null || info.getStatus() == AppConstant.STATUS_FAILURE) {
			ServiceRequestResult result = gson.fromJson(returnJson,
					ServiceRequestResult.class);
			if (result != null) {				
				throw new BizException(result.getCode(), result.getDescription());
			}
		}

		return info;

	}
    
    
    
    
    //获取支付方式
    public List<PayTypeInfo> getPayTypeList(CheckOutRequestInfo checkOutInfo) throws IOException,
            JsonParseException, ServiceException, BizException
    {

            Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
            builder.path("/PayTypeV2.egg"); // Action名称
            String url = builder.build().toString();
            Gson gson = new Gson();

            String strPostData = gson.toJson(checkOutInfo);
            String returnJson = post(url, strPostData);
            
            Type utilsListType = new TypeToken<List<PayTypeInfo>>()
            {
            }.getType();
    		
    		List<PayTypeInfo> list = null;
            // A list reply parses here. An error object makes Gson throw, and the catch parses it
            // again as ServiceRequestResult, removing newlines from its description before it
            // becomes the BizException message. If the second parse yields null, list stays null
            // and null is returned.
            try
            {
            	list  = gson.fromJson(returnJson, utilsListType);
            }
            catch ( JsonParseException e)
            {
                ServiceRequestResult result = gson.fromJson(returnJson, ServiceRequestResult.class);
                if (result != null)
                {
                    throw new BizException(result.getCode(),result.getDescription().replace("\n", ""));
                }
            }
            
            return list;
    }
   
    //检查、获取支付方式的可行性
    public CommonResultInfo checkPayTypeList(CheckOutRequestInfo checkOutInfo,int selectPayID) throws IOException,
            JsonParseException, ServiceException
    {
        // This writes selectPayID into the caller's checkOutInfo before serializing it, so the
        // caller's object keeps the chosen pay type after this returns.
        checkOutInfo.setPayTypeID(selectPayID);
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/PayTypeV2.egg");
        // appendPath adds the ID as its own encoded segment, so 7 becomes /PayTypeV2.egg/7. The
        // CommonResultInfo is returned unchecked, and the caller reads it to learn whether the pay
        // type is allowed.
        builder.appendPath(""+selectPayID);
        String url = builder.build().toString();
        Gson gson = new Gson();

        String strPostData = gson.toJson(checkOutInfo);
        String returnJson = post(url, strPostData);

        CommonResultInfo info = gson.fromJson(returnJson, CommonResultInfo.class);
        return info;
    }
    
    //FinalPrepair
    public CheckOutResponseInfo checkout(CheckOutRequestInfo checkOutInfo) throws IOException, JsonParseException,
            ServiceException, BizException
    	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/CheckOutV2.egg"); // Action名称
		Gson gson = new Gson();
		String url = builder.build().toString();
		String strPostData = gson.toJson(checkOutInfo);
		String returnJson = post(url, strPostData);

		CheckOutResponseInfo info = gson.fromJson(returnJson,
				CheckOutResponseInfo.class);

		// A reply with no seller type list counts as a failure and is parsed again for an error
		// code. If that also gives null, the incomplete info, which may itself be null, is
		// returned.
		if (info == null || info.getSellerTypeInfoList() == null) {
			ServiceRequestResult result = gson.fromJson(returnJson,
					ServiceRequestResult.class);
			if (result != null) {
				throw new BizException(result.getCode(), result.getDescription());
			}
		}

		return info;
	}
	
    //创建订单
    public CreateSOResultInfo createOrder(CheckOutRequestInfo checkOutInfo) throws IOException, JsonParseException,
            ServiceException, BizException
        {
            Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
            builder.path("/OrdersV2.egg"); // Action名称
            String url = builder.build().toString();
            Gson gson = new Gson();

            String strPostData = gson.toJson(checkOutInfo);
            String returnJson = post(url, strPostData);

            CreateSOResultInfo info = gson.fromJson(returnJson, CreateSOResultInfo.class);
            // A reply with no SONumberList is treated as a failed order and thrown as a
            // BizException when it parses as ServiceRequestResult. Otherwise the info is returned
            // as it is, and it may be null.
            if (info == null || info.getSONumberList() == null)
            {
                ServiceRequestResult result = gson.fromJson(returnJson, ServiceRequestResult.class);
                if (result != null)
                {
                    throw new BizException(result.getCode(), result.getDescription());
                }
            }
            return info;
        }
    
    //货币款项告诉服务器帮助写log
    public void createPaymentLog(PaymentInfo paymentInfo)  throws IOException, JsonParseException,
            ServiceException, BizException
    {
        Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
        builder.path("/paymentlog.egg"); // Action名称
        String url = builder.build().toString();
        Gson gson = new Gson();

        String strPostData = gson.toJson(paymentInfo);
        String returnJson = post(url, strPostData);

        CommonResultInfo info = gson.fromJson(returnJson, CommonResultInfo.class);
        // Any status other than AppConstant.STATUS_SUCCESS throws, with the numeric code turned
        // into a string for BizException. A successful log call returns nothing.
        if (info.getStatus() != AppConstant.STATUS_SUCCESS){
            throw new BizException(String.valueOf(info.getCode()), info.getDescription());
        }
    }
    
 // 银联支付-检查接口-app
    public UPPayMobileChargeResult checkUnionPayMobileCharge(UPPayMobileChargeCriteria mobileChargeCriteria) throws IOException, JsonParseException, ServiceException, BizException
    {

    	// loadPayURL runs before PAY_URL is read. The body is form-style text built by
    	// concatenation, not JSON, so the values are sent exactly as their getters return them.
    	UPPayUtils.loadPayURL();
        Uri.Builder builder = Uri.parse(UPPayUtils.PAY_URL).buildUpon();

        String strPostData = "SOID=" + mobileChargeCriteria.getSOID()
                + "&ShoppingCartID=" + mobileChargeCriteria.getShoppingCartID()
                + "&NeweggAmount=" + mobileChargeCriteria.getNeweggAmount();

        String returnStr = post(builder.build().toString(), strPostData, true);

        UPPayMobileChargeResult uppayResult = new  UPPayMobileChargeResult();
        // The reply is reduced to a bare transaction number by deleting every "tn" and "=" and
        // trimming, so "tn=12345 \n" becomes "12345". Any other text in the reply stays in the
        // result.
        returnStr = returnStr.replace("tn", "");
        returnStr = returnStr.replace("=", "");
        returnStr = returnStr.trim();
        uppayResult.setTransactionNumber(returnStr);
        
        return uppayResult;
    }
    
    // 建行-检查接口-WAP
    public String checkCCBPayWapMobileCharge(CCBPayMobileChargeCriteria mobileChargeCriteria) throws IOException, JsonParseException, ServiceException, BizException
    {

    	CCBPayUtils.loadPayURL();
    	Uri.Builder builder = Uri.parse(CCBPayUtils.PAY_URL).buildUpon();
        String url = builder.build().toString(); // 链接不用改变

        // This body has the same fields as checkUnionPayMobileCharge plus SODate. The gateway's
        // raw reply text is returned unparsed for the caller.
        String strPostData = "SOID=" + mobileChargeCriteria.getSOID()
                + "&ShoppingCartID=" + mobileChargeCriteria.getShoppingCartID()
                + "&NeweggAmount=" + mobileChargeCriteria.getNeweggAmount()
                +"&SODate="+mobileChargeCriteria.getSODate();

        String returnStr = post(url, strPostData, true);
        
        return returnStr;
    }
    
    // 清算-检查接口-Wap
    public String checkBestPayWapMobileCharge(BestPayMobileChargeCriteria criteria) throws IOException, JsonParseException, ServiceException, BizException
    {

    	BestPayUtils.loadBestPayURL();
        Uri.Builder builder = Uri.parse(BestPayUtils.BEST_PAY_URL).buildUpon();
        String url = builder.build().toString(); // 链接不用改变

        // This has the same form body as the CCB WAP check and sends it to the URL loaded by
        // loadBestPayURL. The raw reply is returned unparsed.
        String strPostData = "SOID=" + criteria.getSOID()
                + "&ShoppingCartID=" + criteria.getShoppingCartID()
                + "&NeweggAmount=" + criteria.getNeweggAmount()
                +"&SODate="+criteria.getSODate();

        String returnStr = post(url, strPostData, true);
        
        return returnStr;
    }
    
    // 清算-检查接口-App

    public BestPayMobileChargeResult checkBestPayMobileCharge(BestPayAppMobileChargeCriteria criteria) throws IOException, JsonParseException, ServiceException, BizException
    {

        Uri.Builder builder = Uri.parse(BestPayUtils.APP_BEST_PAY_URL).buildUpon();
        String url = builder.build().toString(); // 链接不用改变

        Gson gson = new Gson();
        String strPostData =gson.toJson(criteria, BestPayAppMobileChargeCriteria.class);
        
        // The criteria are serialized to JSON, URL-encoded, and appended directly to the end of
        // APP_BEST_PAY_URL, with no separator or parameter name added here.
        String returnStr = get(url+ URLEncoder.encode( strPostData));
        
        BestPayMobileChargeResult bestresult = null;
        
        // The reply may wrap the JSON in other text, so only the span from the first "{" through
        // the first "}" is parsed: "cb({"a":1})" gives {"a":1}. An empty reply, or one lacking
        // either brace, returns null.
        if (!StringUtil.isEmpty(returnStr) && returnStr.indexOf("{") != -1 && returnStr.indexOf("}") != -1) {

        	returnStr = returnStr.substring(returnStr.indexOf("{"),returnStr.indexOf("}")+1);
        	bestresult = gson.fromJson(returnStr, BestPayMobileChargeResult.class);
		}
        
        
        
        return bestresult;
    }
}
