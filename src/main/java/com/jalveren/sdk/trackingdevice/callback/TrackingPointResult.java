/*
 * Callback that receives the upload outcome as a code, 0 on success, and a text.
 */
package com.jalveren.sdk.trackingdevice.callback;

public interface TrackingPointResult {
    void onResult(int code, String desc);
}
