/*
 * Immutable snapshot of one MediaStore image row, holding id, MIME type, byte size and file path
 * read by column name, plus a content URI derived from the id.
 */
package com.bellelor.matisse.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 媒体库中的一张图片
 */
public class Item {

    public final long id;
    public final String mimeType;
    public final long size;
    public final String path;
    private final Uri uri;

    private Item(long id, String mimeType, long size, String path) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.path = path;
        // The URI is built once here: id 42 gives the external images collection URI with /42
        // appended.
        this.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /**
     * Reads the cursor's current row, so the cursor must already be moved onto a row and its
     * projection must include these four columns.
     */
    public static Item valueOf(Cursor cursor) {
        return new Item(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
    }

    public Uri getContentUri() {
        return uri;
    }
}
