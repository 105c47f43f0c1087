/*
 * Two final values set once by the constructor; SelectionSpec holds one, and reset sets it to
 * null.
 */
package com.bellelor.matisse.internal.entity;

/**
 * 拍照文件的存放方式: 是否公开, 以及FileProvider的authority
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
