/*
 * Carries two server base addresses, read from the keys HttpsServer and HttpServer as plain
 * strings, and can be passed around through Java serialization.
 */
package com.bellelor.lib.entity.client;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestServer implements Serializable {

    /**
     * Changing this value makes Java serialization reject instances written with the old one.
     */
    private static final long serialVersionUID = -2432060537313149198L;

    @SerializedName(value = "HttpsServer")
    private String mHttpsServer;

    @SerializedName(value = "HttpServer")
    private String mHttpServer;

    /**
     * Leaves both addresses null until a setter or Gson fills them.
     */
    public RequestServer() {

    }

    /**
     * @return the httpServer
     */
    public String getHttpServer() {
        return mHttpServer;
    }

    /**
     * @param httpServer
     *            the httpServer to set
     */
    public void setHttpServer(String httpServer) {
        mHttpServer = httpServer;
    }

    /**
     * @return the httpsServer
     */
    public String getHttpsServer() {
        return mHttpsServer;
    }

    /**
     * @param httpsServer
     *            the httpsServer to set
     */
    public void setHttpsServer(String httpsServer) {
        mHttpsServer = httpsServer;
    }
}
