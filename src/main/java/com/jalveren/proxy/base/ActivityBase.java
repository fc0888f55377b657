/*
 * Abstract activity whose subclass supplies the splash layout, the splash time and the extra
 * permissions to request. onCreate first shows a splash view over the inherited rootView, keeps
 * the screen on, hides the navigation bar, installs the crash handler and asks for the subclass's
 * permissions. It then starts push, the account SDK, the message bridge with its five module
 * handlers, and tracking. Most lifecycle, key, intent, configuration and result callbacks forward
 * to the JalverenAnySdkUser singleton. If permissions are denied, a blocking dialog either exits
 * the process or sends the user to app settings, and returning from settings runs the request
 * again.
 */
package com.jalveren.proxy.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.any.advert.JalverenAnyAdvert;
import com.jalveren.any.push.JalverenAnyPush;
import com.jalveren.anysdk.joinutil.JalverenAnySdkUser;
import com.jalveren.basic.sdcard.SDCardUtils;
import com.jalveren.basic.sharedprefs.SharedPrefs;
import com.jalveren.meta_data_util.MetaDataUtil;
import com.jalveren.module.permission.IPermissionListener;
import com.jalveren.module.permission.PermissionUtil;
import com.jalveren.proxy.action.AsyAction;
import com.jalveren.proxy.bridge.FYActivity;
import com.jalveren.proxy.bridge.GameBridge;
import com.jalveren.proxy.handler.AdvertLib;
import com.jalveren.proxy.handler.GameSystem;
import com.jalveren.proxy.handler.OtherLib;
import com.jalveren.proxy.handler.PlatformCallBack;
import com.jalveren.proxy.handler.PlatformModule;
import com.jalveren.proxy.handler.PushCallBack;
import com.jalveren.proxy.handler.PushModule;
import com.jalveren.proxy.mgr.MsgManager;
import com.jalveren.proxy.trackinggame.TrackingGame;
import com.jalveren.sdk.cameraphoto_util.CameraCallback;
import com.jalveren.sdk.cameraphoto_util.CameraUtil;
import com.jalveren.sdk.track_app_log.AppExceptionHandler;
import com.jalveren.sdk.track_app_log.CatcherInfo;
import com.jalveren.sdk.util.appinfo.AppInfoUtils;

/*************************************
 * <Describe> activtybase 继承FYActivity和实现接口
 *
 *************************************/
public abstract class ActivityBase extends FYActivity implements NotProguard {
    // 照相
    public static final int PHOTO_TK = 10000;
    // 照片
    public static final int PHOTO_PZ = 10001;

    /**
     * 跳转设置页面 状态码
     */
    public static final int CHECK_CODE = 20008;

    /**
     * Fallback splash duration in milliseconds (5 * 1000 = 5000), used when getSplashTime returns
     * 0.
     */
    public int DEFAULT_DISPLAY_LENGHT = 5 * 1000;

    /**
     * 权限配置
     *
     * @return 额外的敏感权限得配置
     */
    public abstract String[] onSettingPermission();

    /**
     * 跳转设置页面
     *
     * @param context
     */
    private void goIntentSetting(Activity context) {
        // Opens this app's details page in system settings. CHECK_CODE lets onActivityResult
        // recognise the return and request the permissions again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // If the settings screen cannot be started, the exception is only printed.
        // onActivityResult is then not reached, so the permission dialog does not come back.
        try {
            context.startActivityForResult(intent, CHECK_CODE);
        } catch (Exception anfe) {
            anfe.printStackTrace();
        }
    }

