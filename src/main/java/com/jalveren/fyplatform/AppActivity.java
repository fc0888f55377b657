/*
 * Game main activity. It hands the base activity two permissions through onSettingPermission and
 * returns 0 for both the splash picture and the splash time.
 */
package com.jalveren.fyplatform;

import android.Manifest;

import com.jalveren.proxy.base.ActivityBase;

/*************************************
 * <Describe> 游戏主界面
 *
 *************************************/
public class AppActivity extends ActivityBase {

    @Override
    public String[] onSettingPermission() {
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public int getSplashPic() {
        return 0;
    }

    @Override
    public int getSplashTime() {
        return 0;
    }
}
