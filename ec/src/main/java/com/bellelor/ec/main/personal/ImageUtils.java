/*
 * Turns an image picked through an Intent into a downscaled, compressed Bitmap. decodeFromIntent
 * resolves the returned Uri to a file path, using the document provider rules or a plain content
 * query. decodeSampledFile then reads the file at a sample size that brings it down to roughly
 * 480x800. compressBitmap re-encodes the result as JPEG at falling quality until it fits about 100
 * KB or the quality steps run out. When no path can be found or the file cannot be decoded, the
 * result is null.
 */
package com.bellelor.ec.main.personal;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 封装图片处理的工具类
 */
public class ImageUtils {

    /**
     * Requires API 19 for DocumentsContract. Document Uris from other authorities, and schemes
     * other than content such as file, leave the path null, so the method returns null.
     */
    @TargetApi(19)
    public static Bitmap decodeFromIntent(Context context, Intent data) {
        Uri uri = data.getData();
        String imagePath = null;
        // 文档类型的Uri，按提供者分别解析
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // For a document id such as "image:42", the part after the colon, "42", becomes
                // the _ID selection. An id without a colon throws ArrayIndexOutOfBoundsException.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // Long.valueOf throws for a non-numeric download id; the catch then queries
                    // the document Uri itself.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = getDataColumn(context, contentUri, null);
                } catch (NumberFormatException e) {
                    imagePath = getDataColumn(context, uri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 普通content类型的Uri直接查询
            imagePath = getDataColumn(context, uri, null);
        }
        return decodeSampledFile(imagePath);
    }

    /**
     * Skips the document-provider handling and queries the returned Uri directly.
     */
    public static Bitmap decodeFromIntentUri(Context context, Intent data) {
        Uri uri = data.getData();
        String imagePath = getDataColumn(context, uri, null);
        return decodeSampledFile(imagePath);
    }

    /**
     * 通过URI和selection来获取数据的真实路径
     */
    public static String getDataColumn(Context context, Uri uri, String selection) {
        String path = null;
        // Returns the DATA column of the first row. The result is null when there is no cursor, no
        // row or no such column. The cursor is closed whenever one was returned.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // The size check uses whole kilobytes, so up to 100 KB plus 1023 bytes passes. Quality
        // steps through 100, 90, … 0; after the quality-0 pass options becomes -10 and the loop
        // ends even if the data is still larger.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the compressed JPEG bytes back into a new Bitmap.
        return BitmapFactory.decodeStream(inputStream, null, null);
    }

    /**
     * 采样所有的文件数据
     */
    public static Bitmap decodeSampledFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;
        final float DEFAULT_WIDTH = 480;
        final float DEFAULT_HEIGHT = 800;
        int val = 1;
        // Landscape images are scaled by width and portrait images by height, with the ratio
        // truncated to an integer. For example, 3000x2000 gives 3000/480 = 6.25, so 6; 1080x1920
        // gives 1920/800 = 2.4, so 2. Images within the bounds keep 1.
        if (options.outWidth >= options.outHeight && options.outWidth > DEFAULT_WIDTH) { // 根据图片宽高确定采样率
            val = (int) (options.outWidth / DEFAULT_WIDTH);
        } else if (options.outWidth < options.outHeight && options.outHeight > DEFAULT_HEIGHT) {
            val = (int) (options.outHeight / DEFAULT_HEIGHT);
        }
        // The sample size never goes below 1.
        options.inSampleSize = val > 0 ? val : 1;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Null when the file cannot be decoded at all.
        if (bitmap == null) {
            return null;
        }
        return compressBitmap(bitmap);
    }

}
