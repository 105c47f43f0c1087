package com.bellelor.core.web;

/**
 * 网页页面的监听者, 由WebFragment的实现提供
 */
public interface WebPageListener {
}
