/*
 * True for null or for text that trim() reduces to nothing.
 */
package com.bellelor.matisse.utils;

/**
 * 字符串工具
 */
public final class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
