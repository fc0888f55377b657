/*
 * An abstract exit dialog whose subclasses supply exit(). onCreate sizes the window as a square at
 * 0.9 of the display height in landscape or of the display width in portrait, then inflates the
 * layout by resource name and wires its listeners. The quit button dismisses the dialog and then
 * calls exit(); tapping the image, pressing back, touching outside or cancelling only dismisses
 * it. The size is applied again on every focus change.
 */
package com.jalveren.sdk.module.account.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

public abstract class ExitDialog extends BaseAlertDialog {
    private ImageView mAdImageView;
    private Button mQuitBtn;

    @Override
    public void onBackPressed() {
        dismiss();
    }
    public ExitDialog(Context context) {
        super(context, SDKInflaterUtils.getStyleId(context, "jalveren_game_sdk_exit_dialog"));
        // BaseAlertDialog's init has already stored this same context, so the assignment repeats
        // that value.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The size is applied before the content view is set, and init must run before initData
        // because initData dereferences the views that init looks up.
        setSquareSize(0.9f,isLandScape());
        init();
        initData();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplying on focus gain or loss recomputes the square from the orientation in effect at
        // that moment.
        setSquareSize(0.9f,isLandScape());
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        // If the layout lacks either id, findViewById returns null and initData fails when it adds
        // a listener.
        super.setContentView(SDKInflaterUtils.getLayoutId(mContext, "jalveren_game_sdk_exit_dialog"));
        Window dialogWindow = getWindow();
        View mRootView = dialogWindow.getDecorView();
        mAdImageView = mRootView.findViewById(SDKInflaterUtils.getId(mContext,  "jalveren_game_sdk_iv_image"));
        mQuitBtn = mRootView.findViewById(SDKInflaterUtils.getId(mContext, "jalveren_game_sdk_btn_quit"));
    }

    private void initData() {
        mAdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Back presses are handled by onBackPressed, so this listener runs for outside touches and
        // explicit cancel() calls.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
        mQuitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before exit() runs, so the subclass's exit logic starts
                // with the dialog already going away.
                dismiss();
                exit();
            }
        });
    }

    public abstract void exit();
}
