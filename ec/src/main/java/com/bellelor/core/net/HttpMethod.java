/*
 * Lists the request kinds RestClient maps onto RestService calls.
 */
package com.bellelor.core.net;

public enum HttpMethod
{
    GET,
    POST,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD
}
