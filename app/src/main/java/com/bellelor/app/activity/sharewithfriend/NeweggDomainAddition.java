/*
 * Maps an integer site code to a domain name and builds absolute web links from it, for product
 * and combo pages.
 */
package com.bellelor.app.activity.sharewithfriend;

import com.bellelor.lib.util.StringUtil;

public class NeweggDomainAddition {

	public static String getNeweggDomainName(int online) {
		String retString = "Newegg.com";
		
		// Codes 0 and 1 give their own domains; 2 and every other value, including negatives, fall
		// back to the initial default.
		switch (online)
		{
			case 0:
				retString = "Newegg.ca";
				break;
			case 1:
				retString = "NeweggBusiness.com";
				break;
			case 2:
				retString = "Newegg.com";
				break;
		default:
			retString = "Newegg.com";
			break;
		
		}

		return retString;
	}

	// return url like "http://www.obratix.com/Product/Product.aspx?Item=55447"
	public static String buildNeweggWebsiteUrl(int online, String relativePath) {
		String neweggDomainName = getNeweggDomainName(online);
		// relativePath should not start with "/", or the link gets a double slash after the
		// domain.
		String url = StringUtil.format("http://www.{0}/{1}", neweggDomainName, relativePath);
		return url;
	}

	public static String buildWebsiteProductDetailUrl(String itemNumber, int online) {
		// itemNumber is appended without URL encoding, and a null becomes the text "null".
		String pathString = "Product/Product.aspx?Item=" + itemNumber;
		return buildNeweggWebsiteUrl(online, pathString);
	}

	public static String buildWebsiteComboDetailUrl(String itemNumber, int online) {
		String pathString = "Product/ComboDealDetails.aspx?ItemList=" + itemNumber;
		return buildNeweggWebsiteUrl(online, pathString);
	}

}
