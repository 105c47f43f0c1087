package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds the Coremetrics settings parsed from JSON: whether tagging is enabled, the client ID, a
 * RequestServer object and the two strings Vn1 and Vn2. The class only stores these values and
 * hands them out through its getters and setters.
 */
public class Coremetrics implements Serializable {

    private static final long serialVersionUID = -5040839988420629280L;
    /**
     * A missing Enabled key leaves this false, and missing object or string keys leave their
     * fields null.
     */
    @SerializedName("Enabled")
    private boolean mEnabled;
    @SerializedName("ClientID")
    private String mClientID;
    @SerializedName("RequestServer")
    private RequestServer mRequestServer;
    @SerializedName("Vn1")
    private String mVn1;
    @SerializedName("Vn2")
    private String mVn2;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public String getClientID() {
        return mClientID;
    }

    public void setClientID(String clientID) {
        this.mClientID = clientID;
    }

    public RequestServer getRequestServer() {
        return mRequestServer;
    }

    public void setRequestServer(RequestServer requestServer) {
        this.mRequestServer = requestServer;
    }

    public String getVn1() {
        return mVn1;
    }

    public void setVn1(String vn1) {
        this.mVn1 = vn1;
    }

    public String getVn2() {
        return mVn2;
    }

    public void setVn2(String vn2) {
        this.mVn2 = vn2;
    }
}
