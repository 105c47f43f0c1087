package com.bellelor.matisse.internal.utils;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的尺寸与大小
 */
public final class PhotoMetadataUtils {

    /**
     * Reads only the header, because inJustDecodeBounds allocates no pixels. An unopenable or
     * forbidden URI yields (0, 0), while a stream that is not a decodable image leaves both
     * dimensions at -1.
     */
    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream is = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(is, null, options);
        } catch (IOException | SecurityException e) {
            return new Point(0, 0);
        }
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * @return 以MB计的大小, 保留一位小数
     */
    public static float getSizeInMB(long sizeInBytes) {
        // Rounds to tenths: 1,572,864 bytes is 1.5 MB, times 10 gives 15, so 1.5; 1,100,000 bytes
        // is about 1.049, times 10 gives 10.49, rounded 10, so 1.0.
        return Math.round(sizeInBytes / 1024f / 1024f * 10) / 10f;
    }
}
