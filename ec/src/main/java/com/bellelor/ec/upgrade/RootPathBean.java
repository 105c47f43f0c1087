/*
 * Holds four site address strings read from JSON. Each private field is bound to a capitalized
 * JSON key by its JSONField annotation, so fastjson fills the field from that key. The getters and
 * setters only copy values in and out. @Keep stops shrinking from removing or renaming the class
 * and its members.
 */
package com.bellelor.ec.upgrade;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class RootPathBean {
	@JSONField(name = "WWWSiteRootPath")
	private String wwwSiteRootPath;
	
	@JSONField(name = "SSLSiteRootPath")
	private String sslSiteRootPath;
	
	@JSONField(name = "MobileSiteRootPath")
	private String mobileSiteRootPath;
	
	@JSONField(name = "ImageUploadUrl")
	private String imageUploadUrl;

	public String getWWWSiteRootPath() {
		return wwwSiteRootPath;
	}

	public void setWWWSiteRootPath(String wWWSiteRootPath) {
		wwwSiteRootPath = wWWSiteRootPath;
	}

	public String getSSLSiteRootPath() {
		return sslSiteRootPath;
	}

	public void setSSLSiteRootPath(String sSLSiteRootPath) {
		sslSiteRootPath = sSLSiteRootPath;
	}

	public String getMobileSiteRootPath() {
		return mobileSiteRootPath;
	}

	public void setMobileSiteRootPath(String mobileSiteRootPath) {
		this.mobileSiteRootPath = mobileSiteRootPath;
	}

	public String getImageUploadUrl() {
		return imageUploadUrl;
	}

	public void setImageUploadUrl(String imageUploadUrl) {
		this.imageUploadUrl = imageUploadUrl;
	}
}
