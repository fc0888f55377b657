/*
 * Shares text, a web page or an image to a WeChat chat or the timeline, and relays the result to
 * an IShareCallBack. wxshare stores the activity and callback, registers the singleton on the
 * default EventBus and calls onWxShare. onWxShare validates the inputs, creates the API object and
 * then branches by share type: text is sent at once, while images are downloaded or decoded on a
 * three-thread pool. The pool task passes bytes and strings in a Bundle to mHandler, which builds
 * the media message and sends it from the handler's thread. The request, message and bitmap fields
 * are shared by all shares, and the result comes back to onWxShareMsg as a WxShareEventModel.
 */
package com.jalveren.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jalveren.sdk.notproguard.NotProguard;
import com.jalveren.sdk.weixin.share.IShareCallBack;
import com.jalveren.sdk.weixin.share.WxShareEventModel;
import com.jalveren.sdk.weixin.util.BitmapUtils;
import com.jalveren.sdk.weixin.util.WXRetCode;
import com.jalveren.sdk.weixin.util.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 微信分享
 * 不支持同时进行分享操作
 */
public class WxShare implements NotProguard {

    private static final String TAG = "WxShare";

    /**
     * 分享类型
     */
    public interface ShareType {
        //分享类型：网页
        int URL = 1;
        //分享类型：文本
        int TEXT = 2;
        //分享类型：图片
        int IMAGE = 3;
    }

    /**
     * 分享场景
     */
    public interface ShareScene {
        //分享到对话框
        int SESSION = 0;
        //分享到朋友圈
        int TIMELINE = 1;
    }

    /**
     * One request object is reused by every share, and each send overwrites its transaction,
     * message and scene.
     */
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    WXMediaMessage wxMediaMessage = new WXMediaMessage();
    /**
     * Image downloads and decoding run here, off the calling thread, with up to three running at
     * once.
     */
    private ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    /**
     * Edge length in pixels of the square web-page thumbnail. Images of other aspect ratios are
     * stretched to it.
     */
    private static int THUMB_SIZE = 150;
    /**
     * Message codes that tell mHandler which message to build: web page or image.
     */
    private static final int URL_MSG_CODE = 3521;
    private static final int IMG_MSG_CODE = 4521;
    /**
     * Used only by the image path, as the context passed to BitmapUtils.mergeBitmap.
     */
    private Activity mActivity;
    private IWXAPI iwxapi;
    private static WxShare instance;
    private IShareCallBack mCallBack;
    /**
     * Written from pool threads, and thumbBmp also from mHandler. Both fields are shared by every
     * share in progress.
     */
    private Bitmap bmp;
    private Bitmap thumbBmp;

    private WxShare() {

    }

    public static synchronized WxShare getInstance() {

        if (instance == null) {
            instance = new WxShare();
        }
        return instance;
    }

    /**
     * 微信分享接口
     *
     * @param activity    微信分享上下文
     * @param appID       微信分享appID
     * @param shareType   微信分享类型
     * @param title       标题
     * @param desc        描述文字
     * @param webUrl      网页链接
     * @param imgUrl      图片链接
     * @param shareScene  分享场景
     * @param callBack    微信分享回调
     */
    public void wxshare(Activity activity, String appID, int shareType, String title,
                        String desc, String webUrl, String imgUrl, int shareScene,
                        IShareCallBack callBack) {

        mActivity = activity;
        mCallBack = callBack;

        // EventBus throws when a subscriber is registered twice, so back-to-back shares need this
        // check.
        if (!EventBus.getDefault().isRegistered(instance))
            EventBus.getDefault().register(instance);

        onWxShare(activity, appID, shareType, title, desc, webUrl, imgUrl, shareScene, callBack);
    }

