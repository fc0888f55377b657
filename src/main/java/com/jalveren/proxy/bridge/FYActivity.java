/*
 * Cocos2d-x host activity that stores itself in a static field, which getContext returns, so
 * bridge code can reach the GL thread. onCreate drops instances that are not the task root, and
 * onCreateView builds the GL surface with a fixed EGL config.
 */
package com.jalveren.proxy.bridge;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 *  拆分java代码块
 */

public class FYActivity extends Cocos2dxActivity {

	public static FYActivity thiz;
	public RelativeLayout rootView;	//view的根布局

	public static FYActivity getContext(){
		return thiz;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch that opens on top of an existing task finishes at once, so thiz and rootView
		// keep the first instance.
		if (!isTaskRoot()) {
			this.finish();
			Log.w("Cocos2dxActivity", "[Workaround] Ignore the activity started from icon!");
			return;
		}
		thiz = this;
		rootView = mFrameLayout;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Red 5, green 6, blue 5, no alpha, 16-bit depth and 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
}
