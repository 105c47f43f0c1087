/*
 * Holds the site root paths and the image upload address delivered inside ClientConfiguration
 * under the WebSiteCommon key. Gson fills the four string fields from the keys WWWSiteRootPath,
 * SSLSiteRootPath, MobileSiteRootPath and ImageUploadUrl, and the class is Serializable, so the
 * whole set can be stored or handed between components. Nothing here joins, trims or checks these
 * values; callers get exactly the strings the server sent, or null where a key is absent.
 */
package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebSiteCommon implements Serializable {

    /**
     * Must stay fixed so that copies serialized earlier keep loading; a new value makes them fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 4316754599845491967L;

    @SerializedName(value = "WWWSiteRootPath")
    private String mWWWSiteRootPath;

    @SerializedName(value = "SSLSiteRootPath")
    private String mSSLSiteRootPath;

    @SerializedName(value = "MobileSiteRootPath")
    private String mMobileSiteRootPath;

    @SerializedName(value = "ImageUploadUrl")
    private String mImageUploadUrl;

    public WebSiteCommon() {

    }

    /**
     * @return the wWWSiteRootPath
     */
    public String getWWWSiteRootPath() {
        return mWWWSiteRootPath;
    }

    /**
     * @param wWWSiteRootPath
     *            the wWWSiteRootPath to set
     */
    public void setWWWSiteRootPath(String wWWSiteRootPath) {
        this.mWWWSiteRootPath = wWWSiteRootPath;
    }

    /**
     * @return the sSLSiteRootPath
     */
    public String getSSLSiteRootPath() {
        return mSSLSiteRootPath;
    }

    /**
     * @param sSLSiteRootPath
     *            the sSLSiteRootPath to set
     */
    public void setSSLSiteRootPath(String sSLSiteRootPath) {
        this.mSSLSiteRootPath = sSLSiteRootPath;
    }

    /**
     * @return the mobileSiteRootPath
     */
    public String getMobileSiteRootPath() {
        return mMobileSiteRootPath;
    }

    /**
     * @param mobileSiteRootPath
     *            the mobileSiteRootPath to set
     */
    public void setMobileSiteRootPath(String mobileSiteRootPath) {
        this.mMobileSiteRootPath = mobileSiteRootPath;
    }

    /**
     * @return the imageUploadUrl
     */
    public String getImageUploadUrl() {
        return mImageUploadUrl;
    }

    /**
     * @param imageUploadUrl
     *            the imageUploadUrl to set
     */
    public void setImageUploadUrl(String imageUploadUrl) {
        this.mImageUploadUrl = imageUploadUrl;
    }
}
