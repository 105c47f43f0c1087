/*
 * Wraps customer-account REST calls. Each public method builds a URL on the SSL host, encodes its
 * inputs as a URL-encoded form body, JSON text, path segments or query parameters, and sends it
 * with an inherited get, post, loginPost or delete helper. Gson then maps the reply body into an
 * entity. The class keeps no fields, so calls share no state and need no order here, and each
 * method makes its own Builder and Gson. login, register and changePassword turn the reply into a
 * ServiceRequestResult coded "000" on success, or re-read the body as an error result; editSO and
 * changeSO throw BizException instead.
 */
package com.bellelor.lib.webservice;

import android.net.Uri;
import android.net.Uri.Builder;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.bellelor.lib.BizException;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.ServiceRequestResult;
import com.bellelor.lib.entity.myaccount.AvailableProductNotifyCount;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.myaccount.LogResultInfo;
import com.bellelor.lib.entity.myaccount.LoginResultInfo;
import com.bellelor.lib.entity.myaccount.MyPointObtainInfo;
import com.bellelor.lib.entity.myaccount.MyPointUseInfo;
import com.bellelor.lib.entity.myaccount.NeweggTicketInfo;
import com.bellelor.lib.entity.myaccount.OrderDetailsInfo;
import com.bellelor.lib.entity.myaccount.OrderListInfo;
import com.bellelor.lib.entity.myaccount.OrderTrackResultInfo;
import com.bellelor.lib.entity.myaccount.ProductNotifyInfo;
import com.bellelor.lib.entity.myaccount.ProductPriceNotifyInfo;
import com.bellelor.lib.entity.myaccount.RegisterResultInfo;
import com.bellelor.lib.entity.myaccount.SOVoidReasonInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressDetailInfo;
import com.bellelor.lib.entity.myaccount.ShippingAddressInfo;
import com.bellelor.lib.entity.myaccount.UIChangeSOEntity;
import com.bellelor.lib.entity.myaccount.UIChangeSORequestData;
import com.bellelor.lib.entity.myaccount.UIChangeSOResultEntity;
import com.bellelor.lib.entity.myaccount.UIMessageQuery;
import com.bellelor.lib.entity.myaccount.UIMessageResult;
import com.bellelor.lib.entity.myaccount.UIThridPartyInfo;
import com.bellelor.lib.entity.myaccount.WishListInfo;
import com.bellelor.lib.entity.product.ProductConsultInfo;
import com.bellelor.lib.entity.product.ProductConsultResultInfo;
import com.bellelor.lib.util.AppConstant;
import com.bellelor.lib.util.StringUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

/**
 * Methods rely on RESTFUL_SERVICE_HOST_SSL and on the HTTP helpers inherited from BaseService.
 */
