package com.jalveren.sdk.pay.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * 支付Activity基类
 */
public class BaseActivity extends FragmentActivity {
}
