/*
 * Each method builds a URL from the shared web host, calls the inherited get or post, and turns
 * the JSON reply into an entity with a new Gson instance. The POST methods also serialize their
 * request entity with that Gson as the body. List replies are read through a TypeToken so Gson
 * keeps the element type. Transport and parsing exceptions pass to the caller unhandled.
 * getGeocode is the only method that targets an outside geocoding host rather than the shared one.
 */
package com.bellelor.lib.webservice;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.bellelor.lib.entity.UISaleData;
import com.bellelor.lib.entity.home.BroadcastAction;
import com.bellelor.lib.entity.home.BroadcastMessage;
import com.bellelor.lib.entity.home.GeocoderResponse;
import com.bellelor.lib.entity.home.HomeRecProductPostEntity;
import com.bellelor.lib.entity.home.UIBannerPromotionInfo;
import com.bellelor.lib.entity.home.UIGuangProductList;
import com.bellelor.lib.entity.home.UILotteryRequestData;
import com.bellelor.lib.entity.home.UILotteryResponseData;
import com.bellelor.lib.entity.home.UIPromotionProductGroupInfo;
import com.bellelor.lib.entity.product.HomeV1Info;
import com.bellelor.lib.entity.product.ProductBasicInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.util.List;

public class HomeV1Service extends BaseService {
	public HomeV1Info getHome() throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		// path() replaces any path already on the host URL, so the endpoint is always rooted at
		// "/HomeV1.egg".
		builder.path("/HomeV1.egg");
		String url = builder.build().toString();
		String jsonString = this.get(url);
		Gson gson = new Gson();
		
		return gson.fromJson(jsonString, HomeV1Info.class);
	}
	
	public UIBannerPromotionInfo getBannerPromotion(int promotionSysNo) throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		// The int is joined straight into the path, so 25 gives
		// "/Promotion/GetPromotionInfoV2.egg/25" and needs no escaping.
		builder.path("/Promotion/GetPromotionInfoV2.egg/" + promotionSysNo);
		String url = builder.build().toString();
		String jsonString = this.get(url);
		Gson gson = new Gson();
		
		return gson.fromJson(jsonString, UIBannerPromotionInfo.class);
	}
	
	public List<ProductBasicInfo> getRecProducts(HomeRecProductPostEntity homeRecProductPostEntity) throws IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/GetRecProducts.egg");
		String url = builder.build().toString();
		Gson gson = new Gson(); 
		// The entity is sent as the JSON request body, and the same Gson instance then parses the
		// reply.
		String jsonString = this.post(url,gson.toJson(homeRecProductPostEntity));
	
		// The anonymous TypeToken subclass keeps the generic type, so elements come back as
		// ProductBasicInfo and not as untyped maps.
		Type listType = new TypeToken<List<ProductBasicInfo>>() {}.getType();   

		return gson.fromJson(jsonString, listType);
	}
	
	public List<ProductBasicInfo> getMyFocusProduct(String customerID) throws IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/GetMyFocusProducts.egg");
		// appendPath encodes the id as one segment, so an id such as "A/B" becomes "A%2FB" and
		// does not split the path.
		builder.appendPath(customerID);
		
		String url = builder.build().toString();
		String jsonString = this.get(url);		
		Gson gson = new Gson();
		
		Type listType = new TypeToken<List<ProductBasicInfo>>() {}.getType();   

		return gson.fromJson(jsonString, listType);
	}
	
	public UIGuangProductList getGuangProducts(String idType, String id, int pageNumber, int pageSize) throws IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/ChannelGuang.egg");
		// Segment order is fixed as type, id, page number, then page size, so ("c", "7", 2, 20)
		// gives "/ChannelGuang.egg/c/7/2/20".
		builder.appendPath(idType);
		builder.appendPath(id);
		builder.appendPath(String.valueOf(pageNumber));
		builder.appendPath(String.valueOf(pageSize));
		
		
		String url = builder.build().toString();
		String jsonString = this.get(url);		
		Gson gson = new Gson();
		
		return gson.fromJson(jsonString, UIGuangProductList.class);
	}
	
	/**
	 * The reply body is dropped and null is always returned, so only a thrown exception shows that
	 * the call failed.
	 */
	public Void sendClientAction(BroadcastAction broadcastAction) throws IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/ClientAction.egg");
		String url = builder.build().toString();
		Gson gson = new Gson(); 
		this.post(url,gson.toJson(broadcastAction));
		return null;
	}
	
	public List<BroadcastMessage> getGuangBroadcastMessages() throws IOException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Broadcast.egg");
		String url = builder.build().toString();
		String jsonString = this.get(url);
		Gson gson = new Gson();
		
		Type listType = new TypeToken<List<BroadcastMessage>>() {}.getType();   

		return gson.fromJson(jsonString, listType);
	}
	
	public GeocoderResponse getGeocode(String lat, String lng) throws MalformedURLException, IOException, ServiceException {
		// The coordinates become one query value joined by a comma, e.g. "31.2,121.5", and
		// appendQueryParameter encodes it. Results are requested in Simplified Chinese.
		Uri.Builder builder = Uri.parse("http://maps.googleapis.com/maps/api/geocode/json").buildUpon();
		builder.appendQueryParameter("latlng", lat + "," + lng);
		builder.appendQueryParameter("sensor", "false");
		builder.appendQueryParameter("language", "zh-cn");
		
		String url = builder.toString();
		String json = this.get(url);
		Gson gson = new Gson();
		return gson.fromJson(json, GeocoderResponse.class);

	}
	
	/**
	 * This fetches the whole sale page from "/SuperSale.egg". getSaleDataGroup reuses that path
	 * with the group id appended.
	 */
	public UISaleData getSaleData() throws IOException, JsonParseException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/SuperSale.egg");
		String url = builder.build().toString();
		String jsonString = this.get(url);
		Gson gson = new Gson();
		return gson.fromJson(jsonString, UISaleData.class);		
	}
	public UIPromotionProductGroupInfo getSaleDataGroup(int groupID) throws MalformedURLException, IOException, ServiceException
	{
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/SuperSale.egg");
		// A groupID of 3 yields "/SuperSale.egg/3".
		builder.appendPath(String.valueOf(groupID));
		
		String url = builder.toString();
		String jsonString = this.get(url);
		Gson gson = new Gson();
		return gson.fromJson(jsonString, UIPromotionProductGroupInfo.class);
		
	}
	public UILotteryResponseData getLottery(UILotteryRequestData request)
			throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		builder.path("/Lottery.egg");
		String url = builder.build().toString();
		Gson gson = new Gson();
		// The request entity is posted as JSON and the reply is parsed with the same Gson
		// instance.
		String jsonString = this.post(url, gson.toJson(request));
		return gson.fromJson(jsonString, UILotteryResponseData.class);
	}
}
