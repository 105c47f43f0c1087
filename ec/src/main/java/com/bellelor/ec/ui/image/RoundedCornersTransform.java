/*
 * Glide bitmap transformation that first centre-crops the image to the requested size through
 * CenterCrop, then draws that result into an ARGB_8888 bitmap with rounded corners. The corner
 * radius is fixed at construction by scaling the given value with the system display density.
 */
package com.bellelor.ec.ui.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RoundedCornersTransform extends CenterCrop {
    /**
     * Corner radius in pixels, set once in the constructor.
     */
    private float radius = 0F;

    public RoundedCornersTransform() {
        // Default of 4 before density scaling, e.g. 12 px at density 3.
        this(4);
    }

    /**
     * Despite the parameter name, the value is scaled: pixelRadius 4 with density 2.5 gives a 10
     * px radius.
     */
    public RoundedCornersTransform(int pixelRadius) {
        // Resources.getSystem() gives the system display metrics, not those of a particular
        // activity.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        radius = pixelRadius * scale;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping runs first, so corners are rounded on the final output size rather than the
        // source size.
        final Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, bitmap);
    }

    private Bitmap roundCorners(BitmapPool pool,
                                       Bitmap bitmap) {
        // A null crop result passes through unchanged.
        if (bitmap == null) {
            return null;
        }
        // Reuses a pooled bitmap of the same size when the pool has one, otherwise allocates a new
        // one.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(result);
        final Paint paint = new Paint();
        // CLAMP has no visible effect here because the shader bitmap and the drawn rectangle are
        // the same size.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The same radius on both axes gives circular corners; pixels outside them are not painted
        // by this draw.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return result;
    }
}
