/*
 * Rejects GIF items in the Matisse picker that are narrower or shorter than the given minimums, or
 * larger than the byte limit. It returns an IncapableCause with a localized message. Returning
 * null accepts the item.
 */
package com.bellelor.ec.picker;

import android.content.Context;
import android.graphics.Point;

import com.bellelor.ec.R;
import com.bellelor.matisse.MimeType;
import com.bellelor.matisse.filter.Filter;
import com.bellelor.matisse.internal.entity.IncapableCause;
import com.bellelor.matisse.internal.entity.Item;
import com.bellelor.matisse.internal.utils.PhotoMetadataUtils;

import java.util.Collections;
import java.util.Set;

public class GifSizeFilter extends Filter {
    private int minWidth;
    private int minHeight;
    private int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        maxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return Collections.singleton(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items that this filter does not need to check are accepted without reading their bounds.
        if (!needFiltering(context, item)) {
            return null;
        }

        Point size = PhotoMetadataUtils
                .getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Any one condition is enough to reject, and values equal to a limit pass. For a 100x100
        // limit, a 100x80 GIF fails on height.
        if (size.x < minWidth || size.y < minHeight || item.size > maxSize) {
            // The message is formatted with minWidth and with the byte limit converted to
            // megabytes.
            return new IncapableCause(1, context.getString(R.string.error_gif, minWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
        }

        return null;
    }
}
