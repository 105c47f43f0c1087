/*
 * Shrinks an image file before upload. The bounds are read first, a power-of-two sample size is
 * doubled until the longer side fits, the sampled bitmap is written as JPEG into the cache
 * directory, and the original file comes back when decoding or writing fails.
 */
package com.bellelor.matisse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片: 长边不超过MAX_SIDE, JPEG质量QUALITY, 写入缓存目录
 */
public final class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    /**
     * @return 压缩后的文件; 不能解码时是原文件
     */
    public File compress(File file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // For 4000x3000, 4000/2 = 2000 is still over 1280 but 4000/4 = 1000 fits, so sample is 4.
        // Unreadable bounds of -1 keep sample 1, and decoding then returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        // The name depends only on the input's name, so compressing the same file again overwrites
        // the earlier output.
        final File out = new File(context.getCacheDir(), "compressed_" + file.getName() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (IOException e) {
            return file;
        } finally {
            // Runs on both the success and the failure path, releasing the pixels once written or
            // abandoned.
            bitmap.recycle();
        }
        return out;
    }
}
