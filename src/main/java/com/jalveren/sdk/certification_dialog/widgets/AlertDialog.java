/*
 * Shows a fixed-size, centered confirm dialog whose layout and style are found by name, tells the
 * listener given at construction which of its two buttons was tapped, then closes itself.
 */
package com.jalveren.sdk.certification_dialog.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;

public class AlertDialog extends Dialog implements View.OnClickListener {
	private TextView btnPositive;
	private TextView btnNegative;
	/**
	 * Always true, so back or an outside tap can cancel the dialog; a cancel of that kind calls no
	 * listener.
	 */
	private boolean cancelable = true;
	private OnDialogButtonClickListener listener;
	private Context context;

	public AlertDialog(Context context,OnDialogButtonClickListener listener) {
		super(context, SDKInflaterUtils.getStyleId(context, "MyAlertDialog"));
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SDKInflaterUtils.getLayoutId(context ,"dialog_custom_layout"));
		setCanceledOnTouchOutside(cancelable);
		setCancelable(cancelable);
		btnPositive = this.findViewById(SDKInflaterUtils.getId(context, "tv_dialog_positive"));
		btnNegative = this.findViewById(SDKInflaterUtils.getId(context, "tv_dialog_negative"));
		btnPositive.setOnClickListener(this);
		btnNegative.setOnClickListener(this);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The window is set to 300 by 150 dp, converted to pixels by StringUtils.dp2px, and
		// centered.
		params.width = StringUtils.dp2px(300);
		params.height = StringUtils.dp2px(150);
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}

	public interface OnDialogButtonClickListener {
		void onDialogButtonClick(boolean isPositive);
	}

	@Override
	public void onClick(View v) {
		// Ids are matched by resource name on each click; either button reports to the listener,
		// which must be non-null, and every click dismisses the dialog.
		if (v.getId() == SDKInflaterUtils.getId(context,"tv_dialog_positive")) {
			listener.onDialogButtonClick(true);
		} else if (v.getId() == SDKInflaterUtils.getId(context, "tv_dialog_negative")) {
			listener.onDialogButtonClick(false);
		}
		dismiss();
	}
}
