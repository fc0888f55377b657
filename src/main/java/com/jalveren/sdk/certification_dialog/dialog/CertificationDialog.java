/*
 * Shows a real-name registration dialog with a title, a notice, name and ID-number fields and a
 * submit button, and passes the typed values to listeners the caller supplies. Callers set it up
 * through the nested Builder, whose show(Activity) creates the fragment, puts the title and
 * content in its arguments, copies the listeners into its fields and adds it to the activity's
 * fragment manager. onCreate then records the host activity and style. onCreateView inflates the
 * layout by name, fills in the texts, wires the buttons and back key, and adds a layout listener
 * that keeps the form above the soft keyboard.
 */
package com.jalveren.sdk.certification_dialog.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalveren.module.log.LogUtils;
import com.jalveren.sdk.certification_dialog.callback.CertificateCallback;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

@SuppressLint({"ValidFragment", "NewApi"})
public class CertificationDialog extends DialogFragment {

	public static final String CERITIFICATE_TITLE_KEY = "CERITIFICATE_TITLE_KEY";
	public static final String CERITIFICATE_CONTENT_KEY = "CERITIFICATE_CONTENT_KEY";

	private static final String TAG = "CertificationDialog";

	// Host activity used to look up resources by name; the constructor may set it, but onCreate
	// overwrites it with getActivity(), so it is set from onCreate onward.
	private Activity mContent;

	private ImageView back_btn;
	private TextView game_sdk_certificate_btn;
	private EditText game_sdk_real_name_et;
	private EditText game_sdk_card_id_et;

	// Running vertical scroll offset of the root layout in pixels, built up across layout
	// callbacks while the keyboard is up and reset to 0 when it hides.
	private int scrollToPosition = 0;
	
	// The framework uses this constructor to recreate the fragment; title and content come back
	// through the arguments, but the listeners live only in fields and are then null, so the
	// buttons do nothing and back simply dismisses.
	public CertificationDialog() {
	}