    /**
     * 微信分享接口
     *
     * @param activity    微信分享上下文
     * @param appID       微信分享appID
     * @param shareType   微信分享类型
     * @param title       标题
     * @param desc        描述文字
     * @param webUrl      网页链接
     * @param imgPath     图片链接
     * @param shareScene  分享场景
     * @param callBack    微信分享回调
     */
    private void onWxShare(final Activity activity, String appID,
                           int shareType, final String title,
                           final String desc, final String webUrl,
                           final String imgPath, final int shareScene,
                           final IShareCallBack callBack) {

        try {
            // Each validation failure answers the callback directly with 1 and returns before
            // anything is sent.
            if (TextUtils.isEmpty(appID)) {
                //分享微信appID为空
                callBack.onResult(1,
                        new WxShareEventModel(WXRetCode.FAIL, "weixin share failed: appId is null"));
                return;
            }

            //初始化微信分享
            iwxapi = WXUtil.initWXAPI(activity, appID);

            // A null API object from WXUtil.initWXAPI is reported as a failure instead of being
            // used.
            if (iwxapi == null) {
                //微信分享实例为空
                callBack.onResult(1,
                        new WxShareEventModel(WXRetCode.FAIL, "weixin share failed: wxapi is null"));
                return;
            }

            //判断用户是否安装微信客户端
            if (!iwxapi.isWXAppInstalled()) {
                //未安装微信客户端
                callBack.onResult(1,
                        new WxShareEventModel(WXRetCode.FAIL, "weixin share failed: weixin client not installed"));
                return;
            }

            // TEXT sends at once. URL and IMAGE queue work on mExecutor and return, so their send
            // happens later in mHandler.
            switch (shareType) {
                case ShareType.TEXT:
                    if (TextUtils.isEmpty(desc)) {
                        //内容参数不完整
                        callBack.onResult(1,
                                new WxShareEventModel(WXRetCode.FAIL, "weixin share failed: desc is null"));
                        return;
                    }
                    WXTextObject textObject = new WXTextObject();
                    textObject.text = desc;

                    wxMediaMessage = new WXMediaMessage(textObject);

                    // A type prefix plus the millisecond clock gives each request its own
                    // transaction string.
                    req.transaction = "text" + System.currentTimeMillis();
                    req.message = wxMediaMessage;

                    req.scene = (shareScene == ShareScene.SESSION) ? SendMessageToWX.Req.WXSceneSession :
                            SendMessageToWX.Req.WXSceneTimeline;

                    iwxapi.sendReq(req);
                    break;
                case ShareType.URL:
                    // A web-page share needs all four values, because its thumbnail image is
                    // required and is downloaded.
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)
                            || TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(imgPath)) {

                        String errmsg = "weixin share failed: invalid params: title=" + title
                                + ", desc=" + desc + ", webUrl=" + webUrl
                                + ", imageUrl=" + imgPath;
                        //内容参数不完整
                        callBack.onResult(1,
                                new WxShareEventModel(WXRetCode.FAIL, errmsg));
                        return;
                    }

                    //网络加载图片拉起微信分享
                    mExecutor.execute(new Runnable() {

                        @Override
                        public void run() {
                            // try-with-resources closes the stream whether or not decoding
                            // succeeds. Here imgPath must be a URL, unlike in the IMAGE branch,
                            // which also accepts file paths.
                            try (InputStream in = new URL(imgPath).openStream()) {
                                bmp = BitmapFactory.decodeStream(in);

                                // decodeStream returns null for data it can't decode, so a
                                // reachable URL that isn't an image ends here.
                                if (bmp == null) {
                                    //图片资源为空
                                    callBack.onResult(1,
                                            new WxShareEventModel(WXRetCode.FAIL, "weixin share failed: image not found"));
                                    return;
                                }

                                // The full image is recycled once the scaled copy exists (a 150x150 image is
                                // its own copy); only the thumbnail bytes travel in the Bundle.
                                thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                if (thumbBmp != bmp) bmp.recycle();
                                byte[] bytes = WXUtil.urlbmpToByteArray(thumbBmp, true, 32);
                                // Only bytes and strings cross to the handler, which rebuilds the
                                // message on its own thread.
                                Message msg = new Message();
                                msg.what = URL_MSG_CODE;
                                Bundle bundle = new Bundle();
                                bundle.putByteArray("thumbBmp", bytes);
                                bundle.putString("weburl", webUrl);
                                bundle.putString("title", title);
                                bundle.putString("desc", desc);
                                bundle.putInt("scene", shareScene);
                                msg.setData(bundle);
                                // sendMessage queues the message on the Looper mHandler was
                                // created on, and the WeChat send happens there.
                                mHandler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                callBack.onResult(1,
                                        new WxShareEventModel(WXRetCode.FAIL, "weixin share failed: errmsg=" + e.getMessage()));
                            }
                        }
                    });
                    break;
                case ShareType.IMAGE:

                    // IMAGE needs only imgPath; title, desc and webUrl are passed along unchecked
                    // and may be null.
                    if (TextUtils.isEmpty(imgPath)) {
                        //图片链接为空
                        callBack.onResult(1,
                                new WxShareEventModel(WXRetCode.FAIL, "weixin share failed: imageUrl is null"));
                        return;
                    }

                    //加载图片拉起微信分享
                    mExecutor.execute(new Runnable() {

                        @Override
                        public void run() {

                            //加载网络图片
                            if (imgPath.startsWith("http") || imgPath.startsWith("https")) {
                                try (InputStream in = new URL(imgPath).openStream()) {
                                    bmp = BitmapFactory.decodeStream(in);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A download failure is folded into the null check below, so
                                    // it reports image not found rather than the IOException text.
                                    bmp = null;
                                }
                            } else {
                                //加载本地图片
                                bmp = BitmapFactory.decodeFile(imgPath);
                            }

                            if (bmp == null) {
                                //图片资源为空
                                callBack.onResult(1,
                                        new WxShareEventModel(WXRetCode.FAIL, "weixin share failed: image not found"));
                                return;
                            }

                            // The full-size image travels as bytes and bmp is recycled here; the
                            // handler decodes its own copy.
                            byte[] bytes = WXUtil.getBitmapByte(bmp);
                            bmp.recycle();
                            Message msg = new Message();
                            msg.what = IMG_MSG_CODE;
                            Bundle bundle = new Bundle();
                            bundle.putByteArray("bmp", bytes);
                            bundle.putString("weburl", webUrl);
                            bundle.putString("title", title);
                            bundle.putString("desc", desc);
                            bundle.putInt("scene", shareScene);
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    });
                    break;
                default:
                    //无效的分享类型
                    String errmsg = "weixin share failed: invalid share type=" + shareType;
                    callBack.onResult(1,
                            new WxShareEventModel(WXRetCode.FAIL, errmsg));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errmsg = "weixin share failed: errmsg=" + e.getMessage();
            callBack.onResult(1,
                    new WxShareEventModel(WXRetCode.FAIL, errmsg));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxShareMsg(WxShareEventModel eventModel) {

        // Unregistering first limits each wxshare call to one delivered result.
        EventBus.getDefault().unregister(instance);

        // Only code 0 is success (0); any other code, a cancel included, or a null event is failure (1).
        if (eventModel != null && eventModel.getCode() == WXRetCode.SUCCESS) {
            mCallBack.onResult(0, eventModel);
        } else {
            mCallBack.onResult(1, eventModel);
        }
    }

    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that constructs
     * WxShare, which is the first getInstance caller. That thread must have a Looper, such as the
     * main thread, or construction throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The web-page thumbnail arrives here already scaled and compressed.
            if (msg.what == URL_MSG_CODE) {
                Bundle bundle = msg.getData();
                byte[] thumbBmp = bundle.getByteArray("thumbBmp");
                String weburl = bundle.getString("weburl");
                String title = bundle.getString("title");
                String desc = bundle.getString("desc");
                int scene = bundle.getInt("scene");

                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = weburl;
                // URL and TEXT shares build a new message. The IMAGE branch below reuses the existing
                // field and replaces its media object, thumbnail, title and description.
                wxMediaMessage = new WXMediaMessage(webpageObject);
                wxMediaMessage.title = title;
                wxMediaMessage.description = desc;
                wxMediaMessage.thumbData = thumbBmp;

                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = wxMediaMessage;

                // Example: scene 0 selects the chat session, while 1 or any other value selects
                // the timeline.
                req.scene = (scene == ShareScene.SESSION) ? SendMessageToWX.Req.WXSceneSession :
                        SendMessageToWX.Req.WXSceneTimeline;

                iwxapi.sendReq(req);

            } else if (msg.what == IMG_MSG_CODE) {
                Bundle bundle = msg.getData();
                byte[] bmpBytes = bundle.getByteArray("bmp");
                String weburl = bundle.getString("weburl");
                String title = bundle.getString("title");
                String desc = bundle.getString("desc");
                int scene = bundle.getInt("scene");

                // Decodes the bytes from the pool task back into a bitmap, because the pool's own
                // bmp was already recycled.
                Bitmap bmp = WXUtil.getBitmapFromByte(bmpBytes);

                int oriWidth = bmp.getWidth();
                int oriHeight = bmp.getHeight();
                int newWidth = 0;
                int newHeight = 0;
                // Integer division rounds the side ratio down. Example: 1000x300 gives ratio 3 and
                // a 320x106 thumbnail, and 800x600 gives ratio 1 and 320x320. A square image takes
                // the else branch and gives 320x320.
                if (oriWidth > oriHeight) {
                    newWidth = 320;
                    newHeight = 320 / (oriWidth / oriHeight);
                } else {
                    newHeight = 320;
                    newWidth = 320 / (oriHeight / oriWidth);
                }
                // 压缩图片
                thumbBmp = Bitmap.createScaledBitmap(BitmapUtils.mergeBitmap(mActivity, bmp), newWidth, newHeight, true);

                // The image object must be built before bmp.recycle below, since a recycled bitmap
                // can't be read.
                wxMediaMessage.mediaObject = new WXImageObject(bmp);
                wxMediaMessage.title = title;
                wxMediaMessage.description = desc;
                bmp.recycle();

                wxMediaMessage.thumbData = WXUtil.urlbmpToByteArray(thumbBmp, true, 32);

                req.transaction = "img" + System.currentTimeMillis();
                req.message = wxMediaMessage;

                req.scene = (scene == ShareScene.SESSION) ? SendMessageToWX.Req.WXSceneSession :
                        SendMessageToWX.Req.WXSceneTimeline;

                // The share result is reported only when a WxShareEventModel reaches onWxShareMsg.
                iwxapi.sendReq(req);
            }
        }
    };
}
