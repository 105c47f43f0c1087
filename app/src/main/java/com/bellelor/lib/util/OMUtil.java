/*
 * Sends analytics page states and events through the shared ADMS_Measurement instance for the
 * shopping screens: home, search, categories, product detail, cart, checkout, order completion,
 * banners and sharing. Nearly every public track method follows the same order: get the shared
 * instance, call clearAllValues, set screen-specific events, products, props and eVars, then hand
 * off to trackState. trackState adds customer and device data, then sends either a named app state
 * or a plain track. Static fields carry the previous app state and the previous section level 3
 * from one call to the next, so each call also reports where the user came from.
 */
package com.bellelor.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.entity.cart.CartComboItemInfo;
import com.bellelor.lib.entity.cart.ShoppingComboInfo;
import com.bellelor.lib.entity.cart.ShoppingItemInfo;
import com.bellelor.lib.entity.cart.ShoppingVendorInfo;
import com.bellelor.lib.entity.checkout.CheckOutRequestInfo;
import com.bellelor.lib.entity.checkout.CheckOutResponseInfo;
import com.bellelor.lib.entity.checkout.CreateSOResultInfo;
import com.bellelor.lib.entity.checkout.GoCheckOutMessageInfo;
import com.bellelor.lib.entity.checkout.ShippingTypeInfo;
import com.bellelor.lib.entity.checkout.UISellerTypeInfo;
import com.bellelor.lib.entity.checkout.UIShoppingVendorInfo;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.product.BrowseResultInfo;
import com.bellelor.lib.entity.product.CSMailRequest;
import com.bellelor.lib.entity.product.CategoryLevelInfo;
import com.bellelor.lib.entity.product.ProductDetailsInfo;
import com.bellelor.lib.entity.product.ProductFilter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OMUtil {
	
	/**
	 * Event names passed to setEvents for cart view, add, open and remove; scAdd and scOpen are
	 * sent together when exactly one item is added.
	 */
	public static final String SC_VIEW = "scView";
	public static final String SC_ADD = "scAdd";
	public static final String SC_OPEN = "scOpen";
	public static final String SC_REMOVE = "scRemove";
	private static final String TRACKING_SERVER = "metrics.example";
	/**
	 * Report suite id, chosen by configureAppMeasurement from the debug flag and passed to
	 * configureMeasurement together with the tracking server.
	 */
	private static String TRACKING_RSID = null;
	/**
	 * App state of the last trackState call that had a non-empty state; the next call sends it as
	 * eVar31.
	 */
	private static String mPreviousAppState = null;
	/**
	 * Prop 3 read just before the variables are cleared, which is the section level 3 of the
	 * previously tracked page; trackState sends it as prop14.
	 */
	private static String mPreviousSiteSection = null;

	public static void configureAppMeasurement(Activity activity, boolean debug) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement
				.sharedInstance(activity);
		if (debug) {
			TRACKING_RSID = "YOUR_RSID_DEV";
		} else {
			TRACKING_RSID = "YOUR_RSID_PROD";
		}
		adms_Measurement.configureMeasurement(TRACKING_RSID, TRACKING_SERVER);	
	}

	/**
	 * Hands the activity to the measurement instance's startActivity; stopActivity below calls the
	 * matching stop on the shared instance.
	 */
	public static void startActivity(Activity activity) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement
				.sharedInstance(activity);
		adms_Measurement.startActivity(activity);
	}

	public static void stopActivity() {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		adms_Measurement.stopActivity();
	}

	/**
	 * Common sending step; a null adms_Measurement makes it fetch and clear the shared instance
	 * itself, while a non-null one means the caller has already cleared and filled it, so clearing
	 * again here would wipe those values. Empty page-type and section arguments are skipped, not
	 * sent as blanks.
	 */
	public static void trackState(String appState, String pageType1,
			String pageType2, String sectionLevel2, String sectionLevel3,
			ADMS_Measurement adms_Measurement) {
		if (adms_Measurement == null) {
			adms_Measurement = ADMS_Measurement.sharedInstance();
			clearAllValues();
		}
		// Customer, currency and device fields are added after the caller's values, so they are
		// present on every hit.
		decorateBasicInfo(adms_Measurement);
		{
			if (!StringUtil.isEmpty(pageType1)) {
				adms_Measurement.setProp(1, pageType1);
			}

			if (!StringUtil.isEmpty(pageType2)) {
				adms_Measurement.setProp(23, pageType2);
			}

			if (!StringUtil.isEmpty(sectionLevel2)) {
				adms_Measurement.setProp(2, sectionLevel2);
			}

			if (!StringUtil.isEmpty(sectionLevel3)) {
				adms_Measurement.setProp(3, sectionLevel3);
			}

			if (!StringUtil.isEmpty(mPreviousAppState)) {
				adms_Measurement.setEvar(31, mPreviousAppState);
			}

			if (!StringUtil.isEmpty(mPreviousSiteSection)) {
				adms_Measurement.setProp(14, mPreviousSiteSection);
			}
		}
		// An empty state sends a plain track() and leaves mPreviousAppState unchanged; trackShare,
		// trackPromotionShare and trackLike pass null, so they never become the previous state of
		// the next page.
		if (StringUtil.isEmpty(appState)) {
			adms_Measurement.track();
		} else {
			adms_Measurement.trackAppState(appState);
			mPreviousAppState = appState;
		}
	}

	/**
	 * eVar50 is set at most once per calendar day on this device, because the last sent date is
	 * kept in the omni_date preferences and compared with today's formatted date.
	 */
	public static void trackHomePage(Context c, String appState,
			String pageType1, String pageType2, String sectionLevel2,
			String sectionLevel3) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			// 每天首次进入时设置 eVar50，值格式为 MM/dd/yyyy
			SharedPreferences sp = c.getSharedPreferences("omni_date", Context.MODE_PRIVATE);
			String strs = sp.getString("date", null);
			Calendar calendar = Calendar.getInstance();
			Date date = calendar.getTime();
			DateFormat df = new SimpleDateFormat("MM/dd/yyyy",
					Locale.CHINA);
			String real = df.format(date);
			if (StringUtil.isEmpty(strs) || !strs.equals(real)) {
				adms_Measurement.setEvar(50, real);
				// commit() writes synchronously, so the stored date is in place before trackState
				// sends the hit.
				sp.edit().putString("date", real).commit();
			}
		}
		trackState(appState, pageType1, pageType2, sectionLevel2, sectionLevel3,	adms_Measurement);
	}

	/**
	 * Maps the contact-reason constant from CSMailRequest to a Chinese label for eVar29; values
	 * not listed fall back to the same label as CONTRACT_CAUSE_OTHER.
	 */
	public static void trackOnlineServiceState(int select) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			String select_string = "其他";
			switch (select) {
			case CSMailRequest.CONTRACT_CAUSE_PRODUCT:
				select_string = "产品咨询";
				break;
			case CSMailRequest.CONTRACT_CAUSE_MARKET:
				select_string = "市场活动";
				break;
			case CSMailRequest.CONTRACT_CAUSE_ORDER:
				select_string = "订单咨询";
				break;
			case CSMailRequest.CONTRACT_CAUSE_SHIPPING:
				select_string = "配送查询";
				break;
			case CSMailRequest.CONTRACT_CAUSE_SERVICE:
				select_string = "售后服务";
				break;
			case CSMailRequest.CONTRACT_CAUSE_SUGGESTION:
				select_string = "投诉建议";
				break;
			case CSMailRequest.CONTRACT_CAUSE_OTHER:
				select_string = "其他";
				break;
			default:
				select_string = "其他";
			}

			adms_Measurement.setEvar(29, select_string);
		}
		trackState("AD:onlineservicedetail", "AD:Helpcenter",
				"AD:online service", "AD:online service", "AD:online service",
				adms_Measurement);
	}

	/**
	 * Sends nothing for a null or empty list. With one item the events are "scAdd,scOpen", with
	 * two or more only "scAdd"; products are built by getProductString.
	 */
	public static void trackCartAddState(List<CartComboItemInfo> items) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			if (items != null && items.size() > 0) {
				if (items.size() == 1) {
					adms_Measurement.setEvents(SC_ADD + ","
							+ SC_OPEN);
				} else {
					adms_Measurement.setEvents(SC_ADD);
				}
				adms_Measurement.setProducts(getProductString(items));
				trackState("AD:shoppingcart", "AD:Conversion",
						"AD:Potential Conversion", "AD:shoppingcart",
						"AD:shoppingcart", adms_Measurement);
			}
		}
	}

	/**
	 * Unlike the add case, the cart view is sent even with no items, then only without a products
	 * string.
	 */
	public static void trackCartViewState(List<CartComboItemInfo> items) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			adms_Measurement.setEvents(SC_VIEW);
			if (items != null && items.size() > 0) {
				adms_Measurement.setProducts(getProductString(items));
			}
			trackState("AD:shoppingcart", "AD:Conversion",
					"AD:Potential Conversion", "AD:shoppingcart",
					"AD:shoppingcart", adms_Measurement);
		}
	}

	/**
	 * Reports only the first page of a result, so loading page 2 or later adds no further hits; a
	 * null result also sends nothing.
	 */
	public static void trackBrowseState(List<ProductFilter> filters,
			BrowseResultInfo result, String keyword, int upLoadPageNumber) {
		if (result == null || upLoadPageNumber != 1) {
			return;
		}

		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			adms_Measurement.setEvents("event1,event6");
			if (!StringUtil.isEmpty(keyword)) {
				// A keyword marks the hit as an internal search and is sent as both prop4 and
				// eVar2; without one the hit counts as browsing.
				adms_Measurement.setEvar(1, "internal keyword search");
				adms_Measurement.setProp(4, keyword);
				adms_Measurement.setEvar(2, keyword);
			} else {
				adms_Measurement.setEvar(1, "browse");
			}
			// Three outcomes: 12 products give a successful page name and prop5 "12"; no products
			// but 4 recommended items give the with-recommend name and prop5 "4"; neither gives
			// the no-result name, prop5 "zero", and events replaced by "event2" alone, dropping
			// event1 and event6.
			String pageName = "AD:search result:unsuccessful:no result";
			String prod5 = "zero";
			if (result.getProductListItems() != null
					&& result.getProductListItems().size() > 0) {
				pageName = "AD:search result:successful";
				int count = result.getProductListItems().size();
				prod5 = count + "";
			} else if (result.getNoResultItems() != null
					&& result.getNoResultItems().size() > 0) {
				prod5 = result.getNoResultItems().size() + "";
				pageName = "AD:search result:unsuccessful:with recommend";
			} else {
				adms_Measurement.setEvents("event2");
			}

			adms_Measurement.setProp(5, prod5);

			if (CustomerAccountManager.getInstance().getCustomer() != null) {
				adms_Measurement.setEvar(51, "Login");
			} else {
				adms_Measurement.setEvar(51, "Non-Login");
			}

			// Two filters Color=Red and Size=M produce ",Color,Size" and ",Color:Red,Size:M";
			// replaceFirst removes only the leading comma, giving "Color,Size" for prop16/eVar16
			// and "Color:Red,Size:M" for prop17/eVar17.
			if (filters != null && filters.size() > 0) {
				StringBuilder prop16 = new StringBuilder("");
				StringBuilder eVar17 = new StringBuilder("");
				for (ProductFilter info : filters) {
					prop16.append("," + info.getName());
					eVar17.append("," + info.getName() + ":"
							+ info.getSelectedName());
				}

				String filter1 = prop16.toString()
						.replaceFirst(",", "");
				String filter2 = eVar17.toString()
						.replaceFirst(",", "");
				adms_Measurement.setProp(16, filter1);
				adms_Measurement.setProp(17, filter2);
				adms_Measurement.setEvar(16, filter1);
				adms_Measurement.setEvar(17, filter2);
			}

			// The page name serves as both the app state and section level 3, so the next hit's
			// prop14 will carry it.
			trackState(pageName, "AD:Targetting", "AD:Search", "AD:search result",
					pageName, adms_Measurement);
		}
	}
    
	/**
	 * Same shape as the cart view hit but with the scRemove event; the list is the items being
	 * removed.
	 */
	public static void trackCartRemoveState(List<CartComboItemInfo> items) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			adms_Measurement.setEvents(SC_REMOVE);
			if (items != null && items.size() > 0) {
				adms_Measurement.setProducts(getProductString(items));
			}
			trackState("AD:shoppingcart", "AD:Conversion",
					"AD:Potential Conversion", "AD:shoppingcart",
					"AD:shoppingcart", adms_Measurement);
		}
	}

	/**
	 * Returns without sending when the list is null or positionFirst is at or past its end;
	 * positionSecond and thirdCategory are optional.
	 */
	public static void trackSubCategoryState(List<CategoryLevelInfo> category,
			List<CategoryLevelInfo> subCategory,
			CategoryLevelInfo thirdCategory, int positionFirst,
			int positionSecond) {
		if(category == null || (positionFirst >= category.size())){
			return;
		}
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			adms_Measurement.setChannel(category.get(positionFirst).getCatName());
			adms_Measurement.setEvar(4,
					category.get(positionFirst).getCatName());
			// Each level adds a colon even when missing, so top level Phones with sub level
			// Android and no third level gives "AD:Phones:Android:", and with neither gives
			// "AD:Phones::".
			String lastName = ":";
			if(subCategory != null && positionSecond < subCategory.size()){
				adms_Measurement.setEvar(5,
						subCategory.get(positionSecond).getCatName());
				lastName += subCategory.get(positionSecond).getCatName();
			}
	
			String thirdLastName = ":";
			if(thirdCategory != null){
				adms_Measurement.setEvar(6,
						thirdCategory.getCatName());
				thirdLastName += thirdCategory.getCatName();
			}
			String trackName = "AD:" + category.get(positionFirst).getCatName()
					+ lastName + thirdLastName;
			trackState(trackName, "AD:Browsing", "AD:Navigation Browsing",
					trackName, trackName, adms_Measurement);
		}
	}

	/**
	 * Sends nothing unless the request, response and order-creation result are all present.
	 */
	public static void trackPlaceOrderState(CheckOutRequestInfo request,
			CheckOutResponseInfo result, CreateSOResultInfo soResult) {
		if (request == null || result == null || soResult == null) {
			return;
		}

		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			// Events start at purchase, add event13 when a promotion code was entered and event14
			// when shipping cost is above zero, e.g. "purchase,event14" for a paid shipment
			// without a code.
			StringBuilder eventBuilder = new StringBuilder("purchase");
			if (!StringUtil.isEmpty(request.getPromotionCode())) {
				eventBuilder.append(",event13");
			}

			if (result.getSOAmountInfo() != null
					&& result.getSOAmountInfo().getShippingPrice() > 0.0) {
				eventBuilder.append(",event14");
			}
			StringBuilder numberBuilder = new StringBuilder("");
			// Order numbers 101 and 102 build ",101,102", and removing the first comma leaves
			// "101,102" for eVar11; shipping type names are joined the same way for eVar13.
			if (soResult.getSONumberList() != null) {
				for (Integer sonumber : soResult.getSONumberList()) {
					numberBuilder.append("," + sonumber);
				}
			}

			String number = numberBuilder.toString().replaceFirst(
					",", "");

			StringBuilder shipBuilder = new StringBuilder("");
			List<UISellerTypeInfo> sellerList = result
					.getSellerTypeInfoList();
			if (sellerList != null && sellerList.size() > 0) {

				for (UISellerTypeInfo info : sellerList) {
					if (info != null && info.getShipTypeInfo() != null) {
						shipBuilder.append("," + info.getShipTypeInfo()
								.getShipTypeName());
					}
				}
			}

			String shipType = shipBuilder.toString()
					.replaceFirst(",", "");
			String coupon = request.getPromotionCode() == null ? ""
					: request.getPromotionCode();
			// Without a shipping address, zip stays empty and state is sent as "0".
			String zip = "";
			int state = 0;
			if (result.getShippingAddressInfo() != null) {
				zip = result.getShippingAddressInfo().getZipCode();
				state = result.getShippingAddressInfo()
						.getAddressAreaID();
			}

			adms_Measurement.setPurchaseID(soResult.getShoppingCartSysNo()
					+ "");
			adms_Measurement.setEvar(11, number);
			adms_Measurement.setEvar(12, soResult.getPayTypeName());
			adms_Measurement.setEvar(13, shipType);
			adms_Measurement.setEvar(23, coupon);
			adms_Measurement.setGeoZip(zip);
			adms_Measurement.setGeoState(state + "");

			// These names and the events string are set as link-tracking variables and events so
			// the purchase fields are included with the hit.
			adms_Measurement.setLinkTrackVars(
					"events,products,purchaseID,eVar11,eVar12,eVar13,eVar23,zip,state");
			adms_Measurement.setLinkTrackEvents(eventBuilder.toString());

			// Products are the per-item entries followed by a comma and the order-level entry
			// carrying the order amounts.
			String products = getProductDetailString(result);
			products += ("," + getOrderLevelString(result));
			adms_Measurement.setProducts(products);
			adms_Measurement.setEvents(eventBuilder.toString());

			trackState("AD:ordercomplete", "AD:Conversion", "AD:Checkout",
					"AD:shopping process:ordercomplete",
					"AD:shopping process:ordercomplete", adms_Measurement);

		}
	}

	/**
	 * The scCheckout event is set first, so getEvents() returns it and the link-tracking events
	 * match it.
	 */
	public static void trackGoCheckout(List<ShoppingVendorInfo> vendorList,
			List<GoCheckOutMessageInfo> messageList) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			adms_Measurement.setEvents("scCheckout");
			adms_Measurement.setLinkTrackEvents(adms_Measurement.getEvents());
			adms_Measurement.setLinkTrackVars("events");

			if (vendorList != null && vendorList.size() > 0) {
				adms_Measurement
						.setProducts(getProductStringByVendorInfos(vendorList));
			}
			// Each non-empty message description is appended with a trailing space, so "A" and "B"
			// become "A B " in prop15; prop15 is left unset when no message has a description.
			StringBuilder errorBuilder = new StringBuilder("");
			if (messageList != null && messageList.size() > 0) {
				for (int i = 0; i < messageList.size(); i++) {
					if ((messageList.get(i) != null)
							&& !StringUtil.isEmpty(messageList.get(i)
									.getDescription())) {
						errorBuilder.append(messageList.get(i)
								.getDescription() + " ");
					}
				}
			}

			if (!StringUtil.isEmpty(errorBuilder.toString())) {
				adms_Measurement.setProp(15, errorBuilder.toString());
			}
			trackState("AD:shoppingcart", "AD:Conversion",
					"AD:Potential Conversion", "AD:shoppingcart",
					"AD:shoppingcart", adms_Measurement);
		}
	}

	/**
	 * A null vendor list gives an empty products string rather than skipping the hit.
	 */
	public static void trackShoppingLogin(List<ShoppingVendorInfo> vendorList) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			adms_Measurement.setEvents("event7");
			adms_Measurement.setLinkTrackEvents(adms_Measurement.getEvents());
			adms_Measurement.setLinkTrackVars("events");
			adms_Measurement
					.setProducts(getProductStringByVendorInfos(vendorList));
			trackState("AD:shoppinglogin", "AD:Conversion", "AD:Checkout",
					"AD:shopping process", "AD:shopping process:shoppinglogin",
					adms_Measurement);
		}
	}

	/**
	 * Sends event8 with the item codes of the previewed order and, when the response has an error
	 * message with a description, that description as prop15.
	 */
	public static void trackOrderPreviewState(CheckOutResponseInfo result) {
		if (result == null) {
			return;
		}

		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			String products = getOrderPreviewProductString(result);
			adms_Measurement.setProducts(products);
			adms_Measurement.setEvents("event8");
			adms_Measurement.setLinkTrackEvents(adms_Measurement.getEvents());
			adms_Measurement.setLinkTrackVars("events");

			if (result.getErrorMsg() != null
					&& !StringUtil.isEmpty(result.getErrorMsg()
							.getDescription())) {
				adms_Measurement.setProp(15, result.getErrorMsg()
						.getDescription());
			}

			trackState("AD:checkout", "AD:Conversion", "AD:Checkout",
					"AD:shopping process:checkout",
					"AD:shopping process:checkout", adms_Measurement);
		}
	}

	/**
	 * Uses the same products string as the order preview, with event9; receive area goes to
	 * eVar25.
	 */
	public static void trackThankyouState(CheckOutResponseInfo result) {
		if (result == null) {
			return;
		}

		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			String products = getOrderPreviewProductString(result);
			adms_Measurement.setProducts(products);
			if (result.getShippingAddressInfo() != null
					&& !StringUtil.isEmpty(result.getShippingAddressInfo()
							.getReceiveArea())) {
				adms_Measurement.setEvar(25, result.getShippingAddressInfo()
						.getReceiveArea());
			}
			// Only the first seller's shipping type is checked, and eVar26 is set only when its
			// name contains a fixed Chinese marker.
			if ((result.getSellerTypeInfoList() != null)
					&& (result.getSellerTypeInfoList().size() > 0)
					&& (result.getSellerTypeInfoList().get(0) != null)) {
				ShippingTypeInfo type = result.getSellerTypeInfoList().get(0)
						.getShipTypeInfo();
				if (type != null
						&& !StringUtil.isEmpty(type.getShipTypeName())
						&& type.getShipTypeName().contains("自提")) {
					adms_Measurement.setEvar(26, type.getShipTypeName());
				}

			}
			adms_Measurement.setEvents("event9");
			adms_Measurement.setLinkTrackEvents(adms_Measurement.getEvents());
			adms_Measurement.setLinkTrackVars("events");
			trackState("AD:ordercomplete", "AD:Conversion", "AD:Checkout",
					"AD:shopping process:ordercomplete",
					"AD:shopping process:ordercomplete", adms_Measurement);
		}
	}

	/**
	 * A null name is replaced by an empty string before it is sent as eVar27 and prop26.
	 */
	public static void trackBannerState(String bannerName) {
		if (StringUtil.isEmpty(bannerName)) {
			bannerName = "";
		}
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			adms_Measurement.setEvar(27, bannerName);
			adms_Measurement.setProp(26, bannerName);
			trackState("AD:banner", "AD:Browsing", "AD:Promotion",
					"AD:promotion:banner", "AD:promotion:banner",
					adms_Measurement);
		}
	}

	/**
	 * Passes null as the app state, so trackState sends a plain track() and the empty section
	 * arguments are skipped.
	 */
	public static void trackShare() {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			adms_Measurement.setEvar(39, "Social share type");
			trackState(null, "", "", "", "", adms_Measurement);
		}
	}

	/**
	 * The caller's string is used directly as the products value, with event5; trackLike below
	 * does the same with event4.
	 */
	public static void trackPromotionShare(String promotion) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			adms_Measurement.setEvents("event5");
			adms_Measurement.setProducts(promotion);
			trackState(null, "", "", "", "", adms_Measurement);
		}
	}

	public static void trackLike(String product) {
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			adms_Measurement.setEvents("event4");
			adms_Measurement.setProducts(product);
			trackState(null, "", "", "", "", adms_Measurement);
		}
	}

	/**
	 * Events always include prodView and event3; stock of zero or less adds event20 and a static
	 * bundle adds event34, so an out-of-stock single product sends "prodView,event3,event20".
	 */
	public static void trackProductState(ProductDetailsInfo result,
			boolean isStaticBundle) {
		if (result == null) {
			return;
		}
		ADMS_Measurement adms_Measurement = ADMS_Measurement.sharedInstance();
		clearAllValues();
		{
			StringBuilder event = new StringBuilder("prodView,event3");

			if (result.getOnLineQty() <= 0) {
				event.append(",event20");
			}

			if (isStaticBundle) {
				event.append(",event34");
			}
			// The product code alone, with a leading semicolon, fills the products value.
			adms_Measurement.setProducts(";" + result.getCode());

			if (result.getManufacturerInfo() != null) {
				adms_Measurement.setProp(25, result.getManufacturerInfo()
						.getBrandId() + "");
				adms_Measurement.setEvar(47, result.getManufacturerInfo()
						.getBrandId() + "");
			}
			// A vendor brief name containing a fixed marker string is sent unchanged as eVar45;
			// any other name gets the "mktplace:" prefix.
			if (result.getVendorInfo() != null) {
				String brief = result.getVendorInfo().getVendorBriefName();
				if (!StringUtil.isEmpty(brief)) {
					if (brief.contains("示例商城")) {
						adms_Measurement.setEvar(45, brief);
					} else {
						adms_Measurement.setEvar(45, "mktplace:" + brief);
					}
				}
			}
			String freeShipping = result.isFreeShipping() ? "Free Shipping"
					: "Non-Free Shipping";
			adms_Measurement.setEvar(44, freeShipping);
			adms_Measurement.setEvents(event.toString());
			trackState("AD:product:" + result.getCode(), "AD:Browsing",
					"AD:Product Browsing", "AD:productdetail",
					"AD:productdetail:product detail page", adms_Measurement);
		}
	}

	/**
	 * Customer name and member rank are added only for a logged-in customer; currency and the
	 * device id are set on every call, device id as both prop28 and eVar30.
	 */
	private static void decorateBasicInfo(ADMS_Measurement agent) {
		CustomerInfo customer = CustomerAccountManager.getInstance()
				.getCustomer();
		if (customer != null) {
			agent.setEvar(22, customer.getName());
			String memberRank = customer.getMemberRank();
			if (!StringUtil.isEmpty(memberRank)) {
				agent.setEvar(43, memberRank);
				agent.setProp(34, memberRank);
			}
		}
		agent.setCurrencyCode("CNY");

		agent.setProp(27, "Android Phone");
		agent.setProp(28, DeviceUtil.getDeviceID());
		agent.setEvar(28, "Android Phone");
		agent.setEvar(30, DeviceUtil.getDeviceID());

	}

	/**
	 * Prop 3 is read before clearVars so the previous page's section level 3 survives the reset in
	 * mPreviousSiteSection. The fields after clearVars are then reset one by one, so a hit never
	 * reuses the products, events, purchase id or link-tracking settings of the hit before it.
	 */
	private static void clearAllValues() {
		ADMS_Measurement agent = ADMS_Measurement.sharedInstance();
		mPreviousSiteSection = agent.getProp(3);
		agent.clearVars();
		agent.setAppState(null);
		agent.setGeoZip(null);
		agent.setEvents(null);
		agent.setProducts(null);
		agent.setPurchaseID(null);
		agent.setGeoState(null);
		agent.setLinkTrackEvents(null);
		agent.setLinkTrackVars(null);
		agent.setCurrencyCode(null);
		agent.setChannel(null);
	}

	/**
	 * Combo ids 10 and 20 give ",;10,;20", and dropping the first comma yields ";10,;20"; a null
	 * or empty list yields an empty string.
	 */
	private static String getProductString(List<CartComboItemInfo> list) {
		StringBuilder products = new StringBuilder("");

		if (list != null && list.size() > 0) {
			for (CartComboItemInfo combo : list) {
				products.append(",;" + combo.getID());
			}
		}
		return products.toString().replaceFirst(",",
				"");
	}

	/**
	 * Walks seller, then vendor, then item lists, skipping null or empty lists, and joins ";code"
	 * entries with commas in that order.
	 */
	private static String getOrderPreviewProductString(
			CheckOutResponseInfo result) {
		StringBuilder products = new StringBuilder();
		List<UISellerTypeInfo> sellerList = result.getSellerTypeInfoList();
		if (sellerList != null && sellerList.size() > 0) {
			for (UISellerTypeInfo seller : sellerList) {
				List<UIShoppingVendorInfo> vendorList = seller
						.getShoppingVendorList();
				if (vendorList != null && vendorList.size() > 0) {
					for (UIShoppingVendorInfo vendor : vendorList) {
						List<ShoppingItemInfo> productList = vendor
								.getShoppingItemList();
						if (productList != null && productList.size() > 0) {
							for (ShoppingItemInfo product : productList) {
								products.append(",;" + product.getCode());
							}
						}
					}
				}
			}
		}

		return products.toString().replaceFirst(",", "");
	}

	/**
	 * Same format as getProductString, but walks vendor, combo and item lists and skips null
	 * vendors and combos.
	 */
	private static String getProductStringByVendorInfos(
			List<ShoppingVendorInfo> vendorList) {
		StringBuilder products = new StringBuilder("");

		if (vendorList != null) {
			for (ShoppingVendorInfo vendor : vendorList) {
				if (vendor != null) {
					List<ShoppingComboInfo> combos = vendor
							.getShoppingComboInfos();
					if (combos != null) {
						for (ShoppingComboInfo combo : combos) {
							if (combo != null) {
								List<ShoppingItemInfo> comboItems = combo
										.getShoppingItemInfos();
								for (ShoppingItemInfo product : comboItems) {
									products.append(",;" + product.getCode());
								}
							}
						}
					}
				}
			}
		}

		return products.toString().replaceFirst(",",
				"");
	}

	/**
	 * Starts with "Order Level;;;;" and, when amount info exists, adds event12, event13, event14
	 * and event33 as total, promotion-code discount, shipping and sale-rule discount, separated by
	 * "|" and ending in ";;". Without amount info only the prefix is returned.
	 */
	private static String getOrderLevelString(CheckOutResponseInfo response) {
		if (response == null) {
			return "";
		}

		StringBuilder orderLevel = new StringBuilder("Order Level;;;;");

		if (response.getSOAmountInfo() != null) {
			orderLevel.append("event12="
					+ response.getSOAmountInfo().getTotalAmount() + "|");
			orderLevel.append("event13="
					+ response.getSOAmountInfo()
							.getPromotionCodeDiscountAmount() + "|");
			orderLevel.append("event14="
					+ response.getSOAmountInfo().getShippingPrice() + "|");
			orderLevel.append("event33="
					+ response.getSOAmountInfo().getSaleRuleDiscountAmount()
					+ ";;");
		}

		return orderLevel.toString();
	}

	/**
	 * Each item entry is ";code;quantity;line total;;", where the line total is current price
	 * times quantity, so code A1 with quantity 2 gives ";A1;2;" followed by twice its price and
	 * ";;". Entries are comma-joined and the leading comma removed.
	 */
	private static String getProductDetailString(CheckOutResponseInfo result) {
		StringBuilder products = new StringBuilder("");
		List<UISellerTypeInfo> sellerList = result.getSellerTypeInfoList();
		if (sellerList != null && sellerList.size() > 0) {
			for (UISellerTypeInfo seller : sellerList) {
				List<UIShoppingVendorInfo> vendorList = seller
						.getShoppingVendorList();
				if (vendorList != null && vendorList.size() > 0) {
					for (UIShoppingVendorInfo vendor : vendorList) {
						List<ShoppingItemInfo> productList = vendor
								.getShoppingItemList();
						if (productList != null && productList.size() > 0) {
							for (ShoppingItemInfo product : productList) {
								products.append(",;" + product.getCode()
										+ ";" + product.getQuantity() + ";"
										+ product.getPriceInfo().getCurrentPrice()
										* product.getQuantity() + ";;");
							}
						}
					}
				}
			}
		}

		return products.toString().replaceFirst(",", "");
	}
}
