/*
 * Uses one shared instance with one Random. Each call returns a new 200 by 70 bitmap.
 */
package com.bellelor.core.widget.captcha;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 把图形验证码画成图片: 每个字符随机颜色与高低, 加干扰线
 */
public final class CaptchaImageCreator {

    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static final int LINE_COUNT = 4;
    private final Random random = new Random();

    private CaptchaImageCreator() {
    }

    public static CaptchaImageCreator getInstance() {
        return Holder.INSTANCE;
    }

    public Bitmap createBitmap(String code) {
        final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is 70 * 0.6 = 42 pixels.
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // A null code draws no characters, leaving only the background and the lines.
        final int length = code == null ? 0 : code.length();
        for (int i = 0; i < length; i++) {
            paint.setColor(randomColor());
            // Each character starts 0.2 of the way into its slot. With 4 characters, the x
            // positions are 10, 60, 110 and 160.
            final float x = WIDTH * (i + 0.2f) / length;
            // The baseline falls between 42 and 58, because 70 / 4 is 17 in integer division and
            // nextInt(17) gives 0 to 16.
            final float y = HEIGHT * 0.6f + random.nextInt(HEIGHT / 4);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Every channel stays below 160, which keeps the ink darker than the 238 grey background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    private static final class Holder {
        private static final CaptchaImageCreator INSTANCE = new CaptchaImageCreator();
    }
}
