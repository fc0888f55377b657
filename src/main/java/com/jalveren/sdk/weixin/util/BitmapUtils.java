/*
 * Fits an image, keeping its aspect ratio, centred on a white IMG_DEFAULT_SIZE square for use as a
 * share thumbnail. mergeBitmap converts the source size from px to dp, scales the longer side to
 * the square's edge, and draws the scaled bitmap onto a blank square built through scaleBitmap.
 * scaleBitmap resizes by matrix, and px2dp divides by the display density.
 */
package com.jalveren.sdk.weixin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

public class BitmapUtils {

    public static int IMG_DEFAULT_SIZE = 320;

    /**
     * 主要是将图片按照图片的宽高比放入到缩略图中间,便于微信分享
     * @param context
     * @param bitmap
     * @return
     */
    public static Bitmap mergeBitmap(Context context, Bitmap bitmap) {

        // The size is worked out in dp, so density changes the result: 900x450 px at density 1.5
        // gives 600x300.
        int w = (int) px2dp(context, bitmap.getWidth());
        int h = (int) px2dp(context, bitmap.getHeight());

        Bitmap bmpCanvas = Bitmap.createBitmap(IMG_DEFAULT_SIZE,
                IMG_DEFAULT_SIZE, Bitmap.Config.ARGB_8888);
        bmpCanvas.eraseColor(Color.parseColor("#ffffff"));

        // update canvas
        bmpCanvas = scaleBitmap(bmpCanvas, IMG_DEFAULT_SIZE, IMG_DEFAULT_SIZE);
        // get canvas
        Canvas canvas = new Canvas(bmpCanvas);
        canvas.drawBitmap(bmpCanvas, 0, 0, null);
        int x = 0;
        int y = 0;
        // Example: 600x300 has ratio 2, so h becomes 320/2 = 160, w becomes 320, and y =
        // (320-160)/2 = 80 centres it vertically.
        if (w > h) {
            h = (int) (IMG_DEFAULT_SIZE / (w * 1.0f / h));
            w = IMG_DEFAULT_SIZE;
            y = (w - h) / 2;
        } else {
            w = (int) (IMG_DEFAULT_SIZE / (h * 1.0f / w));
            h = IMG_DEFAULT_SIZE;
            // h has just become 320, so x = (320 - w) / 2 centres a tall image horizontally.
            x = (h - w) / 2;
        }
        // get bitmap
        bitmap = scaleBitmap(bitmap, w, h);
        // The null check covers scaleBitmap's result; when it is null only the blank white square
        // is returned.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, null);
        }
        return bmpCanvas;
    }

    /**
     * 将图片缩放到指定宽高
     * @param bitmap
     * @param width
     * @param height
     * @return
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {

        float scaleX = 1.0f;
        float scaleY = 1.0f;

        // Scale stays 1.0 on any axis that already matches, so a same-size call copies without
        // resizing.
        if (bitmap.getWidth() != width) {
            scaleX = width * 1.0f / bitmap.getWidth();
        }
        if (bitmap.getHeight() != height) {
            scaleY = height * 1.0f / bitmap.getHeight();
        }

        Matrix m = new Matrix();
        m.postScale(scaleX, scaleY);
        return Bitmap
                .createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, false);
    }

    /**
     * 像素转 dp
     * @param context
     * @param pxValue
     * @return
     */
    public static float px2dp(Context context, float pxValue) {

        float scale = context.getResources().getDisplayMetrics().density;
        return (pxValue / scale);
    }
}
