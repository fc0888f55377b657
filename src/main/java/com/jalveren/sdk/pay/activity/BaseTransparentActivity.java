/*
 * Base class for the SDK's floating activities. On creation it locks the screen orientation when
 * the configured value is one of four fixed portrait or landscape modes, loads the transparent
 * layout that holds the fragment container, and sizes the window as a fraction of the screen.
 * Subclasses supply those fractions through getFloatWindowScale, which is asked again each time
 * the orientation actually changes. addFragment and replaceFragment place fragments into the
 * container, and onBackPressed unwinds the back stack before closing the activity.
 */
package com.jalveren.sdk.pay.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalveren.sdk.pay.config.GameSDKConfigs;
import com.jalveren.sdk.pay.fragment.BaseFragment;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.pay.utils.ScreenUtil;

/**
 * 游戏SDK 透明Activity基类
 */

public abstract class BaseTransparentActivity extends BaseActivity{
    public final String TAG = getClass().getSimpleName();
    /**
     * Starts at -1, which matches no Configuration orientation constant, so the first sizing pass
     * always runs.
     */
    private int mOrientation = -1;
    protected FragmentManager mFragmentManager;

    public static class WindowScale {

        /**
         * Each scale defaults to 0.9 of the screen; subclasses overwrite only the values they
         * need.
         */
        public float portraitWidthScale = 0.9f;

        public float portraitHeightScale = 0.9f;

        public float landscapeWidthScale = 0.9f;

        public float landscapeHeightScale = 0.9f;

    }

    public abstract void getFloatWindowScale(WindowScale scale);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other configured value, such as unspecified or full sensor, leaves the orientation
        // to the system.
        if (GameSDKConfigs.SDK_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                GameSDKConfigs.SDK_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                GameSDKConfigs.SDK_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                GameSDKConfigs.SDK_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            setRequestedOrientation(GameSDKConfigs.SDK_ORIENTATION);
        }
        // A tap outside the smaller window does not finish the activity.
        setFinishOnTouchOutside(false);
        setContentView(SDKInflaterUtils.getLayoutId(this, "jalveren_game_sdk_activity_transparent"));
        mFragmentManager = getSupportFragmentManager();
        // Applies the first window size using the orientation the activity starts in.
        onChangeOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android delivers this call only when the activity handles orientation changes itself;
        // the window is resized before the superclass handles the change.
        onChangeOrientation(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    private void onChangeOrientation(int orientation) {
        // Configuration changes that leave the orientation unchanged skip resizing and do not call
        // the subclass again.
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;
        WindowScale scale = new WindowScale();
        getFloatWindowScale(scale);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtil.setSize(this, scale.portraitWidthScale, scale.portraitHeightScale);

        } else {
            // Landscape and any non-portrait value, including undefined, use the landscape
            // fractions.
            ScreenUtil.setSize(this, scale.landscapeWidthScale, scale.landscapeHeightScale);
        }
    }

    protected void addFragment(BaseFragment fragment, boolean addBackStack) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Tagged with the fragment's simple class name so it can be found later by tag.
        // replaceFragment sets no tag.
        ft.add(SDKInflaterUtils.getId(this, "jalveren_game_sdk_fragment_container"), fragment, fragment.getClass().getSimpleName());
        if (addBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    protected void replaceFragment(BaseFragment fragment, boolean addBackStack) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(SDKInflaterUtils.getId(this, "jalveren_game_sdk_fragment_container"), fragment);
        if (addBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack, the back press finishes the activity. Otherwise it pops one
        // transaction; fragments added without the back stack are never popped here.
        if (mFragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            mFragmentManager.popBackStack();
        }
    }
}
