/*
 * These are the keys of the map kept by Configurator, and ConfigHelper reads values by them.
 */
package com.bellelor.core.app;

/**
 * 全局配置的键
 */
public enum ConfigKeys {
    APPLICATION_CONTEXT,
    HANDLER,
    API_HOST,
    USER_AGENT,
    H5_HOST,
    //上次评价或回复的时间
    REVIEW_SPACE_TIME
}
