/*
 * Two read calls for group-buying data. The list call posts the query object as JSON and maps the
 * reply to a result object, while the detail call puts the system number in the path of a GET.
 * Neither call checks the reply for an error status.
 */
package com.bellelor.lib.webservice;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingDetailInfo;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingQuery;
import com.bellelor.lib.entity.groupbuying.UIGroupBuyingQueryResult;

import java.io.IOException;

/**
 * 团购
 * 
 */
public class GroupBuyingService extends BaseService {
	public GroupBuyingService() {
	}

	/**
	 * 获得团购列表
	 * 
	 * @param uiQuery
	 *            团购查询条件
	 * @return 团购列表
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public UIGroupBuyingQueryResult getGroupBuyingList(UIGroupBuyingQuery uiQuery)
			throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();

		builder.path("/GroupBuying/GetGroupBuyingInfo.egg"); // Action名称
		String url = builder.build().toString();

		Gson gson = new Gson();
		// The whole query object is serialized, so every field it holds goes into the request
		// body.
		String strQuery = gson.toJson(uiQuery);
		String jsonResult = post(url, strQuery);
		UIGroupBuyingQueryResult uiGroupBuyingQueryResult = gson.fromJson(
				jsonResult, UIGroupBuyingQueryResult.class);
		return uiGroupBuyingQueryResult;
	}

	/**
	 * 获得团购商品信息
	 * 
	 * @param groupBuySysNo 团购系统编号
	 * @return 团购商品信息
	 * @throws IOException
	 * @throws JsonParseException
	 * @throws ServiceException
	 */
	public UIGroupBuyingDetailInfo getGroupBuyingDetail(int groupBuySysNo)
			throws IOException, JsonParseException, ServiceException {
		Uri.Builder builder = Uri.parse(RESTFUL_SERVICE_HOST_WWW).buildUpon();
		// The number is appended as decimal text, so 42 gives
		// /GroupBuying/GetGroupBuyingDetailInfo.egg/42.
		builder.path("/GroupBuying/GetGroupBuyingDetailInfo.egg/" + groupBuySysNo);
		String url = builder.build().toString();
		String strJsonResult = get(url);
		Gson gson = new Gson();
		UIGroupBuyingDetailInfo uiGroupBuyingDetailInfo = gson.fromJson(
				strJsonResult, UIGroupBuyingDetailInfo.class);
		return uiGroupBuyingDetailInfo;
	}
}
