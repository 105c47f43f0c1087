/*
 * Shares a product link as plain text through the system chooser, sending a conversion tag first.
 */
package com.bellelor.app.activity.sharewithfriend;

import android.content.Context;
import android.content.Intent;

import com.bellelor.app.entity.coremetrics.ConversionEventTag;
import com.bellelor.lib.entity.product.ProductDetailInfos;

public class ShareWithFriendUtil {

	private static final String CONVERSION_CATEGORY_ID = "ADSNS";
	
	/**
	 * Collects the four conversion fields into one ConversionEventTag and sends it in a single
	 * request.
	 */
	private static void sendConversionEventTag(String conversionEventID,
			String conversionCategoryID, String conversionActionType,
			String conversionPoints) {

		ConversionEventTag cTag = new ConversionEventTag("Http");
		cTag.setConversionEventID(conversionEventID);
		cTag.setConversionCategoryID(conversionCategoryID);// 转换事件的分类
		cTag.setConversionActionType(conversionActionType);// 值类型
		cTag.setConversionPoints(conversionPoints);// 转换分数
		cTag.sendTagRequest();
	}

	public static void showShareWithFriendView(Context currentContext,
			ProductDetailInfos productItem) {
		
		// send conversion tag
		sendConversionEventTag("ShareWithFriends", CONVERSION_CATEGORY_ID, "0",
				"0");

		Intent intent = new Intent(Intent.ACTION_SEND);
		
		intent.setType("text/plain");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		
		intent.putExtra(Intent.EXTRA_TEXT, getProductItemUrl(productItem));
		// The chooser lets the user pick a target app each time. The context must be able to start
		// activities, which is normally an Activity.
		currentContext.startActivity(Intent.createChooser(intent, "Choose Application"));
		
	}
	
	private static String getProductItemUrl(ProductDetailInfos productItemInfo)
	{
		// Site code 2 is fixed here, which resolves to the same domain as the default branch.
		return NeweggDomainAddition.buildWebsiteProductDetailUrl(productItemInfo.getCode(), 2);
	}
}
