/*
 * Reads the resource through ConfigHelper's application context, so ConfigHelper.init must have
 * run first.
 */
package com.bellelor.ec.interceptor;

import android.support.annotation.RawRes;

import com.bellelor.core.app.ConfigHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取raw目录下的文件内容(UTF-8)
 */
final class RawResourceReader {

    static String readRawFile(@RawRes int rawResId) {
        try (InputStream in = ConfigHelper.getAppContext().getResources().openRawResource(rawResId)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding only after all bytes are collected keeps intact any multi-byte character
            // that is split across two 4096-byte reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // The checked IOException becomes an unchecked IllegalStateException, so callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }
}
