/*
 * Base for Coremetrics tracking tags, which build a query-string URL and send it through a
 * SendRequestToCoremetrics task. The constructor reads the cached Coremetrics configuration. If
 * there is no cached entry, the enabled flag is off, or there is no request server, the tag stays
 * disabled and sendTagRequest does nothing. Otherwise the constructor picks the HTTP or HTTPS
 * server and copies the client id, vn1 and vn2. It also stamps the current time in milliseconds
 * and a 13-digit random string. Subclasses set tagType and override buildTagUrl, starting from
 * buildBasicTagUrl and appending parameters made by buildParamString.
 */
package com.bellelor.lib.entity.client;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.webservice.CommonService;
import com.bellelor.lib.webservice.SendRequestToCoremetrics;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Random;

public abstract class BaseTag {

    public static final String COREMETRICS_INFO = "COREMETRICS_INFO";

    public static final String COREMETRICS_HOST = "COREMETRICS_HOST";
    protected boolean enabled;
    protected int tagType;
    protected String clientID;
    protected String vn1;
    protected String vn2;
    protected String encoding;
    protected String sendingPage;
    protected String referringPage;
    protected String stardardDate;
    protected String randomNumber;
    protected String[] extraString;
    protected String[] attributeString;
    protected String serverName;
    /**
     * Field initializers run before the constructor body, so this cache read is already done when
     * the constructor tests it. A cached value of another type would throw ClassCastException
     * here.
     */
    private Coremetrics coremetricsConfig = (Coremetrics) NeweggFileCache.getInstance().get(COREMETRICS_INFO);
    private String categoryID;
    private String pageID;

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

    protected String requestServer;

    public BaseTag(String requestType) {
        if (coremetricsConfig != null) {
            this.enabled = coremetricsConfig.isEnabled();
            if (this.enabled) {
                this.clientID = coremetricsConfig.getClientID();
                RequestServer rServer = coremetricsConfig.getRequestServer();
                if (rServer == null) {
                    this.enabled = false;
                } else {
                    // A requestType that matches neither constant leaves requestServer null while
                    // the tag stays enabled. buildBasicTagUrl then starts the URL without a host.
                    if (requestType.equals(CoremetricsParams.REQUESTTYPE_HTTP)) {
                        this.requestServer = rServer.getHttpServer();
                    } else if (requestType.equals(CoremetricsParams.REQUESTTYPE_HTTPS)) {
                        this.requestServer = rServer.getHttpsServer();
                    }
                    this.vn1 = coremetricsConfig.getVn1();
                    this.vn2 = coremetricsConfig.getVn2();
                    this.encoding = "UTF-8";
                    Date date = new Date();
                    this.stardardDate = Long.toString(date.getTime());
                    // Each of the 13 characters is a separate digit from 0 to 9, so leading zeros
                    // are kept.
                    this.randomNumber = getRandomNumber(13);
                }
            }
        } else {
            //coremetrics元素不存在，禁用上报功能
            this.enabled = false;
        }
    }

    protected String buildBasicTagUrl() {
        StringBuilder result = new StringBuilder();
        if (requestServer != null && !requestServer.equals(""))
            result.append(requestServer);

        // The tag id is appended with no leading & and no encoding, directly after the server
        // string. Every later parameter gets its & from buildParamString.
        result.append(CoremetricsParams.PARAM_TAG_ID + "=" + tagType);
        result.append(this.buildParamString(CoremetricsParams.PARAM_CLIENT_ID, this.clientID));
        result.append(this.buildParamString(CoremetricsParams.PARAM_VN2, this.vn2));
        result.append(this.buildParamString(CoremetricsParams.PARAM_STANDARD_DATE, this.stardardDate));
        result.append(this.buildParamString(CoremetricsParams.PARAM_VN1, this.vn1));
        result.append(this.buildParamString(CoremetricsParams.PARAM_ENCODING, this.encoding));
        if (sendingPage != null && !sendingPage.equals("")) {
            result.append(this.buildParamString(CoremetricsParams.PARAM_SENDING_PAGE, sendingPage));
        }
        if (referringPage != null && !referringPage.equals("")) {
            result.append(this.buildParamString(CoremetricsParams.PARAM_REFERRING_PAGE, referringPage));
        }
        result.append(this.buildParamString(CoremetricsParams.PARAM_RANDOMNUMBER, this.randomNumber));

        // This is a side effect of building the URL: a non-empty serverName replaces any
        // extraString set earlier. Callers must therefore run this before getExtraString for the
        // server name to appear as extra field 1.
        if (serverName != null && !serverName.equals("")) {
            extraString = new String[1];
            extraString[0] = serverName;
        }
        return result.toString();
    }

