/*
 * Base fragment for the payment screens, giving them a landscape check.
 */
package com.jalveren.sdk.pay.fragment;

import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

/**
 * 支付Fragment基类
 */
public class BaseFragment extends Fragment {

    /**
     * 当前是否横屏
     */
    public boolean isLandScape() {
        // Reads the current configuration, so the answer follows rotation; the fragment must be
        // attached for getResources to work.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
