/*
 * Holds the two URLs of one attachment, a small version and the full file, which Gson reads from
 * JSON.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attach implements Serializable {
    
    private static final long serialVersionUID = -5151486751339466163L;
    
    /**
     * The small file url.
     */
    @SerializedName("MiniFielUrl")
    private String mMiniFileUrl;
    
    /**
     * The real file url.
     */
    @SerializedName("RealityFileUrl")
    private String mRealityFileUrl;
    
    /**
     * Returns the value Gson read from the JSON key MiniFielUrl. The annotation string must stay
     * spelled exactly so, but the field and method names can change.
     */
    public String getMiniFileUrl() {
        return mMiniFileUrl;
    }
    
    public void setMiniFileUrl(String miniFileUrl) {
        mMiniFileUrl = miniFileUrl;
    }
    
    public String getRealityFileUrl() {
        return mRealityFileUrl;
    }
    
    public void setRealityFileUrl(String realityFileUrl) {
        mRealityFileUrl = realityFileUrl;
    }
    
}
