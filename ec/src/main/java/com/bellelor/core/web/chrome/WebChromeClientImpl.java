package com.bellelor.core.web.chrome;

import android.webkit.WebChromeClient;

/**
 * 网页的WebChromeClient, 标题与文件选择由子类处理
 */
public class WebChromeClientImpl extends WebChromeClient {
}
