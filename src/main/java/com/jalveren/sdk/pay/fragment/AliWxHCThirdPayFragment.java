/*
 * Shows an order summary for the pay channel picked by paytype and, when the player taps pay,
 * requests an order from the server and hands its order number to the matching pay SDK.
 * onCreateView builds the view. The click runs orderGet, whose callback stores the order number
 * and calls startPay. startPay starts the pay flow and then finishes the host Activity. All inputs
 * come from fields that PayBaseFragment fills in onCreate, and paytype uses the same 0 to 5
 * numbering for the icon, the channel lookup, the pay method and the amount scaling. Each pay flow
 * reports back to the host through mPayCallback, with the order number.
 */
package com.jalveren.sdk.pay.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.sdk.Order;
import com.jalveren.sdk.WxH5Pay;
import com.jalveren.sdk.WxPay;
import com.jalveren.sdk.alipay.AlipaySDK;
import com.jalveren.sdk.alipay.FaqCode;
import com.jalveren.sdk.alipay.callback.IAlipayListener;
import com.jalveren.sdk.huichaopay.HCAlipayBean;
import com.jalveren.sdk.huichaopay.HCCallback;
import com.jalveren.sdk.huichaopay.HCRetCode;
import com.jalveren.sdk.huichaopay.HCWxPayBean;
import com.jalveren.sdk.huichaopay.HuiChaoPayUtil;
import com.jalveren.sdk.order.GetOrderBean;
import com.jalveren.sdk.order.OrderCallback;
import com.jalveren.sdk.order.OrderRetCode;
import com.jalveren.sdk.pay.PayRetCode;
import com.jalveren.sdk.pay.config.GameSDKConfigs;
import com.jalveren.sdk.pay.utils.PayUtil;
import com.jalveren.sdk.util.appinfo.AppInfoUtils;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.weixin.h5pay.IH5PayCallBack;
import com.jalveren.sdk.weixin.h5pay.WxH5PayBean;
import com.jalveren.sdk.weixin.h5pay.WxH5PayEventModel;
import com.jalveren.sdk.weixin.pay.IPayCallBack;
import com.jalveren.sdk.weixin.pay.WxPayEventModel;

public class AliWxHCThirdPayFragment extends PayBaseFragment implements DialogInterface.OnDismissListener {

	private String TAG = "AliWxHCThirdPayFragment";
	/**
	 * Both are filled from the order response and passed by startPay to the pay methods.
	 */
	private String orderNo, url;
	/**
	 * Passed as the payType argument of WxH5PayBean in wxh5pay; no code in this class changes it.
	 */
	private String WXH5PayType = "1";
	private TextView tvAppName,tvUser,tvAmount;
	private Button btPay;
	private ImageView payTypeImgIv;
	private String appNameFormat,userFormat,amountFormat;
	
	/**
	 * payStatus only picks success or failure in onDismiss. mOrderId is null until an order
	 * response with a non-empty sn arrives.
	 */
	private boolean payStatus;
	private String mOrderId;

	public static AliWxHCThirdPayFragment newInstance() {
		return new AliWxHCThirdPayFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		// Landscape and portrait use separate layouts, and initView looks up the same ids in
		// either one.
		if (isLandScape()) {
			view = inflater.inflate(SDKInflaterUtils.getLayoutId(mContext,"fragment_ali_wx_union_pay"), container, false);
		}else {
			view = inflater.inflate(SDKInflaterUtils.getLayoutId(mContext,"fragment_ali_wx_union_pay_portrait"), container, false);
		}
		// initView must run first, because initData writes into the TextViews and uses the format
		// strings that initView loads.
		initView(view);
		initData();
        return view;
    }
	
	/**
	 * Reports to the host only after an order number was received and a callback is attached. When
	 * payStatus is false, the failure code is -1.
	 */
	public void onDismiss(DialogInterface dialog) {
		if (payStatus) {
			if (mOrderId!=null && mPayCallback!=null) {
				mPayCallback.paySuccess(mOrderId, appData);
			}
		}else {
			if (mOrderId!=null && mPayCallback!=null) {
				mPayCallback.payFail(-1, mOrderId, appData);
			}
		}
		
	}