    protected String buildTagUrl() {
        return "";
    }

    public void sendTagRequest() {
        if (enabled) {
            new SendRequestToCoremetrics() {
                @Override
                protected void callService() {
                    // The URL is built when callService runs, not when sendTagRequest is called.
                    String urlString = buildTagUrl();
                    CommonService commenService = new CommonService();
                    commenService.sendRequestCoremetrics(urlString);
                }
            }.execute();
        }
    }

    protected String getExtraString(String _tagName) {
        StringBuilder result = new StringBuilder();
        String tagName;

        if (extraString != null && extraString.length > 0) {
            for (int i = 0; i < extraString.length; i++) {
                if (extraString[i] != null && !extraString[i].equals("")) {
                    // Names are numbered from 1 by array position, and empty entries are skipped
                    // without renumbering. For example, {"a", "", "c"} with prefix x gives x1=a
                    // and x3=c.
                    tagName = _tagName + Integer.toString(i + 1);
                    result.append(this.buildParamString(tagName, extraString[i]));
                }
            }
        }
        return result.toString();
    }

    protected String getAttributeString(String _tagName) {
        StringBuilder result = new StringBuilder();
        String tagName;

        if (attributeString != null && attributeString.length > 0) {
            for (int i = 0; i < attributeString.length; i++) {
                if (attributeString[i] != null && !attributeString[i].equals("")) {
                    tagName = _tagName + Integer.toString(i + 1);
                    result.append(this.buildParamString(tagName, attributeString[i]));
                }
            }
        }
        return result.toString();
    }

    protected String buildParamString(String param_name, String param_value) {
        // An empty name yields nothing, and a null name throws NullPointerException.
        if (param_name.equals("") || param_name.length() == 0 ) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        try {
            // The value is UTF-8 URL-encoded, so name n with value "a b" gives &n=a+b. A null
            // value makes encode throw, which is swallowed, so the parameter is dropped rather
            // than sent empty.
            result.append("&" + param_name + "=" + URLEncoder.encode(param_value, "UTF-8"));
        } catch (Exception e) {
        }
        return result.toString();

    }

    protected static String getStardardDate() {
        Date date = new Date();
        return Long.toString(date.getTime());
    }

    protected String getRandomNumber(int _count) {
        StringBuilder result = new StringBuilder();
        int num;
        Random rm = new Random();
        for (int i = 0; i < _count; i++) {
            num = rm.nextInt(10);
            result.append(Integer.toString(num));
        }
        return result.toString();
    }

    public static int getResolutionWidth() {
        // Uses the system Resources, so no Context is needed.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getResolutionHeight() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Builds a TechnicalPropertiesTag for the page, sets both ids and sends it in one call.
     * Nothing is sent when the configuration left the tag disabled.
     */
    public static void sendTechnicalPropertiesTag(String page, String pageID, String categoryID) {
        TechnicalPropertiesTag tag = new TechnicalPropertiesTag(page);
        tag.setPageID(pageID);
        tag.setCategoryID(categoryID);
        tag.sendTagRequest();
    }
}
