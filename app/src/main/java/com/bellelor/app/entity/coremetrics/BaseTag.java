/*
 * Base for analytics tag requests. The constructor copies client settings from a cached
 * configuration and stamps a timestamp and a random number. Subclasses set tagType and override
 * buildTagUrl, and sendTagRequest builds that URL on a background AsyncTask and sends it through
 * CommonService. buildBasicTagUrl produces the shared prefix, and buildParamString URL-encodes
 * each value. A tag stays disabled and sends nothing when the config is absent, is disabled, or
 * has no request server.
 */
package com.bellelor.app.entity.coremetrics;

import android.os.AsyncTask;

import com.bellelor.app.entity.clientconfiguration.ServiceHost;
import com.bellelor.framework.cache.CacheStore;
import com.bellelor.lib.entity.client.Coremetrics;
import com.bellelor.lib.entity.client.RequestServer;
import com.bellelor.lib.webservice.CommonService;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Random;

public abstract class BaseTag {
	/**
	 * Read from the persistent cache when the instance is created, before the constructor body
	 * runs; a null here leaves the tag disabled.
	 */
	private Coremetrics coremetricsConfig = (Coremetrics) CacheStore
			.persistentStore().get("NEWEGG_COM_COREMETRICES_CONFIG");
	private String pageID;
	private String categoryID;
	protected String stardardDate;
	protected String randomNumber;

	protected String encoding;
	protected String[] extraString;
	protected String[] attributeString;

	protected int tagType;
	protected boolean enabled;
	protected String requestServer;
	protected String clientID;
	protected String vn1;
	protected String vn2;
	private ServiceHost serviceHost;
	protected String serverName;
	protected String sendingPage;
	protected String referringPage;

	public String getPageID() {
		return pageID;
	}

	public void setPageID(String pageID) {
		this.pageID = pageID;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public void setSendingPage(String sendingPage) {
		this.sendingPage = sendingPage;
	}

	public void setReferringPage(String referringPage) {
		this.referringPage = referringPage;
	}

	public void setExtraString(String[] extraString) {
		this.extraString = extraString;
	}

	public void setAttributeString(String[] attributeString) {
		this.attributeString = attributeString;
	}

	/**
	 * requestType selects the server, "Http" or "Https". Any other value keeps enabled true but
	 * leaves requestServer null, so the URL then starts at tid. The timestamp and random number
	 * are fixed per instance, so one tag sent twice repeats them.
	 */
	public BaseTag(String requestType) {
		if (coremetricsConfig != null) {
			this.enabled = coremetricsConfig.isEnabled();
			if (this.enabled) {
				this.clientID = coremetricsConfig.getClientID();
				RequestServer rServer = coremetricsConfig.getRequestServer();
				if (rServer == null) {
					this.enabled = false;
				} else {
					if (requestType.equals("Http")) {
						this.requestServer = rServer.getHttpServer();
					} else if (requestType.equals("Https")) {
						this.requestServer = rServer.getHttpsServer();
					}
					this.vn1 = coremetricsConfig.getVn1();
					this.vn2 = coremetricsConfig.getVn2();
					this.serviceHost = (ServiceHost) CacheStore
							.persistentStore().get("NEWEGG_COM_SERVER_CONFIG");
					if (this.serviceHost != null) {
						this.serverName = serviceHost.getName();
					}

					this.encoding = "UTF-8";
					Date date = new Date();
					this.stardardDate = Long.toString(date.getTime());
					this.randomNumber = getRandomNumber(13);
				}
			}
		} else {
			this.enabled = false;
		}
	}

	/**
	 * Params go in a fixed order: tid, ci, vn2, st, vn1, ec, the optional ul and rf, then rnd. tid
	 * follows the request server with no separator. As a side effect, when no extras are set and a
	 * server name is known, extraString becomes that single name, so this must run before
	 * getExtraString for the name to be sent as the first extra.
	 */
	protected String buildBasicTagUrl() {
		StringBuilder result = new StringBuilder();
		if (this.requestServer != null && !this.requestServer.equals("")) {
			result.append(this.requestServer);
		}

		result.append("tid=" + tagType);
		result.append(buildParamString("ci", this.clientID));
		result.append(buildParamString("vn2", this.vn2));
		result.append(buildParamString("st", this.stardardDate));
		result.append(buildParamString("vn1", this.vn1));
		result.append(buildParamString("ec", this.encoding));

		if (this.sendingPage != null && !this.sendingPage.equals("")) {
			result.append(buildParamString("ul", this.sendingPage));
		}
		if (this.referringPage != null && !this.referringPage.equals("")) {
			result.append(buildParamString("rf", this.referringPage));
		}
		result.append(buildParamString("rnd", this.randomNumber));
		if (this.serverName != null && !this.serverName.equals("")
				&& (this.extraString == null || this.extraString.length == 0)) {
			this.extraString = new String[1];
			this.extraString[0] = this.serverName;
		}

		return result.toString();
	}

	protected String buildTagUrl() {
		String result = "";
		return result;
	}

	/**
	 * Does nothing when disabled. The URL is built on the AsyncTask's background thread, not here,
	 * so every setter must be called before this.
	 */
	public void sendTagRequest() {
		if (enabled) {

			(new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					String urlString = buildTagUrl();
					CommonService wService = new CommonService();
					wService.sendRequestCoremetrics(urlString);
					return null;
				}
			}).execute();
		}
	}

	/**
	 * Numbers each extra by its 1-based array index and skips null or empty entries without
	 * renumbering: {"a", "", "b"} with tagName "sx" gives &sx1=a&sx3=b.
	 */
	protected String getExtraString(String tagName) {
		StringBuilder result = new StringBuilder();
		if (this.extraString != null && extraString.length > 0) {
			for (int i = 0; i < extraString.length; i++) {
				if (extraString[i] != null && !extraString[i].equals("")) {
					String extra = tagName + Integer.toString(i + 1);
					result.append(buildParamString(extra, extraString[i]));
				}
			}
		}
		return result.toString();
	}

	protected String getAttributeString(String tagName) {
		StringBuilder result = new StringBuilder();
		if (this.attributeString != null && attributeString.length > 0) {
			for (int i = 0; i < attributeString.length; i++) {
				if (attributeString[i] != null && !attributeString[i].equals("")) {
					String attribute = tagName + Integer.toString(i + 1);
					result.append(buildParamString(attribute,
							attributeString[i]));
				}
			}
		}
		return result.toString();
	}

	/**
	 * A null value makes URLEncoder.encode throw, which is caught, so that parameter is left out
	 * entirely rather than sent empty.
	 */
	protected String buildParamString(String paramName, String paramValue) {
		if (paramName.equals("") || paramName.length() == 0) {
			return "";
		}
		StringBuilder result = new StringBuilder();
		try {
			result.append("&" + paramName + "="
					+ URLEncoder.encode(paramValue, "UTF-8"));
		} catch (Exception ex) {

		}
		return result.toString();
	}

	protected static String getStardardDate() {
		Date date = new Date();
		return Long.toString(date.getTime());
	}

	/**
	 * Builds n independent decimal digits and keeps leading zeros, so n = 13 always gives a
	 * 13-character string such as 0048213307921.
	 */
	protected String getRandomNumber(int n) {
		StringBuilder result = new StringBuilder();
		int valuePer;
		Random rm = new Random();
		for (int i = 0; i < n; i++) {
			valuePer = rm.nextInt(10);
			result.append(Integer.toString(valuePer));
		}
		return result.toString();
	}
}