	private void initView(View view) {
		payTypeImgIv  = view.findViewById(SDKInflaterUtils.getId(mContext, "jalveren_game_sdk_alipay_icon"));
		// The icon follows paytype: 0 gets the alipay image, 1 and 4 the wxpay image, and 2, 3 and
		// 5 the hcpay image. Any other value leaves the icon unset.
		switch (paytype) {
			case 0:
				payTypeImgIv.setBackgroundResource(SDKInflaterUtils.getDrawableId(mContext, "jalveren_game_sdk_pay_alipay"));
				break;
			case 1:
				payTypeImgIv.setBackgroundResource(SDKInflaterUtils.getDrawableId(mContext, "jalveren_game_sdk_pay_wxpay"));
				break;
			case 2:
				payTypeImgIv.setBackgroundResource(SDKInflaterUtils.getDrawableId(mContext, "jalveren_game_sdk_pay_hcpay"));
				break;
			case 3:
				payTypeImgIv.setBackgroundResource(SDKInflaterUtils.getDrawableId(mContext, "jalveren_game_sdk_pay_hcpay"));
				break;
			case 4:
				payTypeImgIv.setBackgroundResource(SDKInflaterUtils.getDrawableId(mContext, "jalveren_game_sdk_pay_wxpay"));
				break;
			case 5:
				payTypeImgIv.setBackgroundResource(SDKInflaterUtils.getDrawableId(mContext, "jalveren_game_sdk_pay_hcpay"));
			
			default:
				break;
		}
		
		tvAppName = view.findViewById(SDKInflaterUtils.getId(mContext, "jalveren_game_sdk_pay_appName"));
		tvUser = view.findViewById(SDKInflaterUtils.getId(mContext, "jalveren_game_sdk_pay_user"));
		tvAmount = view.findViewById(SDKInflaterUtils.getId(mContext, "jalveren_game_sdk_pay_money"));
		btPay = view.findViewById(SDKInflaterUtils.getId(mContext, "jalveren_game_sdk_pay_ok"));
		
		// These are filled by String.format in initData, with one value each.
		appNameFormat = getResources().getString(SDKInflaterUtils.getStringId(mContext, "jalveren_game_sdk_pay_game_name"));
		userFormat = getResources().getString(SDKInflaterUtils.getStringId(mContext, "jalveren_game_sdk_pay_user"));
		amountFormat = getResources().getString(SDKInflaterUtils.getStringId(mContext, "jalveren_game_sdk_pay_money"));
		
		// A click sends one order request; the button stays off until the screen closes.
		btPay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setEnabled(false);
				orderGet();
			}
		});
	}

	private void initData() {
		
		// An empty roleId becomes "account" in the field itself, so the order request in orderGet
		// also sends "account" in both of its roleId slots.
		if (TextUtils.isEmpty(roleId)) {
			roleId = "account";
		}
		tvAppName.setText(String.format(appNameFormat, AppInfoUtils.getAppName(getActivity())));
		tvUser.setText(String.format(userFormat, roleId));
		// Html.fromHtml renders the markup in the formatted string, including whatever
		// PayUtil.redFontString returns for the amount.
		tvAmount.setText(Html.fromHtml(String.format(amountFormat, PayUtil.redFontString(amount))));
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only logs. Pay results arrive through the listeners the pay methods register, not here.
		Log.e(TAG, "onActivityResult requestCode= "+requestCode+" ,resultCode= "+resultCode);
	}

	/**
	 * Looks up the merchant id and pay id for the current paytype in payChannelDatas, then sends
	 * the order request. When nothing matches, mid and payId stay empty strings and the request is
	 * still sent.
	 */
	private void orderGet() {
		String mid = "",payId = "";
		// Logging only; this loop does not pick anything.
		for (int i = 0; i < payChannelDatas.size(); i++) {
			Log.e(TAG, "paytype == "+payChannelDatas.get(i).getPayType());
			Log.e(TAG, "mid == "+payChannelDatas.get(i).getMid());
			Log.e(TAG, "payid == "+payChannelDatas.get(i).getPayId());
		}
		Log.e(TAG, "paytype == "+paytype);
		
		// Each branch scans all of payChannelDatas without stopping, so when several entries
		// match, the last one wins. Example: entries with payType "1", "2", "1" under paytype 0
		// leave mid and payId from the third entry.
		if (paytype == 0) {
			Log.v(TAG, "支付宝");
			// The exact lookup runs only when channelList holds the code for this paytype: 1 for
			// paytype 0, 2 for 1, 3 for 2, 4 for 3, and 8 for both 4 and 5.
			if (channelList.contains(1)) {
				for (int i = 0; i < payChannelDatas.size(); i++) {
					if (payChannelDatas.get(i).getPayType().equals("1")) {
						mid = payChannelDatas.get(i).getMid();
						payId = payChannelDatas.get(i).getPayId();
					}
				}
			}
		}else if (paytype == 1) {
			Log.v(TAG, "微信");
			if (channelList.contains(2)) {
				for (int i = 0; i < payChannelDatas.size(); i++) {
					if (payChannelDatas.get(i).getPayType().equals("2")) {
						mid = payChannelDatas.get(i).getMid();
						payId = payChannelDatas.get(i).getPayId();
					}
				}
			}
			// Range pass: if any channelList value falls in [WXPAYMIN, WXPAYMAX), the last
			// payChannelDatas entry whose numeric payType is in that range overwrites the exact
			// match found above.
			for (int i = 0; i < channelList.size(); i++) {
				if (GameSDKConfigs.WXPAYMIN <= channelList.get(i) && channelList.get(i) < GameSDKConfigs.WXPAYMAX) {
					for (int j = 0; j < payChannelDatas.size(); j++) {
						// Every payType string must parse as an int here, or Integer.valueOf
						// throws NumberFormatException out of the click handler.
						int k = Integer.valueOf(payChannelDatas.get(j).getPayType());
						if (GameSDKConfigs.WXPAYMIN <= k && k < GameSDKConfigs.WXPAYMAX) {
							mid = payChannelDatas.get(j).getMid();
							payId = payChannelDatas.get(j).getPayId();
						}
					}
				}
			}
		}else if (paytype == 2) {
			Log.v(TAG, "汇潮支付宝");
			if (channelList.contains(3)) {
				for (int i = 0; i < payChannelDatas.size(); i++) {
					if (payChannelDatas.get(i).getPayType().equals("3")) {
						mid = payChannelDatas.get(i).getMid();
						payId = payChannelDatas.get(i).getPayId();
					}
				}
			}
			// Same range pass as for paytype 1, using the HCALIPAYNEW bounds.
			for (int i = 0; i < channelList.size(); i++) {
				if (GameSDKConfigs.HCALIPAYNEWMIN <= channelList.get(i) && channelList.get(i) < GameSDKConfigs.HCALIPAYNEWMAX) {
					for (int j = 0; j < payChannelDatas.size(); j++) {
						int k = Integer.valueOf(payChannelDatas.get(j).getPayType());
						if (GameSDKConfigs.HCALIPAYNEWMIN <= k && k < GameSDKConfigs.HCALIPAYNEWMAX) {
							mid = payChannelDatas.get(j).getMid();
							payId = payChannelDatas.get(j).getPayId();
						}
					}
				}
			}
		}else if (paytype == 3) {
			Log.v(TAG, "汇潮微信");
			if (channelList.contains(4)) {
				for (int i = 0; i < payChannelDatas.size(); i++) {
					if (payChannelDatas.get(i).getPayType().equals("4")) {
						mid = payChannelDatas.get(i).getMid();
						payId = payChannelDatas.get(i).getPayId();
					}
				}
			}
		}else if (paytype == 4) {
			Log.v(TAG, "微信H5");
			if (channelList.contains(8)) {
				for (int i = 0; i < payChannelDatas.size(); i++) {
					if (payChannelDatas.get(i).getPayType().equals("8")) {
						mid = payChannelDatas.get(i).getMid();
						payId = payChannelDatas.get(i).getPayId();
					}
				}
			}
		}else if (paytype == 5) {
			Log.v(TAG, "汇潮网银");
			if (channelList.contains(8)) {
				for (int i = 0; i < payChannelDatas.size(); i++) {
					if (payChannelDatas.get(i).getPayType().equals("8")) {
						mid = payChannelDatas.get(i).getMid();
						payId = payChannelDatas.get(i).getPayId();
					}
				}
			}
			// Same range pass, using the HCBANK bounds.
			for (int i = 0; i < channelList.size(); i++) {
				if (GameSDKConfigs.HCBANKMIN <= channelList.get(i) && channelList.get(i) < GameSDKConfigs.HCBANKMAX) {
					for (int j = 0; j < payChannelDatas.size(); j++) {
						int k = Integer.valueOf(payChannelDatas.get(j).getPayType());
						if (GameSDKConfigs.HCBANKMIN <= k && k < GameSDKConfigs.HCBANKMAX) {
							mid = payChannelDatas.get(j).getMid();
							payId = payChannelDatas.get(j).getPayId();
						}
					}
				}
			}
		}
		
		// Replaces the sign copied from PayParam in onCreate, so every order request carries this
		// constant.
		sign = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4CI0BCiaIC13cXmni2Y51elHV0EwBhybcESHfbdNWXzNYtQtE2wsUaHoDLebv5cJ7x4BzoSx/t20KygD3DDJdsK3vGq3wnjy5M6kyeXsRT1v6oIqaoj89c8DwfdMIfTzxoRYBBhCANXDzt5NobZUcdRz4T8aFCiImeLd8SSRKDAVPTKDDJNYA+Aw5WiLumkN72xkrS3TbZyQJadASHRVKatQ7fEy6SguN28vsH1stl5JQtuy5a0gdx4h42M3Wfn7PRZVIoqh7fjnwAobBCcrDZ80E01Phfh+d37s2f9intCNbrDZ8pZC5WxDUHwhrbe4pkwAdq6HY2guYYoZPx127QIDAQAB";
		Log.v(TAG, "订单申请请求 sign= "+sign+" , baseUrl= "+baseUrl);
		Log.v(TAG, "订单申请请求 mid= "+mid+" , payId= "+payId);
		Log.v(TAG, "订单申请请求 amount= "+amount);
		// roleId fills two constructor slots, and amount goes in as its decimal string, unscaled.
		GetOrderBean getOrderBean = new GetOrderBean(gameSn, point, roleId, goodsType, String.valueOf(amount), 
				mid, payId, roleId, userId, gameId, sourceId, serverId, goodsId, productName, desc, cpId);
		Log.v(TAG, "订单申请请求 getOrderBean= "+getOrderBean.toString());
		// The request is asynchronous; the pay flow starts only from this callback.
		Order.orderGet(getActivity(),
				baseUrl,sign, getOrderBean, 
				new OrderCallback() {
			@Override
			public void onResult(int code, String json) {
				Log.d(TAG, "订单申请请求onResult  code= "+code + " , msg= " + json);
				// The player left the pay screen while the order was on its way: no pay starts.
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				// Both checks must pass: the call's code must equal OrderRetCode.SUCC and the
				// body's code must be 0. Example: {"code":0,"data":{"sn":"A1","url":"u"}} sets
				// orderNo to "A1" and url to "u", then starts the pay.
				if (code == OrderRetCode.SUCC) {
					JSONObject obj = JSON.parseObject(json);
					int bodyCode = obj.getIntValue("code");
					if (bodyCode == 0) {
						JSONObject data = obj.getJSONObject("data");
						orderNo = data.getString("sn");
						url = data.getString("url");
						Log.e(TAG, "订单申请请求 orderNo= "+orderNo+" , url= "+url);
						if (!TextUtils.isEmpty(orderNo)) {
							// Set before startPay so that onDismiss can report against this order.
							mOrderId = orderNo;
							startPay();
						}else {
							mPayCallback.payFail(PayRetCode.FAIL, "", appData);
						}
					}else {
						// No order was made, so no order number goes with the failure.
						mPayCallback.payFail(PayRetCode.FAIL, "", appData);
					}
				}else {
					mPayCallback.payFail(PayRetCode.FAIL, "", appData);
				}
			}
		});
	}
	
	/**
	 * Starts the pay flow that matches paytype, using the order number and url from the order
	 * response. The host Activity finishes right after the start call, and results come later
	 * through each method's listener.
	 */
	private void startPay(){
		if (paytype == 0) {//支付宝
			Log.v(TAG, "btPay alipay");
			alipay(getActivity(),productName,String.valueOf(amount),orderNo,url); 
		}else if (paytype == 1) {//微信
			Log.v(TAG, "btPay wxpay wxappId_server= "+wxappId_server);
			weixinpay(getActivity(),wxappId_server,productName, amount, orderNo, url);
		}else if (paytype == 2) {//汇潮支付宝
			Log.v(TAG, "btPay hcalipay");
			hcalipay(getActivity(),productName,String.valueOf(amount),orderNo,url,returnUrl);
		}else if (paytype == 3) {//汇潮微信
			Log.v(TAG, "btPay hcwxpay wxappId_server= "+wxappId_server);
			// Here and for paytype 4 the amount is multiplied by 100; the other pay methods get it
			// unscaled. Example: amount 6 becomes "600".
			hcwxpay(getActivity(),wxappId_server,productName, String.valueOf(amount * 100), orderNo, url, IAPPID);
		}else if (paytype == 4) {//微信H5
			Log.v(TAG, "btPay wxh5pay");
			wxh5pay(getActivity(),userId, amount * 100, orderNo, url, productName,WXH5PayType);//需传入用户id
		}else if (paytype == 5) {//汇潮网银
			Log.v(TAG, "btPay hc bank");
			hcbank(getActivity(),productName,String.valueOf(amount),orderNo,url,returnUrl);
		}
		// A paytype outside 0 to 5 starts nothing but still finishes the Activity.
		getActivity().finish();
	}
	/**
	 * 调用支付 */
	private void alipay(final Activity mActivity, final String itemName, final String itemPrice, final String orderNo, final String notifyUrl) {
		// AlipaySDK.callAlipay is started on the UI thread of the passed Activity.
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				AlipaySDK.callAlipay(mActivity, itemName, itemPrice, orderNo, notifyUrl, new IAlipayListener() {

					public void onAliPayResult(int ret, String extra) {
						Log.d(TAG, "onAliPayResult resultCode= "+ret);
						// FaqCode.ALIPAY_SUCCESS is success; any other code is passed on unchanged as the failure code.
						if (ret == FaqCode.ALIPAY_SUCCESS) {
							mPayCallback.paySuccess(orderNo, appData);
						}else {
							mPayCallback.payFail(ret, orderNo, appData);
						}
					}
				});
			}
		});
	}
	
	/**
	 *调用支付
	 */
	private void weixinpay(Activity activity, String appid, String itemName, int itemPrice, final String orderNo, String notifyUrl) {
		// An exception while starting is only printed, and mPayCallback gets no result for it.
		try {
			WxPay.getInstance().payByWX(activity, appid, itemName, itemPrice, orderNo, notifyUrl, new IPayCallBack() {

				public void onResult(int resultCode, WxPayEventModel event) {
					Log.w(TAG, "pay weixinpay onResult: code->" + resultCode);
					if (resultCode == 0) {
						mPayCallback.paySuccess(orderNo, appData);
					}else {
						// the event's own code tells a cancel from a failure
						mPayCallback.payFail(event == null ? resultCode : event.getCode(), orderNo, appData);
					}
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 支付宝支付
	 */
	private void hcalipay(final Activity activity, String itemName, String itemPrice, final String orderNo, String notifyUrl, String returnUrl) {
		try {
			HCAlipayBean hcAlipayBean = new HCAlipayBean();
			// Integer.parseInt needs a whole-number string, which String.valueOf(amount) in
			// startPay supplies.
			hcAlipayBean.setItemPrice(Integer.parseInt(itemPrice));//商品金额
			hcAlipayBean.setOrderNo(orderNo);//商户订单号
			hcAlipayBean.setNotifyUrl(notifyUrl);//支付通知地址
			hcAlipayBean.setItemName(itemName);//商品标题
			hcAlipayBean.setReturnUrl(returnUrl);//页面跳转地址
			HuiChaoPayUtil.getInstance().payByAlipay(activity, hcAlipayBean, new HCCallback() {
				
				public void onResult(int code, String msg) {
					Log.d(TAG, "pay HuiChaoPayUtil zhifubao code= "+code+" , msg= "+msg);
					if (code == HCRetCode.SUCC) {
						mPayCallback.paySuccess(orderNo, appData);
					}else {
						mPayCallback.payFail(code, orderNo, appData);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微信支付
	 */
	private void hcwxpay(Activity activity, String appid, String itemName, String itemPrice, final String orderNo, String notifyUrl, String IAPPID) {
		try {
			HCWxPayBean hcWxPayBean = new HCWxPayBean();
			// The string arrives from startPay already multiplied by 100 and is parsed as a float.
			hcWxPayBean.setItemPrice(Float.parseFloat(itemPrice));//商品金额,以分为单位
			hcWxPayBean.setOrderNo(orderNo);//商户订单号
			hcWxPayBean.setNotifyUrl(notifyUrl);//支付通知地址
			hcWxPayBean.setItemName(itemName);//商品标题
			hcWxPayBean.setIAPPID(IAPPID);
			HuiChaoPayUtil.getInstance().payByWeixin(activity, appid, hcWxPayBean, new HCCallback() {
				
				public void onResult(int code, String msg) {
					Log.d(TAG, "pay HuiChaoPayUtil wx code= "+code+" , msg= "+msg);
					if (code == HCRetCode.SUCC) {
						mPayCallback.paySuccess(orderNo, appData);
					}else {
						mPayCallback.payFail(code, orderNo, appData);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 汇潮网银
	 */
	private void hcbank(Activity activity, String itemName, String itemPrice, final String orderNo, String notifyUrl, String returnUrl) {
		try {
			// The bank flow fills HCAlipayBean with the same fields as hcalipay, but starts
			// payByInternetBank.
			HCAlipayBean hcAlipayBean = new HCAlipayBean();
			hcAlipayBean.setItemPrice(Integer.parseInt(itemPrice));//商品金额
			hcAlipayBean.setOrderNo(orderNo);//商户订单号
			hcAlipayBean.setNotifyUrl(notifyUrl);//支付通知地址
			hcAlipayBean.setItemName(itemName);//商品标题
			hcAlipayBean.setReturnUrl(returnUrl);//页面跳转地址
			HuiChaoPayUtil.getInstance().payByInternetBank(activity, hcAlipayBean, new HCCallback() {
				
				public void onResult(int code, String msg) {
					Log.d(TAG, "pay HuiChaoPayUtil payByInternetBank code= "+code+" , msg= "+msg);
					if (code == HCRetCode.SUCC) {
						mPayCallback.paySuccess(orderNo, appData);
					}else {
						mPayCallback.payFail(code, orderNo, appData);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 微信H5支付
	 */
	private void wxh5pay(Activity activity,String userId,int amount,final String orderNo, String url,
			String productName,String payType) {
		try {
			// amount is already multiplied by 100 here and goes in as a string, together with
			// WXH5PayType from the caller.
			WxH5PayBean wxH5PayBean = new WxH5PayBean(userId, String.valueOf(amount), orderNo, url, 
					productName, payType);
			WxH5Pay.getInstance().h5pay(activity, wxH5PayBean, new IH5PayCallBack() {
				
				public void onResult(int resultCode, WxH5PayEventModel event) {
					Log.w(TAG, "pay wxh5pay onResult: code->" + resultCode);
					if (resultCode == 0) {
						mPayCallback.paySuccess(orderNo, appData);
					}else {
						// the event's own code tells a cancel from a failure
						mPayCallback.payFail(event == null ? resultCode : event.getCode(), orderNo, appData);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
