/*
 * Lets a result expose its paging details through getPageInfo.
 */
package com.bellelor.lib.entity;

public interface HasPageInfo {
	PageInfo getPageInfo();
}