	public CertificationDialog(Activity context) {
		this.mContent = context;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = inflater.inflate(
				SDKInflaterUtils.getLayoutId(mContent, "activity_certification"),
				container, false);
		
		// getString falls back to the default title or notice only when the key is missing or
		// holds null, as after setTitle(null); with no arguments at all, both texts stay empty.
		Bundle args = getArguments();
		String title = "";
		String content = "";
		if (args != null) {
			title = args.getString(CERITIFICATE_TITLE_KEY, "实名认证");
			content = args.getString(CERITIFICATE_CONTENT_KEY, "根据主管部门要求，请实名登记，信息将保密，且仅用于实名登记。");
		}

		back_btn = mView.findViewById(SDKInflaterUtils.getId(mContent, "back_btn"));
		TextView tv_certificate_main_title = mView.findViewById(SDKInflaterUtils.getId(mContent, "tv_certificate_main_title"));
		TextView game_sdk_certificate_content = mView.findViewById(SDKInflaterUtils.getId(mContent, "game_sdk_certificate_content"));
		tv_certificate_main_title.setText(title);
		game_sdk_certificate_content.setText(content);

		game_sdk_certificate_btn = mView.findViewById(SDKInflaterUtils.getId(mContent, "game_sdk_certificate_btn"));
		game_sdk_real_name_et = mView.findViewById(SDKInflaterUtils.getId(mContent, "game_sdk_real_name_et"));
		game_sdk_card_id_et = mView.findViewById(SDKInflaterUtils.getId(mContent, "game_sdk_card_id_et"));
		RelativeLayout layout = mView.findViewById(SDKInflaterUtils.getId(mContent, "parent_view"));

		initListener();

		// Not cancelable, so outside touches and the default back handling do not close it; the
		// key listener below decides instead.
		setCancelable(false);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() { //设置返回键点击监听

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Every back event is consumed, both the down and the up of one press, so a
				// supplied listener is called for each; other keys return false and get default
				// handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 消失 (a key listener, when set, decides that instead)
					if (mDialogKeyListener == null) {
						dismissAllowingStateLoss();
					} else {
						mDialogKeyListener.onKey(dialog, keyCode, event);
					}
					return true;
				}
				return false;
			}
		});
		autoScrollView(layout,game_sdk_certificate_btn);
		return mView;
	}

	private DialogInterface.OnKeyListener mDialogKeyListener;
	public void setmDialogKeyListener(DialogInterface.OnKeyListener mDialogKeyListener) {
		this.mDialogKeyListener = mDialogKeyListener;
	}

	private CertificateCallback mCallback;
	public void setmCallback(CertificateCallback mCallback) {
		this.mCallback = mCallback;
	}

	private View.OnClickListener mBackClick;
	public void setmBackClick(View.OnClickListener mBackClick) {
		this.mBackClick = mBackClick;
	}

	// Extra submit handler run after mCallback; submitting does not dismiss the dialog by itself.
	private View.OnClickListener mCertificateClick;
	public void setmCertificateClick(View.OnClickListener mCertificateClick) {
		this.mCertificateClick = mCertificateClick;
	}

	private void initListener() {
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBackClick!=null) {
					mBackClick.onClick(v);
				}
			}
		});

		game_sdk_certificate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mCallback!=null){
					// Values are trimmed, so " abc " arrives as "abc"; empty fields are passed on
					// as empty strings without any check.
					mCallback.certificate(game_sdk_real_name_et.getText().toString().trim(), game_sdk_card_id_et.getText().toString().trim());
				}				
				if (mCertificateClick != null) {
					mCertificateClick.onClick(v);
				}
			}
		});
	}

	// 必须通过该方法对自身的属性进行设置，才会生效
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContent = getActivity();
		// STYLE_NO_FRAME drops the platform dialog frame and leaves the look to the style found by
		// the name CustomDialog.
		setStyle(DialogFragment.STYLE_NO_FRAME, SDKInflaterUtils.getStyleId(mContent, "CustomDialog"));
	}

	public static class Builder {
		private Bundle mmBundle;
		private CertificateCallback mmCallback;
		private DialogInterface.OnKeyListener mmDialogKeyListener;
		private View.OnClickListener mmBackClick;
		private View.OnClickListener mmCertificateClick;


		public Builder() {
			mmBundle = new Bundle();
		}

		public Builder setTitle(String title) {
			mmBundle.putCharSequence(CERITIFICATE_TITLE_KEY, title);
			return this;
		}

		public Builder setContent(String content) {
			mmBundle.putCharSequence(CERITIFICATE_CONTENT_KEY, content);
			return this;
		}


		public Builder setCallback(CertificateCallback callback) {
			this.mmCallback = callback;
			return this;
		}

		public Builder setMmDialogKeyListener(DialogInterface.OnKeyListener mmDialogKeyListener) {
			this.mmDialogKeyListener = mmDialogKeyListener;
			return this;
		}

		public Builder setBackClick(View.OnClickListener mmBackClick) {
			this.mmBackClick = mmBackClick;
			return this;
		}

		public Builder setCertificateClick(View.OnClickListener mmCertificateClick) {
			this.mmCertificateClick = mmCertificateClick;
			return this;
		}

		private CertificationDialog create(Activity context) {
			CertificationDialog dialog = new CertificationDialog(context);
			dialog.setArguments(mmBundle);
			dialog.setmDialogKeyListener(mmDialogKeyListener);
			dialog.setmCallback(mmCallback);
			dialog.setmBackClick(mmBackClick);
			dialog.setmCertificateClick(mmCertificateClick);
			return dialog;
		}

		public CertificationDialog show(Activity context) {
			// A null activity logs an error and returns null, so callers must check the result.
			if (context == null) {
				LogUtils.e("show error : context manager is null.");
				return null;
			}
			CertificationDialog dialog = create(context);
			
			LogUtils.d("show SelectPTBTypeDialog.");
			FragmentTransaction transaction = context.getFragmentManager().beginTransaction();
			// Added without a container under the tag CertificationDialog, so it appears as a
			// dialog window; commitAllowingStateLoss lets this run even after the activity has
			// saved its state.
			transaction.add(dialog, "CertificationDialog");
			transaction.show(dialog);
			transaction.commitAllowingStateLoss();
			return dialog;
		}
	}

	private void autoScrollView(final View root, final View scrollToView) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				// 获取root在窗体的可视区域
				root.getWindowVisibleDisplayFrame(rect);
				// 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
				int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
				// 若不可视区域高度大于150，则键盘显示
				if (rootInvisibleHeight > 150) {
					// 获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
					int[] location = new int[2];
					// Example: a root view 1920 px tall with visible bottom 1100 hides 820 px,
					// which is above 150 and so counts as keyboard up; a button whose top is at
					// 1000 in the window and which is 120 tall gives 1120 - 1100 = 20 px to
					// scroll.
					scrollToView.getLocationInWindow(location);
					// 计算root滚动高度，使scrollToView在可见区域
					int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;

					// Added rather than assigned because the window location already reflects the
					// current scroll: after scrolling 20, the button's bottom reads 1100, the
					// delta is 0 and the offset stays 20. A button already above the visible
					// bottom gives a negative delta that scrolls back.
					scrollToPosition = scrollToPosition + scrollHeight;
				} else {
					// 键盘隐藏
					scrollToPosition = 0;
				}

				root.scrollTo(0, scrollToPosition);

			}
		});
	}
}
