/*
 * Shows the protocol page: initUI finds the WebView, logs the URL taken from the shared config's
 * getProto() and loads it. No listeners are set and no arguments are read. The quick-login and
 * register pages open it only when that URL is non-empty, so from those paths loadUrl never gets
 * an empty link.
 */
package com.jalveren.sdk.module.account.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.jalveren.sdk.module.account.base.BaseFragment;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

public class ProtoFragment extends BaseFragment {

    public static ProtoFragment newInstance() {
        Bundle args = new Bundle();
        ProtoFragment fragment = new ProtoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return SDKInflaterUtils.getLayoutId(mActivity, "fragment_proto");
    }

    @Override
    public void initUI(View mRootView, @Nullable Bundle savedInstanceState) {
        WebView wvProto = mRootView.findViewById(SDKInflaterUtils.getId(mActivity, "web_proto"));
        String url = BaseConfigModule.getInstance().getmConfigBean().getProto();
        LogUtils.debug_d(url);
        wvProto.loadUrl(url);
    }

    @Override
    public void initListener() {

    }
}
