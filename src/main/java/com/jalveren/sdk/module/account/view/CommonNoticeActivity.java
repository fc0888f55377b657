/*
 * Lists the common notices that AccountManager holds and shows the selected one, with its
 * subtitle, formatted time and content, in a fragment placed in the screen's container. The static
 * notice method stores the caller's callback and starts the screen. onCreate loads the list before
 * building views because the adapter and the first display both read it. Tapping a row updates the
 * shared static position and redraws both the list and the fragment. onDestroy calls onCompleted
 * once and clears the callback.
 */
package com.jalveren.sdk.module.account.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalveren.sdk.module.account.AccountManager;
import com.jalveren.sdk.module.account.adapter.LvNoticeAdapter;
import com.jalveren.sdk.module.account.bean.NoticeBean;
import com.jalveren.sdk.module.account.callback.NoticeCallback;
import com.jalveren.sdk.module.account.view.fragment.NoticeFragment;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.WindowSizeUtil;

import java.util.List;

public class CommonNoticeActivity extends FragmentActivity {

    private ListView lvNotice;
    private List<NoticeBean.DataBean> lists;
    private LvNoticeAdapter adapter;
    /**
     * Static, so the chosen row outlives this screen: a later screen opens on the row picked last
     * time, not on row 0.
     */
    public static int mPosition;
    private static NoticeCallback mNoticeCallback;

    private Activity activity;

    /**
     * The callback is held in a static field until this screen is destroyed, so each call replaces
     * the one from an earlier call.
     */
    public static void notice(Activity activity,NoticeCallback callback){
        mNoticeCallback = callback;
        Intent intent = new Intent(activity,CommonNoticeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SDKInflaterUtils.getLayoutId(this, "activity_common_notice_layout"));
        activity = this;
        // initDta must run before initViews, because the adapter and the first noticeContent call
        // both read lists.
        initDta();
        initViews();
    }

    private void initDta() {
        lists = AccountManager.getInstance().getCommonList();
    }

    @Override
    protected void onStart() {
        WindowSizeUtil.setSize(this);
        super.onStart();
    }

    private void initViews() {
        lvNotice = findViewById(SDKInflaterUtils.getId(this, "lv_notice"));
        ImageView ivClose = findViewById(SDKInflaterUtils.getId(this, "iv_common_close"));
        adapter = new LvNoticeAdapter(lists, this);
        lvNotice.setDividerHeight(0);
        lvNotice.setAdapter(adapter);

        // Fills the container at once with the notice at mPosition, before any tap.
        noticeContent();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before notifyDataSetChanged and noticeContent run, so
                // both work from the tapped row.
                mPosition = position;
                adapter.notifyDataSetChanged();
                for (int x = 0; x < lists.size(); x++) {
                    noticeContent();
                }

            }
        });
    }


    private void noticeContent(){
        //完成展示
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        NoticeBean.DataBean vo = lists.get(mPosition);
        // btime is parsed as seconds and multiplied by 1000 to give milliseconds, so "1500"
        // becomes 1500000 ms. Text that is not a decimal number makes parseLong throw.
        NoticeFragment noticeFragment = NoticeFragment.newInstance(vo.getSubTitle(), StringUtils.stampToDate(Long.parseLong(vo.getBtime()) * 1000),vo.getContent());
        // replace drops any fragment already in the container, so one notice shows at a time.
        transaction.replace(SDKInflaterUtils.getId(activity, "fragment_container"), noticeFragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // None after a restore in a new process; released here so it keeps no caller alive.
        if (mNoticeCallback != null) {
            mNoticeCallback.onCompleted();
            mNoticeCallback = null;
        }
        super.onDestroy();
    }
}
