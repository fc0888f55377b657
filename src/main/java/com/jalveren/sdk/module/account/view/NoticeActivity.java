/*
 * Shows the first update or maintenance notice and refreshes it one minute after each display. The
 * intent's "what_notice" value picks the list: 1 for updates, with a link button that opens the
 * notice's url, and any other value for maintenance. After each display a one-shot timer task
 * posts to a main-thread handler, which requests notices again. A successful answer reloads
 * AccountManager's lists and shows an update notice first, then a maintenance one. If neither
 * exists it hands off to CommonNoticeActivity with the same callback, or else finishes and calls
 * onCompleted.
 */
package com.jalveren.sdk.module.account.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalveren.sdk.module.account.AccountManager;
import com.jalveren.sdk.module.account.bean.NoticeBean;
import com.jalveren.sdk.module.account.callback.NoticeCallback;
import com.jalveren.sdk.module.account.net.HttpRequest;
import com.jalveren.sdk.utils.utils_base.interfaces.HttpCallBack;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;
import com.jalveren.sdk.utils.utils_base.utils.WindowSizeUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NoticeActivity extends FragmentActivity {

    private List<NoticeBean.DataBean> lists;
    private List<NoticeBean.DataBean> commonList;
    private List<NoticeBean.DataBean> maintainList;
    private List<NoticeBean.DataBean> upDataList;
    private TextView tvMainTitle;
    private TextView tvTitle;
    private TextView tvData;
    private TextView tvContent;
    private TextView tvUpdata;

    private Timer mTimer;
    private TimerTask mTimerTask;
    private Activity activity;
    private NoticeBean.DataBean noticeBean;
    private int noticeTag;
    /**
     * Static and replaced by each notice call; it is passed on unchanged when common notices take
     * over.
     */
    private static NoticeCallback mNoticeCallback;
    /**
     * Message code shared by the timer task and the handler.
     */
    private final int EVENT_REFRESH_NOTICE = 256;

    public static void notice(Activity activity,NoticeCallback callback,int tag){
        mNoticeCallback = callback;
        Intent intent = new Intent(activity,NoticeActivity.class);
        intent.putExtra("what_notice", tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SDKInflaterUtils.getLayoutId(this, "activity_notice_layout"));
        // initViews runs first because it binds the views, sets activity, creates the timer and
        // reads the tag that initDta uses.
        initViews();
        initDta();
    }

    private void httpNotice(){
        HttpRequest.doNotice(activity, new HttpCallBack() {
            @Override
            public void onEventCallBack(int type, Object object) {
                // 1000 counts as success. Any other type only logs, and since no new timer task is
                // scheduled, refreshing stops with the old notice on screen.
                if (type == 1000){
                    AccountManager.getInstance().initNotice();
                    initNotice();
                }else {
                    LogUtils.d("notice error");
                }
            }
        });
    }
    private void initNotice(){
        commonList = AccountManager.getInstance().getCommonList();
        maintainList = AccountManager.getInstance().getMaintainList();
        upDataList = AccountManager.getInstance().getUpDataList();
        // Update notices win over maintenance ones, which win over common ones; an empty or null
        // list counts as none.
        if (upDataList != null && upDataList.size() > 0) {
            noticeTag = 1;
            initDta();
        }else if (maintainList != null && maintainList.size() > 0){
            noticeTag = 0;
            initDta();
        } else if (commonList != null && commonList.size() > 0) {
            // The callback goes along, so CommonNoticeActivity calls onCompleted when it is
            // destroyed.
            CommonNoticeActivity.notice(activity, mNoticeCallback);
            finish();
        }else {
            finish();
            mNoticeCallback.onCompleted();
        }
    }

    private void initDta() {
        if (noticeTag == 1){
            lists = AccountManager.getInstance().getUpDataList();
            tvUpdata.setVisibility(View.VISIBLE);
        }else {
            lists = AccountManager.getInstance().getMaintainList();
            tvUpdata.setVisibility(View.GONE);
        }
        // Only the first entry of the chosen list is shown.
        noticeBean = lists.get(0);

        // Text is set through runOnUiThread, so it lands on the main thread whichever thread
        // reached this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvMainTitle.setText(noticeBean.getTitle());
                tvTitle.setText(noticeBean.getSubTitle());
                // btime in seconds times 1000 gives the milliseconds that stampToDate takes.
                tvData.setText(StringUtils.stampToDate(Long.parseLong(noticeBean.getBtime()) * 1000));
                tvContent.setText(noticeBean.getContent());
            }
        });

        tvUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the noticeBean field at click time, so after a refresh it
                // opens the url of the notice then shown.
                if (StringUtils.isEmpty(noticeBean.getUrl())){
                    ToastUtil.show(activity,"链接异常");
                }else {
                    Intent intent= new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(noticeBean.getUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });

        StartTimer();
    }

    /**
     * A TimerTask cannot be scheduled twice, so any pending task is cancelled and a fresh one is
     * scheduled to run once after 60000 ms. Nothing is scheduled once onDestroy has cleared
     * mTimer.
     */
    private void StartTimer() {
        if (mTimer != null) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new MyTimerTask();
            mTimer.schedule(mTimerTask, 60000);
        }
    }

    private void initViews() {
        tvMainTitle = findViewById(SDKInflaterUtils.getId(this, "tv_notice_main_title"));
        tvTitle = findViewById(SDKInflaterUtils.getId(this, "tv_notice_title"));
        tvData = findViewById(SDKInflaterUtils.getId(this, "tv_notice_data"));
        tvContent = findViewById(SDKInflaterUtils.getId(this, "tv_notice_content"));
        tvUpdata = findViewById(SDKInflaterUtils.getId(this, "tv_notice_updata"));
        activity = this;
        // A daemon timer, so its thread does not keep the process alive on its own.
        mTimer = new Timer(true);
        // Without the extra the tag is 0, so the maintenance list is shown.
        noticeTag = getIntent().getIntExtra("what_notice", 0);
    }

    @Override
    protected void onStart() {
        WindowSizeUtil.setSize(this);
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            event.getAction();
        }
        return false;
    }

    /**
     * Bound to the looper of the thread that creates the activity, the main thread, so httpNotice
     * runs there instead of on the timer's thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_REFRESH_NOTICE:
                    //每1分钟触发一次
                    httpNotice();
                    break;
            }
        };
    };

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            mHandler.obtainMessage(EVENT_REFRESH_NOTICE).sendToTarget();
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null){
            mTimer.cancel();
            // A refresh that answers later then schedules nothing.
            mTimer = null;
        }
        // Drops a tick that the timer posted but the handler has not yet handled, so no request
        // starts after destroy.
        mHandler.removeMessages(EVENT_REFRESH_NOTICE);
        super.onDestroy();
    }
}
