package com.jalveren.sdk.cameraphoto_util;

/**
 * Called on a pool thread; state is 0 even when msg is empty.
 */
public interface CameraCallback {

    /**
     * 拍照/相册结果回调
     * state: 成功0, 失败非0, 其它
     * msg: 图片路径
     */
     void onResult(int state, Object msg);
}
