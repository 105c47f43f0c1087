/*
 * Gives forecast entries their own type while adding nothing to CountDownInfo.
 */
package com.bellelor.lib.entity.product;

/**
 * 
 * 预告数据
 * 
 */
public class ForecastCountDownInfo extends CountDownInfo {

    private static final long serialVersionUID = 8391412811780599597L;

}
