/*
 * Base for the pay fragments. onCreate copies the pay type and each PayParam field it uses from
 * the arguments into protected fields, and onAttach binds the host Activity as both mContext and
 * mPayCallback. Subclasses read these fields while building views and sending orders.
 */
package com.jalveren.sdk.pay.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.jalveren.sdk.pay.bean.PayChannelBean;
import com.jalveren.sdk.pay.bean.PayParam;
import com.jalveren.sdk.pay.listener.PayCallback;

import java.util.ArrayList;
import java.util.List;

public class PayBaseFragment extends BaseFragment {
	
	protected int paytype;
	protected Activity mContext;
	protected PayCallback mPayCallback;
	protected String productName,returnUrl,appData,sign,baseUrl,wxappId_server,IAPPID;
	protected String point,gameSn,desc;
	protected int amount;
	protected PayParam mpayParam;
	protected boolean appModes;
	
	protected String userId;
	protected String cpId;
	protected String sourceId;
	protected String roleId;
	protected String goodsType;
	protected String gameId;
	protected String serverId;
	protected String goodsId;
	protected ArrayList<Integer> channelList;
	protected List<PayChannelBean> payChannelDatas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained, so the fragment and its copied fields outlive configuration changes such as
		// rotation.
		setRetainInstance(true);
		Bundle arguments = getArguments();
		// Without arguments, every field keeps its Java default: paytype 0, amount 0 and null
		// references. With arguments but no "payParam", the read of product_name below throws
		// NullPointerException.
		if (arguments != null) {
			// getInt returns 0 when the key is absent, which selects paytype 0.
			paytype = arguments.getInt("payFragmentType");	
			mpayParam = (PayParam) arguments.getSerializable("payParam");
			productName = mpayParam.product_name;
			amount = mpayParam.amount;
			appData = mpayParam.app_data;
			
			appModes = mpayParam.appmodes;
			wxappId_server = mpayParam.wxappId_server;
			returnUrl = mpayParam.returnUrl;
			IAPPID = mpayParam.IAPPID;
			
			userId = mpayParam.userId;
			baseUrl = mpayParam.baseUrl;
			sign = mpayParam.sign;
			cpId = mpayParam.cpId;
			sourceId = mpayParam.sourceId;
			gameSn = mpayParam.gameSn;
			roleId = mpayParam.roleId;
			goodsType = mpayParam.goodsType;
			gameId = mpayParam.gameId;
			serverId = mpayParam.serverId;
			goodsId = mpayParam.goodsId;
			desc = mpayParam.desc;
			point = mpayParam.point;
			channelList = mpayParam.channelList;
			payChannelDatas = mpayParam.payChannelDatas;
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		try {
			// The host Activity must implement PayCallback; otherwise a new ClassCastException is
			// thrown, with the Activity's string in its message.
			mPayCallback = (PayCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement PayCallbackListener");
		}
	}
}
