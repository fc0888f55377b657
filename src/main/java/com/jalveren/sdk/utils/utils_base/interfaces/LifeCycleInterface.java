/*
 * Mirrors the Activity lifecycle, permission, new-intent and activity-result callbacks in one
 * interface. Each method also takes a Context, so an object that is not itself an Activity can be
 * handed these events.
 */
package com.jalveren.sdk.utils.utils_base.interfaces;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface LifeCycleInterface {
    void onCreate(Context context, Bundle savedInstanceState);

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onRestart(Context context);

    void onDestroy(Context context);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Context context, Intent intent);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);
}
