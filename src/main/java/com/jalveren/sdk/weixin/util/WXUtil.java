/*
 * Keeps one process-wide IWXAPI and helpers that turn bitmaps into JPEG bytes and back. initWXAPI
 * creates and registers the API on its first call with a non-empty app id, and later calls return
 * the same instance. handleIntent uses that instance, so initWXAPI must succeed before it is
 * called. urlbmpToByteArray crops to a square and lowers JPEG quality until the data fits a size
 * limit, while getBitmapByte and getBitmapFromByte convert without any limit.
 */
package com.jalveren.sdk.weixin.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信工具类
 */
public class WXUtil {

    private static final String TAG = "WXUtil";
    private static IWXAPI api;
    public static String APP_ID;
    public static String APP_SECRET;

    /**
     * 初始化微信系统
     * 
     * @param activity
     * @param app_id
     * @return
     */
    public static IWXAPI initWXAPI(Activity activity, String app_id) {
        // An empty or null app id returns null before creating anything, leaving any earlier
        // instance unchanged.
        if (TextUtils.isEmpty(app_id)) {
            Log.e(TAG, String.format("weixin init failed: appId=%s", app_id));
            return null;
        }
        // Created only once: a later call with a different app id still gets the first instance.
        if (api == null) {
            try {
                api = WXAPIFactory.createWXAPI(activity, app_id, false);
                api.registerApp(app_id);
            } catch (Exception ex) {
                Log.e(TAG, "weixin init failed: errmsg=" + ex.getMessage());
                // Cleared on failure so that the next call tries again.
                api = null;
            }
        }
        return api;
    }

    /**
     * 获取意图
     * 
     * @param activity
     * @param handler
     */
    public static void handleIntent(Activity activity, IWXAPIEventHandler handler) {
        // api is the static instance from initWXAPI; if that never succeeded, api is null and this
        // call throws.
        if (!api.handleIntent(activity.getIntent(), handler)) {
            activity.finish();
        }
    }

    /**
     * 将图片裁剪为正方形，并且压缩成 byte 数组
     * 
     * @param getBmp
     * @param needRecycle
     * @param imageSize
     * @return
     */
    public static byte[] urlbmpToByteArray(Bitmap getBmp, boolean needRecycle,
            int imageSize) {

        int i = 0, j = 0;
        Bitmap squareBmp = null;

        // The square's side is the shorter edge; the crop keeps the top-left corner, so 400x600
        // gives 400x400 from the top.
        if (getBmp.getHeight() > getBmp.getWidth()) {
            i = getBmp.getWidth();
            j = getBmp.getWidth();
        } else {
            i = getBmp.getHeight();
            j = getBmp.getHeight();
        }
        // RGB_565 stores no alpha, so transparent areas come out black rather than clear.
        squareBmp = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);

        Canvas localCanvas = new Canvas(squareBmp);

        // The loop ends with a return on its first pass unless closing the stream throws.
        while (true) {
            localCanvas.drawBitmap(getBmp,
                    new Rect(0, 0, i, j),
                    new Rect(0, 0, i, j), null);

            // The source is recycled only after it has been drawn into the square, which owns its
            // own pixels.
            if (needRecycle) {
                getBmp.recycle();
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            squareBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            int options = 90;
            // imageSize is in KB and is compared after integer division, so 32.9 KB counts as 32.
            // Quality steps are 100, then 90, 80 and so on down to 0, which is kept even if still larger.
            while (output.toByteArray().length / 1024 > imageSize && options >= 0) { // 循环判断压缩后图片是否大于 imageSize kb,大于继续压缩
                output.reset();
                squareBmp.compress(Bitmap.CompressFormat.JPEG, options, output);
                options -= 10;// 每次都减少10
            }
            // The square is no longer needed once compressed, because its bytes are already held
            // in output.
            squareBmp.recycle();

            byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                i = getBmp.getHeight();
                j = getBmp.getHeight();
            }
        }

    }

    /**
     * 根据byte数组，生成bitmap
     * 
     * @param data
     * @return
     */
    public static Bitmap getBitmapFromByte(final byte[] data) {

        // A null array gives null; BitmapFactory also returns null for bytes it cannot decode.
        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            return null;
        }
    }

    /**
     * 将图片变成字节流
     * 
     * @param bmp
     * @return
     */
    public static byte[] getBitmapByte(Bitmap bmp) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 100 with no size limit, so the output can be much larger than
        // urlbmpToByteArray's.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        try {
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return output.toByteArray();
    }
}