    /**
     * 隐藏掉Android手机的虚拟按键
     */
    private void hideNavbar() {
        View decorView = getWindow().getDecorView();
        // Sticky immersive mode hides the navigation and status bars and lays content out beneath
        // them; below API 19 nothing changes. onWindowFocusChanged applies this again when focus
        // is lost.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }

    /**
     * 获取启动的资源ID
     *
     * @return 布局资源ID
     */
    public abstract int getSplashPic();

    /**
     * 设置开屏登录界面显示时间
     *
     * @return 时间
     */
    public abstract int getSplashTime();

    /**
     * The array from onSettingPermission is passed straight to PermissionUtil, which iterates it,
     * so it must not be null. Granting needs no action here.
     */
    private void onRequestPermission() {
        /*请求权限工具类PermissionUtil*/
        PermissionUtil.requestPermission(this, onSettingPermission(), new IPermissionListener() {
            @Override
            public void onGranted(String[] permission) {

            }

            @Override
            public void onDenied(String[] permission) {
                // The dialog cannot be cancelled. Its positive button ends the process with
                // System.exit, and its negative button opens app settings through goIntentSetting.
                new AlertDialog.Builder(ActivityBase.this).setCancelable(false).setMessage(R.string.app_permission_force_set_hint).setPositiveButton(R.string.app_permission_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                }).setNegativeButton(R.string.app_permission_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goIntentSetting(ActivityBase.this);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        System.exit(0);
                    }
                }).show();
            }
        });
    }


    /**
     * Reads game_id and source_id from manifest metadata and puts them into a CatcherInfo. It adds
     * the version name, the SDK version (empty when that metadata is absent) and the app's own
     * directory, then initialises AppExceptionHandler with it.
     */
    private void onTraceCrash() {
        CatcherInfo info = new CatcherInfo();

        int gameId = MetaDataUtil.getIntMetaDataFrom(getApplicationContext(), "game_id");
        int channelId = MetaDataUtil.getIntMetaDataFrom(getApplicationContext(), "source_id");

        info.setGameId(String.valueOf(gameId));
        info.setUploadFileUrl("");
        info.setGameVersion(AppInfoUtils.getVersionName(getApplicationContext()));
        info.setChannelID(String.valueOf(channelId));
        info.setSdkVersion(MetaDataUtil.getStringMetaData(this, "phoneusdk_version") != null ? MetaDataUtil.getStringMetaData(this, "phoneusdk_version") : "");
        info.setGameFilePath(SDCardUtils.getSelfDir(getApplicationContext()));
        AppExceptionHandler.getInstance().init(getApplicationContext(), info);
    }


    /**
     * 展示游戏启动界面
     */
    private void showNotiDialog() {
        try {
            // A subclass splash layout id of 0 selects the built-in game_notice layout.
            final View noticeView = View.inflate(this, getSplashPic() != 0 ? getSplashPic() : R.layout.game_notice, null);

            if (rootView != null && noticeView != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootView.addView(noticeView, params);

                // With this metadata flag set, the splash stays until the preference
                // isDisplayGameUi becomes true. After the first delay the check repeats every 1000
                // ms. For example, with getSplashTime 0 and the preference set at 7.5 s, the
                // checks at 5, 6 and 7 s keep the splash and the check at 8 s removes it.
                if (MetaDataUtil.getBooleanMetaDataFrom(this, "cocos_game_display")) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable re-posts itself and stops when the flag becomes true
                            // or the activity is destroyed.
                            if (!isDestroyed() && !SharedPrefs.getValue(ActivityBase.this, "isDisplayGameUi", false)) {
                                handler.postDelayed(this, 1000);
                            }else {
                                rootView.removeView(noticeView);
                            }
                        }
                    }, getSplashTime() != 0 ? getSplashTime() : DEFAULT_DISPLAY_LENGHT);
                }else {
                    // Without the flag, the splash is removed once after the same delay, whatever
                    // the game's state.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rootView.removeView(noticeView);
                        }
                    }, getSplashTime() != 0 ? getSplashTime() : DEFAULT_DISPLAY_LENGHT);
                }


            }
        } catch (Exception e) {
            // If rootView is null nothing is added, and an inflation error is only printed; either
            // way onCreate carries on without a splash.
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees every result first, before the settings and photo handling below.
        JalverenAnySdkUser.getInstance().callOnActivityResultFunction(this, requestCode, resultCode, data);
        // Returning from the settings page opened by goIntentSetting checks the permissions again,
        // which shows the dialog again if they are still denied.
        if (requestCode == CHECK_CODE) {
            onRequestPermission();
        }

        // CameraUtil sees every result. When its callback reports err 0, the game receives
        // GET_PHOTO with the path under pic_path; any other err sends nothing.
        CameraUtil.onPhotoActivityResult(ActivityBase.this, requestCode, resultCode, data, new CameraCallback() {
            @Override
            public void onResult(int err, Object result) {
                if (err == 0) {
                    JSONObject object = new JSONObject();
                    object.put("pic_path", result);
                    GameBridge.callGame(AsyAction.GET_PHOTO, 0, object);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JalverenAnySdkUser.getInstance().callonConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash is added directly after super.onCreate, so it is shown only if rootView
        // already exists at this point.
        showNotiDialog();
        //设置常亮的属性
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideNavbar();
        onTraceCrash();
        // The permission check runs before any SDK init. A later denial dialog does not hold back
        // the steps below, which run straight away.
        onRequestPermission();

        JalverenAnyPush.getInstance().callOnPushInit(this, new PushCallBack());
        JalverenAnySdkUser.getInstance().callOnActivityCreateFunction(this, savedInstanceState);

        // 异形屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //去掉刘海屏的小黑边
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // From API 28, content may extend into the display cutout on the short edges.
            // onWindowFocusChanged repeats this when focus returns.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            //全屏显示，允许内容延伸到刘海区域
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // 初始化SDK
        JalverenAnySdkUser.getInstance().callInitFunction(this, "", new PlatformCallBack());
        // 创建Bridge工具
        MsgManager.getInstance().InitJniHandler(this, Looper.getMainLooper());
        // 添加平台消息Handler
        MsgManager.getInstance().addPlatformModule(new PlatformModule());
        // 添加SYS消息Handler
        MsgManager.getInstance().addSysModule(new GameSystem());
        // 添加其他消息Handler
        MsgManager.getInstance().addOtherModule(new OtherLib());
        // 推送消息Handler
        MsgManager.getInstance().addPushModule(new PushModule());
        // 广告消息Handler
        MsgManager.getInstance().addAdModule(new AdvertLib());


        // These are the same ids read in onTraceCrash; tracking receives them as decimal strings
        // built by concatenation.
        int gameId = MetaDataUtil.getIntMetaDataFrom(this, "game_id");
        int channelId = MetaDataUtil.getIntMetaDataFrom(this, "source_id");

        // 初始化追踪SDK
        TrackingGame.init(this, gameId + "", channelId + "");

        // 追踪事件
        TrackingGame.appStart();


        // The preference defaults to true, so the first-run event fires on the first launch and
        // the flag is then stored as false.
        if (SharedPrefs.getValue(this, AsyAction.APP_FIRST_RUN, true)) {
            Log.e("ActivityBase", "app_isfirst_run");
            TrackingGame.appFisrtRun();
            SharedPrefs.putValue(this, AsyAction.APP_FIRST_RUN, false);
        }
        // A metadata value of 1 shows a splash ad through JalverenAnyAdvert; any other value skips
        // it.
        if (MetaDataUtil.getIntMetaDataFrom(this, "JALVEREN_OPEN_SPLASH_KEY") == 1) {
            JalverenAnyAdvert.getInstance().callOnSplash("pangolin", "PGSplashAd", this, "", "");
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // SDK teardown runs after the superclass onDestroy.
        JalverenAnySdkUser.getInstance().callOnDestoryFunction(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The game hears about the back press first; the SDK's return value then decides whether
        // the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameBridge.callGame(AsyAction.BACKPRESS, 0, "");
        }
        // super.onKeyDown is not called here, so the SDK's boolean is the only answer returned for
        // every key.
        return JalverenAnySdkUser.getInstance().callOnActivityKeyDown(this, keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JalverenAnySdkUser.getInstance().callonNewActivityIntentFunction(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        JalverenAnySdkUser.getInstance().callOnActivityPauseFunction(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // System permission results for this activity go to the SDK. Requests made through
        // PermissionActivity are answered in that activity, not here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JalverenAnySdkUser.getInstance().callOnRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        JalverenAnySdkUser.getInstance().callOnActivityRestartFunction(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        JalverenAnySdkUser.getInstance().callOnActivityRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        JalverenAnySdkUser.getInstance().callOnActivityResumeFunction(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        JalverenAnySdkUser.getInstance().callOnActivityStartFunction(this);
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle callbacks, onStop forwards to the SDK before calling the
        // superclass.
        Log.w("TAG","onStop==============");
        JalverenAnySdkUser.getInstance().callOnActivityStopFunction(this);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus applies the cutout layout again. Losing focus applies the immersive
        // flags again through hideNavbar.
        if (hasFocus) {
            // 异形屏适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //去掉刘海屏的小黑边
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                //全屏显示，允许内容延伸到刘海区域
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } else {
            hideNavbar();
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