public class MyAccountService extends BaseService {
	/**
	 * 登录
	 * @param userName 用户名
	 * @param password 密码
	 * @param deviceID 推送ID
	 * @return ServiceRequestResult
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public ServiceRequestResult login(String userName,String password, String deviceID) throws IOException, JsonParseException,
			ServiceException {
	
		// URL地址
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		// Uri.Builder.path replaces the whole path of the parsed host URL instead of adding to it,
		// so the scheme and authority of the host are kept and each endpoint sets its full path
		// this way.
		builder.path("/login");
		String url = builder.build().toString();

		// POST请求参数
		String postContent = "name=" + URLEncoder.encode(userName, "utf-8") + "&password="
				+ URLEncoder.encode(password, "utf-8") + "&DeviceID=" + deviceID;
		// The form body sends name and password URL-encoded; login is the only method here that
		// sends through loginPost instead of post.
		String responseBody = loginPost(url, postContent);
		Gson gson = new Gson();
		// Gson returns null for a null or empty body, which sends control into the else branch
		// below rather than failing here.
		LoginResultInfo loginResultInfo = gson.fromJson(responseBody, LoginResultInfo.class);
		ServiceRequestResult s = null;
		// 登录成功：000 
		if(loginResultInfo != null && loginResultInfo.getLoginStatus()==LoginResultInfo.LOGIN_SUCCESS){
			// A success status alone is not the whole answer: the nested error message may still
			// carry code "1000" with a description, which is handed on together with the customer
			// object.
			s = new ServiceRequestResult();
			// All three checks must pass: a non-null error message, a code of exactly "1000" and a
			// non-empty description. For example, code "1000" with an empty description falls
			// through to the plain "000" result.
			if(loginResultInfo.getErrorMsg()!=null && "1000".equals(loginResultInfo.getErrorMsg().getCode()) && !StringUtil.isEmpty(loginResultInfo.getErrorMsg().getDescription())){
				s.setCode("1000");
				s.setDescription(loginResultInfo.getErrorMsg().getDescription());
				s.setObj(loginResultInfo.getCustom());
			}else{
				// Plain success gives code "000" and the customer object, with no description set.
				s.setCode("000");
				s.setObj(loginResultInfo.getCustom());
			}
		}else{
			if(responseBody != null){
				// The pattern is the two-character escapes backslash-r and backslash-n as they
				// appear inside JSON text, not real line breaks. For example, a description
				// written as "bad\r\nname" in the body decodes as "badname" after this step.
				responseBody=responseBody.replace("\\r\\n", "");
			}
			
			// The same body is read a second time as ServiceRequestResult so the server's own code
			// and description reach the caller. For a null or empty body this yields null, which
			// login then returns.
			s = gson.fromJson(responseBody,ServiceRequestResult.class);
		}
		return s;
	}
   
	/**
	 * Serializes the whole info object as the JSON body and returns the parsed reply without
	 * checking its status.
	 */
	public CommonResultInfo thirdPartyLoginVerifty(UIThridPartyInfo info) throws IOException, JsonParseException, ServiceException{
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/thirdPartyLoginVerify.egg");
		String url = builder.build().toString();
		Gson gson = new Gson();
		String postContent = gson.toJson(info);
		String responseBody = post(url, postContent);
		return gson.fromJson(responseBody, CommonResultInfo.class);
	}
		
	public LogResultInfo sendLog(String str) throws IOException, JsonParseException,  
    		ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
    	builder.path("/log");
    	String url = builder.build().toString();
    	String postContent = "message=" + URLEncoder.encode(str, "utf-8");
    	// Apart from login, every form-encoded body in this class goes through the three-argument
    	// post with true, while JSON bodies use the two-argument post.
    	String responseBody = post(url,postContent,true);
    	 	   	
