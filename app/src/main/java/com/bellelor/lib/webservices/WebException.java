/*
 * Carries the HTTP status code of a failed web call and sorts it into the client range (400–499)
 * or the server range (500–599). A code outside both, such as 302, answers false to both checks.
 */
package com.bellelor.lib.webservices;

/**
 * Web 调用时产生的异常
 */
public class WebException extends Exception {
    private static final long serialVersionUID = -1256276854614720821L;

    private int responseCode;

    public WebException(int responseCode) {
        super();
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean isServerError() {
        return (responseCode >= 500 && responseCode < 600);
    }

    public boolean isClientError() {
        return (responseCode >= 400 && responseCode < 500);
    }

}
