package com.bellelor.framework.util;

/**
 * 与 {@link com.bellelor.lib.util.StringUtil} 相同的字符串工具。
 */
public class StringUtil extends com.bellelor.lib.util.StringUtil {
}
