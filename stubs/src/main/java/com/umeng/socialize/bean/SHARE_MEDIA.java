/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize): the platforms that sign-in and share
 * name.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN, SINA
}