    	Gson gson = new Gson();
    	return gson.fromJson(responseBody, LogResultInfo.class);
	}
	/**
	 * Posts name, password and email URL-encoded plus a fixed from value, then handles the reply
	 * the same way login does, except that the whole RegisterResultInfo becomes the result object.
	 */
	public ServiceRequestResult register(String userName, String password, String email)
			throws IOException, JsonParseException, ServiceException {

		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/customers");

		String postContent = null;
		String security_userName=URLEncoder.encode(userName,"utf-8");
		String security_password =URLEncoder.encode(password,"utf-8");
		String security_email=URLEncoder.encode(email,"utf-8");

		String url = builder.build().toString();
		postContent = "name=" + security_userName + "&password="
				+ security_password + "&email=" + security_email + "&from=android3x";
		
		String responseBody = post(url, postContent,true);
		Gson gson = new Gson();
		RegisterResultInfo registerResultInfo = gson.fromJson(responseBody, RegisterResultInfo.class);
		ServiceRequestResult s = null;		
		// 注册成功：000 
		if(registerResultInfo != null && registerResultInfo.getStatus()==RegisterResultInfo.REGISTER_SUCCESS){
			// Success is judged only by the status field equalling REGISTER_SUCCESS.
			s = new ServiceRequestResult();
			s.setCode("000");
			s.setObj(registerResultInfo);
		}else{
			if(responseBody != null){
				responseBody=responseBody.replace("\\r\\n", "");
			}
			
			s = gson.fromJson(responseBody,ServiceRequestResult.class);
		}
		return s;

	}
	
	/**
	 * The customer ID goes into the path and both passwords are URL-encoded form fields. The
	 * result follows the login pattern, with CommonResultInfo as the success object.
	 */
	public ServiceRequestResult changePassword(String customerID, String oldpassword, String newpassword)
			throws IOException, JsonParseException, ServiceException {

		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/customers/" + customerID + "/changepassword");

		String postContent = null;
		String security_oldpassword=URLEncoder.encode(oldpassword,"utf-8");
		String security_newpassword =URLEncoder.encode(newpassword,"utf-8");

		String url = builder.build().toString();
		postContent = "oldPassword=" + security_oldpassword + "&newpassword=" + security_newpassword;
		
		String responseBody = post(url, postContent,true);
				
		Gson gson = new Gson();
		CommonResultInfo commonResultInfo = gson.fromJson(responseBody, CommonResultInfo.class);
		ServiceRequestResult s = null;		
		// 修改成功：000 
		if(commonResultInfo != null && commonResultInfo.getStatus()==AppConstant.STATUS_SUCCESS){
			// Success means the status equals AppConstant.STATUS_SUCCESS; any other status, or a
			// null parse result, goes to the error branch.
			s = new ServiceRequestResult();
			s.setCode("000");
			s.setObj(commonResultInfo);
		}else{
			if(responseBody != null){
				responseBody=responseBody.replace("\\r\\n", "");
			}
			
			s = gson.fromJson(responseBody,ServiceRequestResult.class);
		}
		return s;

	}


	/**
	 * Plain GET of the customer record; a null or empty body gives null.
	 */
	public CustomerInfo getCustomerInfo(String customerID) throws IOException, JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/customers/" + customerID);

		String url = builder.build().toString();
		String responseBody = get(url);

		Gson gson = new Gson();
		return gson.fromJson(responseBody, CustomerInfo.class);
	}

	public OrderTrackResultInfo getTrackOrderResult(String customerID, int SONumber) throws IOException,
			JsonParseException, ServiceException {

		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/trackorder.egg");

		String url = builder.build().toString();

		// The JSON is built by concatenation, with CustomerID as a quoted string and SONumber as a
		// bare number. For example, customerID "c1" and SONumber 42 give
		// {"CustomerID":"c1","SONumber":42}.
		String postContent = "{\"CustomerID\":\"" + customerID + "\",\"SONumber\":" + String.valueOf(SONumber) + "}";
		String responseBody = post(url, postContent);

		Gson gson = new Gson();
		return gson.fromJson(responseBody, OrderTrackResultInfo.class);
	}

	public OrderDetailsInfo getOrderDetails(String customerID, int orderID) throws IOException, JsonParseException,
			ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// The order number becomes a path segment after the orders.egg segment, for example
		// /customers/c1/orders.egg/7.
		builder.path("/customers/" + customerID + "/orders.egg" + "/" + String.valueOf(orderID));

		String url = builder.build().toString();
		String responseBody = get(url);

		Gson gson = new Gson();
		return gson.fromJson(responseBody, OrderDetailsInfo.class);

	}

	public OrderListInfo getOrders(String customerID, int pageNumber, int pageSize) throws IOException,
	JsonParseException, ServiceException {
		// Fixes searchType at 15, so getOrders("c1", 2, 10) requests /customers/c1/orders/2/10/15.
		return getOrders(customerID, pageNumber, pageSize, 15);
	}


	public OrderListInfo getOrders(String customerID, int pageNumber, int pageSize, int searchType) throws IOException,
			JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// Segment order is pageNumber, pageSize, searchType, matching the parameter order of this
		// overload.
		builder.path("/customers/" + customerID + "/orders/" + String.valueOf(pageNumber) + "/" + String.valueOf(pageSize) + "/" + String.valueOf(searchType));

		String url = builder.build().toString();
		String responseBody = get(url);

		Gson gson = new Gson();
		return gson.fromJson(responseBody, OrderListInfo.class);
	}

	public CommonResultInfo voidSO(String customerID,int soNumber,int reasonID,String voidDescription) throws IOException, JsonParseException,
			ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/customers/" + customerID + "/cancelorder.egg" + "/" + String.valueOf(soNumber));

		String url = builder.build().toString();
		String postContent = "reasonID=" + String.valueOf(reasonID) + "&content="
				+ (voidDescription == null ? "" : URLEncoder.encode(voidDescription, "utf-8"));
		
		// The body sends an empty content value for a null description, so reasonID 3 with null
		// gives "reasonID=3&content="; any other text is URL-encoded.
		String responseBody = post(url, postContent, true);
		Gson gson = new Gson();
		return gson.fromJson(responseBody, CommonResultInfo.class);

	}

	public CommonResultInfo addProductWishList(String customerID, int itemID) throws IOException, JsonParseException,
			ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// The trailing slash is kept in the path, and the item goes in a JSON body rather than in
		// the path.
		builder.path("/customers/" + customerID + "/favorite/");
		String url = builder.build().toString();

		// For example, itemID 123 gives the body {"ProductID":123}.
		String postContent = "{\"ProductID\":" + String.valueOf(itemID) + "}";

		String responseBody = post(url, postContent);
		Gson gson = new Gson();
		return gson.fromJson(responseBody, CommonResultInfo.class);

	}

	public CommonResultInfo deleteProductWishList(String customerID, int itemID) throws IOException, JsonParseException,
			ServiceException {

		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/customers/" + customerID + "/favorite.egg/" + String.valueOf(itemID));

		String url = builder.build().toString();

		// Removal is by HTTP DELETE, with the item ID as the last segment and no body.
		String responseBody = delete(url);

		Gson gson = new Gson();
		return gson.fromJson(responseBody, CommonResultInfo.class);

	}

	public WishListInfo getWishListInfoList(String customerID, int pageSize, int pageNumber) throws IOException,
			JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// Parameters arrive as pageSize then pageNumber, but the path puts pageNumber first;
		// pageSize 20 and pageNumber 3 give /customers/c1/wishlist/3/20.
		builder.path("/customers/" + customerID + "/wishlist/" + String.valueOf(pageNumber) + "/" + String.valueOf(pageSize));

		String url = builder.build().toString();

		String responseBody = get(url);
		Gson gson = new Gson();

		return gson.fromJson(responseBody, WishListInfo.class);
	}

	public ShippingAddressDetailInfo getShippingAddressDetailInfo(String customerID, int shippingAddressID)
			throws IOException, JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// GET of one address, selected by its numeric ID under the customer.
		builder.path("/customers/" + customerID + "/shippingaddress/" + String.valueOf(shippingAddressID));
		String url = builder.build().toString();
		String responseBody = get(url);
		Gson gson = new Gson();

		return gson.fromJson(responseBody, ShippingAddressDetailInfo.class);

	}

	public List<ShippingAddressInfo> getShippingAddressList(String customerID) throws IOException, JsonParseException,
			ServiceException {

		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/customers/" + customerID + "/shippingaddress");

		String url = builder.build().toString();
		String responseBody = get(url);
		List<ShippingAddressInfo> shippingAddressInfoList = null;
		// A null or empty body returns null, not an empty list, so callers must handle null.
		if (responseBody != null && !responseBody.equals("")) {
			// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
			// builds ShippingAddressInfo elements instead of generic maps.
			Type type = new TypeToken<List<ShippingAddressInfo>>() {
			}.getType();
			Gson gson = new Gson();
			shippingAddressInfoList = gson.fromJson(responseBody, type);
		}

		return shippingAddressInfoList;

	}

	public CommonResultInfo updateShippingAddress(String customerID, ShippingAddressInfo shippingAddressInfo)
			throws IOException, JsonParseException, ServiceException {

		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// The path ID is read from the entity itself, so shippingAddressInfo must be non-null and
		// carry the SysNo that selects the address.
		builder.path("/customers/" + customerID + "/shippingaddress/" + String.valueOf(shippingAddressInfo.getSysNo()));
		String url = builder.build().toString();
		Gson gson = new Gson();
		// The same entity is then serialized whole as the JSON body, using the same Gson instance
		// that parses the reply.
		String postContent = gson.toJson(shippingAddressInfo);

		String responseBody = post(url, postContent);
		return gson.fromJson(responseBody, CommonResultInfo.class);

	}

	public CommonResultInfo removeShippingAddress(String customerID, int sysNo) throws IOException, JsonParseException,
			ServiceException {

		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("customers/" + customerID + "/shippingaddress.egg/" + String.valueOf(sysNo));

		String url = builder.build().toString();

		// The address is removed by HTTP DELETE, with its SysNo as the last segment.
		String responseBody = delete(url);

		Gson gson = new Gson();

		return gson.fromJson(responseBody, CommonResultInfo.class);
	}

	public CommonResultInfo createShippingAddress(String customerID, ShippingAddressInfo shippingAddressInfo)
			throws IOException, JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("customers/" + customerID + "/shippingaddress/");

		String url = builder.build().toString();
		Gson gson = new Gson();

		// Creation posts the full entity as JSON to the collection path; no SysNo is put in the
		// path here.
		String postContent = gson.toJson(shippingAddressInfo);
		String responseBody = post(url, postContent);

		return gson.fromJson(responseBody, CommonResultInfo.class);
	}

	public MyPointObtainInfo getObtainPointInfo(String customerID, int pageSize, int pageNumber, String type)
			throws IOException, JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/customers/" + customerID + "/mypoint/");
		// appendQueryParameter encodes each value. For example, pageSize 10 and pageNumber 2 add
		// pagesize=10&pagenumber=2 after the type parameter.
		builder.appendQueryParameter("type", type);
		builder.appendQueryParameter("pagesize", String.valueOf(pageSize));
		builder.appendQueryParameter("pagenumber", String.valueOf(pageNumber));
		String url = builder.build().toString();

		String responseBody = get(url);

		Gson gson = new Gson();

		return gson.fromJson(responseBody, MyPointObtainInfo.class);

	}

	public MyPointUseInfo getUsePointInfo(String customerID, int pageSize, int pageNumber, String type)
			throws IOException, JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// Builds exactly the same URL as getObtainPointInfo and differs only in the class Gson
		// maps the reply into, so the type argument is the sole difference in the request.
		builder.path("/customers/" + customerID + "/mypoint/");
		builder.appendQueryParameter("type", type);
		builder.appendQueryParameter("pagesize", String.valueOf(pageSize));
		builder.appendQueryParameter("pagenumber", String.valueOf(pageNumber));
		String url = builder.build().toString();

		String responseBody = get(url);

		Gson gson = new Gson();

		return gson.fromJson(responseBody, MyPointUseInfo.class);

	}

	public List<NeweggTicketInfo> getEggTicketList(String customerID) throws IOException, JsonParseException,
			ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/customers/" + customerID + "/myvoucher/");

		String url = builder.build().toString();
		String responseBody = get(url);
		// Unlike getShippingAddressList there is no empty-body check, so a null or empty body
		// makes Gson return null.
		Type type = new TypeToken<List<NeweggTicketInfo>>() {
		}.getType();

		Gson gson = new Gson();

		return gson.fromJson(responseBody, type);

	}

	public CommonResultInfo addProductNotify(String customerID, int itemID) throws IOException, JsonParseException,
			ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/customers/" + customerID + "/productnotify/");
		String url = builder.build().toString();

		// Same JSON shape as the wish-list add, for example {"ProductID":123}, posted under
		// productnotify.
		String postContent = "{\"ProductID\":" + String.valueOf(itemID) + "}";
		String responseBody = post(url, postContent);
		
		Gson gson = new Gson();
		return gson.fromJson(responseBody, CommonResultInfo.class);

	}

	public ProductNotifyInfo getProductNotifyList(String customerID, int pageSize, int pageNumber) throws IOException,
			JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// Again pageNumber comes before pageSize in the path, although the parameters are declared
		// the other way round.
		builder.path("/customers/" + customerID + "/productnotify/" + String.valueOf(pageNumber) + "/"
				+ String.valueOf(pageSize));

		String url = builder.build().toString();

		String responseBody = get(url);

		Gson gson = new Gson();

		return gson.fromJson(responseBody, ProductNotifyInfo.class);

	}

	public AvailableProductNotifyCount getAvailableProductNotifyCount(String customerID) throws IOException, JsonParseException,
			ServiceException {

		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// Fetches a count object for the customer by GET, with no paging parameters.
		builder.path("/customers/" + customerID + "/productnotifycalculator.egg");

		String url = builder.build().toString();

		String responseBody = get(url);
		Gson gson = new Gson();
		return gson.fromJson(responseBody, AvailableProductNotifyCount.class);
	}

	public CommonResultInfo deleteProductNotify(String customerID, int itemID) throws IOException, JsonParseException,
			ServiceException {

		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/customers/" + customerID + "/productnotify.egg/" + String.valueOf(itemID));

		String url = builder.build().toString();

		// DELETE with the item ID as the last segment, mirroring deleteProductWishList.
		String responseBody = delete(url);

		Gson gson = new Gson();

		return gson.fromJson(responseBody, CommonResultInfo.class);

	}

	public List<SOVoidReasonInfo>  getSOVoidReasonList() throws IOException, JsonParseException, ServiceException {

		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/orders/voidreasons");

		String url = builder.build().toString();
		String responseBody = get(url);

		// The reason list takes no customer ID; the TypeToken keeps the SOVoidReasonInfo element
		// type for Gson.
		Type type = new TypeToken<List<SOVoidReasonInfo>>(){}.getType();

		Gson gson = new Gson();
		return gson.fromJson(responseBody, type);
	}

	public ProductConsultInfo getCustomerConsults(String customerID,int pageSize,int pageNumber) throws IOException, JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/querycustomerconsult.egg");

		String url = builder.build().toString();
		// Keys are written without quotes and only the CustomerID value is quoted. For example,
		// customerID "c1", pageSize 10 and pageNumber 1 give
		// {CustomerID:"c1",PageSize:10,PageNumber:1}.
		String postContent = "{CustomerID:\"" + customerID + "\",PageSize:"+ String.valueOf(pageSize) +",PageNumber:"+String.valueOf(pageNumber)+"}";
		String responseBody = post(url,postContent);

		Gson gson = new Gson();
		return gson.fromJson(responseBody, ProductConsultInfo.class);
	}

	public ProductConsultResultInfo createProductConsult(int itemID, String customerID, String type, String content) throws IOException, JsonParseException, ServiceException,BizException {
		ProductConsultResultInfo result = null;
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/createproductconsult.egg");

		String url = builder.build().toString();
		// Content is user text, so it is written as an escaped JSON string
		String postContent = "{ProductSysNo:"+String.valueOf(itemID)+",CustomerID:\""+customerID+"\",Type:\""+type+"\",Content:"+new Gson().toJson(content)+"}";
		// Gson.toJson adds the surrounding quotes itself and turns a null content into the bare
		// literal null. For example, the text He said "hi" becomes "He said \"hi\"".
		String responseBody = post(url,postContent);

		Gson gson = new Gson();
		// The parsed reply is returned as is, without a status check.
		result = gson.fromJson(responseBody, ProductConsultResultInfo.class);
		
		return result;
	}

	public ProductConsultResultInfo createProductConsultReply(int consultSysNo, String customerID, String productCode, String content) throws IOException, JsonParseException, ServiceException {
		ProductConsultResultInfo result = null;
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/createconsultreply.egg");

		String url = builder.build().toString();
		// Content is user text, so it is written as an escaped JSON string
		String postContent = "{ConsultSysNo:"+String.valueOf(consultSysNo)+",CustomerID:\""+customerID+"\",ProductCode:\""+productCode+"\",Content:"+new Gson().toJson(content)+"}";
		// Content is escaped the same way as in createProductConsult; the consult is identified by
		// its numeric SysNo and the product by a quoted code.
		String responseBody = post(url,postContent);

		Gson gson = new Gson();
		result = gson.fromJson(responseBody, ProductConsultResultInfo.class);
		
		return result;
	}
	


	/*
	 * 获取商品降价提醒列表
	 */
	public ProductPriceNotifyInfo getProductPriceNotifyList(String customerID, int pageSize, int pageNumber) throws IOException,
			JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// These price-notify paths use capitalized segments, with pageNumber before pageSize as in
		// the other paged calls.
		builder.path("/Customers/" + customerID + "/ProductPriceNotify.egg/" + String.valueOf(pageNumber) + "/"
				+ String.valueOf(pageSize));

		String url = builder.build().toString();

		String responseBody = get(url);

		Gson gson = new Gson();

		return gson.fromJson(responseBody, ProductPriceNotifyInfo.class);

	}
	
	/*
	 * 删除商品降价提醒
	 */
	public CommonResultInfo deleteProductPriceNotifyInfo(String customerID, int id) throws IOException, JsonParseException,
			ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// The int ID is appended by string concatenation as the last segment, and the entry is
		// removed with DELETE.
		builder.path("/Customers/" + customerID + "/RemoveProductPriceNotify.egg/"+id);

		String url = builder.build().toString();
		String responseBody = delete(url);

		Gson gson = new Gson();
		return gson.fromJson(responseBody, CommonResultInfo.class);

	}
	
	/**
	 * 发起编辑请求
	 * @param data
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 * @throws BizException
	 */
	public UIChangeSOEntity editSO(UIChangeSORequestData data) throws IOException, JsonParseException, ServiceException, BizException{
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		builder.path("/ChangeSO/EditSO.egg");

		String url = builder.build().toString();
		Gson gson = new Gson();

		String postContent = gson.toJson(data);
		
		String responseBody = post(url, postContent);
		// A reply without an order number is treated as failure, so a null result or a SoNumber of
		// 0 sends control to the error parse below.
		UIChangeSOEntity result = gson.fromJson(responseBody, UIChangeSOEntity.class);		
		if(result == null || result.getSoNumber() == 0){
			// The same body is re-read as ServiceRequestResult so its code and description become
			// the BizException. If that parse is also null, as for an empty body, the method
			// returns null instead of throwing.
			ServiceRequestResult serviceRequestResult = gson.fromJson(responseBody, ServiceRequestResult.class);
			if(serviceRequestResult != null){
				throw new BizException(serviceRequestResult.getCode(),serviceRequestResult.getDescription());
			}
		}
		return result;
	}
	/**
	 * 发起修改单请求
	 * @param data
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 * @throws BizException
	 */
	public UIChangeSOResultEntity changeSO(UIChangeSORequestData data) throws IOException, JsonParseException, ServiceException, BizException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/ChangeSO.egg");
		String url = builder.build().toString();

		Gson gson = new Gson();
		String postContent = gson.toJson(data);
		
		String responseBody = post(url, postContent);
		UIChangeSOResultEntity result = gson.fromJson(responseBody, UIChangeSOResultEntity.class);		
		// Same failure rule as editSO, but the request is posted to the ChangeSO.egg endpoint and
		// the reply is mapped to UIChangeSOResultEntity.
		if(result == null || result.getSoNumber() == 0){
			ServiceRequestResult serviceRequestResult = gson.fromJson(responseBody, ServiceRequestResult.class);
			if(serviceRequestResult != null){
				throw new BizException(serviceRequestResult.getCode(),serviceRequestResult.getDescription());
			}
		}
		return result;
	}
	/**
	 * 修改单锁定/取消编辑
	 * @param customerID
	 * @param soNumber
	 * @param isLock
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public CommonResultInfo lockOrCancelEditSO(String customerID,int soNumber,boolean isLock) throws IOException, JsonParseException, ServiceException {
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();

		// This path is assembled segment by segment. appendPath encodes each segment, including
		// any '/' inside customerID, whereas path() in the methods above leaves '/' intact.
		builder.path("customers");
		builder.appendPath(customerID);
		builder.appendPath("ChangeSO.egg");
		// isLock picks the Lock or Cancel segment. For example, customerID "c1", soNumber 88 and
		// isLock true give the segments customers, c1, ChangeSO.egg, Lock, 88.
		if(isLock)
			builder.appendPath("Lock");
		else builder.appendPath("Cancel");
		builder.appendPath(""+soNumber);

		String url = builder.build().toString();
		Gson gson = new Gson();

		// Both locking and cancelling are plain GET requests, and the reply is parsed without a
		// status check.
		String responseBody = get(url);
		return gson.fromJson(responseBody, CommonResultInfo.class);
	}
	
	/**
	 * 获取推送消息
	 * @param customerID
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public UIMessageResult getPushInfos(String customerID) throws IOException, JsonParseException,ServiceException{
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/PushInfo.egg/");
		// The customer ID is added as an encoded segment after PushInfo.egg, and the messages are
		// fetched by GET.
		builder.appendPath(customerID);
		String url = builder.build().toString();
		Gson gson = new Gson();
		String responseBody = get(url);
		 UIMessageResult result = gson.fromJson(responseBody, UIMessageResult.class);
		 return result;
	}
	
	public UIMessageResult postPushInfos(String customerID,UIMessageQuery query) throws IOException, JsonParseException,ServiceException{
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/PushInfo.egg/");
		builder.appendPath(customerID);
		String url = builder.build().toString();
		Gson gson = new Gson();
		// Posts the query as JSON to the same URL that getPushInfos reads with GET, and parses the
		// reply into the same UIMessageResult type.
		String responseBody = post(url, gson.toJson(query));
		UIMessageResult result = gson.fromJson(responseBody, UIMessageResult.class);
		return result;
		
	}
	
	
	
	/**
	 * 设置消息已读
	 * @param customerID
	 * @return
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public CommonResultInfo pushInfosTip(String customerID) throws IOException, JsonParseException, ServiceException{
		Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_SSL).buildUpon();
		builder.path("/PushInfoTip.egg/");
		builder.appendPath(customerID);
		String url = builder.build().toString();
		Gson gson = new Gson();
		// Uses GET on PushInfoTip.egg plus the customer ID, with no body, and returns the parsed
		// reply without a status check.
		String responseBody = get(url);
		return gson.fromJson(responseBody, CommonResultInfo.class);
	}
	
	
}
