/*
 * A process-wide singleton that shows and hides two independent popups: a full-screen top banner
 * with a text and an optional action button, and a centred, wrap-content loading popup. Every
 * method posts its work to the given Activity's UI thread, so callers may be on any thread, and
 * the two PopupWindow fields are read and replaced only inside those posted runnables. A show
 * request is dropped while its own popup is still showing, so new text appears only after the
 * matching dismiss. Dismissing one popup never affects the other.
 */
package com.jalveren.sdk.module.account.widgets;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalveren.sdk.notchtools.NotchTools;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

public class PushMsgView {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private  static volatile PushMsgView INSTANCE ;
    private PopupWindow window ;
    private PopupWindow windowLoading ;
    private final String TAG = getClass().getSimpleName();
    public static PushMsgView getInstance(){
        if(INSTANCE == null){
            synchronized(PushMsgView.class){
                if(INSTANCE == null){
                    INSTANCE = new PushMsgView();
                }
            }
        }
        return INSTANCE;
    }

    public void show(final Activity activity, final String content, final int isShow, final View.OnClickListener onClickListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call made while the banner is visible is ignored entirely, including its
                // content and listener.
                if (null!=window && window.isShowing()){
                    return;
                }
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                View viewDetail = layoutInflater.inflate(SDKInflaterUtils.getLayoutId(activity, "layout_push_toast"), null, false);
                Button mTextView =  viewDetail.findViewById(SDKInflaterUtils.getId(activity, "btn_push_content"));
                TextView mTextContent =  viewDetail.findViewById(SDKInflaterUtils.getId(activity, "tv_content"));
                LinearLayout mLlParent= viewDetail.findViewById(SDKInflaterUtils.getId(activity, "ll_push_view"));
                mTextContent.setText(content);
                // isShow of 0 hides the action button; any other value shows it.
                if (isShow==0) {
                    mTextView.setVisibility(View.GONE);
                }else{
                    mTextView.setVisibility(View.VISIBLE);
                }
                // The listener is attached even when the button is hidden; passing null leaves the
                // button without a click action.
                mTextView.setOnClickListener(onClickListener);

                // In portrait the banner is pushed down by the notch height so its text sits below
                // the cut-out. The cast runs before the try block, so the parent must supply
                // RelativeLayout params.
                if (NotchTools.getFullScreenTools().isPortrait(activity)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlParent.getLayoutParams();
                    try {
                        layoutParams.setMargins(0, NotchTools.getFullScreenTools().getNotchHeight(activity), 0, 0);
                        mLlParent.setLayoutParams(layoutParams);
                    } catch (Exception e) {//catching every exception
                        Log.e("===>", e.getMessage());
                    }
                }

                // A fresh PopupWindow replaces the field on each accepted call; the previous one
                // is no longer showing by this point.
                window = new PopupWindow(viewDetail);
                window.setHeight(LayoutParams.MATCH_PARENT);
                window.setWidth(LayoutParams.MATCH_PARENT);
                window.setOutsideTouchable(false);
                window.setTouchable(true);
                window.setAnimationStyle(SDKInflaterUtils.getStyleId(activity, "popupAnimation"));
                // The popup appears pinned to the top edge with no offset, using the
                // popupAnimation style looked up by name.
                window.showAtLocation(viewDetail, Gravity.TOP, 0, 0);
            }
        });
    }
    public void loadingShow(final Activity activity,final String content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same rule as the banner: a loading request is ignored while the loading popup is
                // already showing.
                if (null!=windowLoading && windowLoading.isShowing()){
                    return;
                }
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                View viewDetail = layoutInflater.inflate(SDKInflaterUtils.getLayoutId(activity, "layout_push_loding"), null, false);
                TextView mTextContent = viewDetail.findViewById(SDKInflaterUtils.getId(activity, "login_tv_title"));
                mTextContent.setText(content);
                // Unlike the banner, this popup wraps its content and is centred, with no notch
                // adjustment.
                windowLoading = new PopupWindow(viewDetail);
                windowLoading.setHeight(LayoutParams.WRAP_CONTENT);
                windowLoading.setWidth(LayoutParams.WRAP_CONTENT);
                windowLoading.setOutsideTouchable(false);
                windowLoading.setTouchable(true);
                windowLoading.showAtLocation(viewDetail, Gravity.CENTER, 0, 0);
            }
        });
    }

    public void dismiss(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes only the banner; a null field or a popup that is already hidden makes
                // this a no-op.
                if (null!=window && window.isShowing()) {
                    window.dismiss();
                }
            }
        });

    }
    public void dismissLoading(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes only the loading popup, with the same no-op cases as dismiss.
                if (null!=windowLoading && windowLoading.isShowing()) {
                    windowLoading.dismiss();
                }
            }
        });

    }
}
