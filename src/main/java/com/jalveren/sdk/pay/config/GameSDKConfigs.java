/*
 * Gathers fixed settings for the payment SDK: merchant and app identifiers, a signing key, a
 * public key, goods and return-page values, and integer payment-channel codes with range bounds.
 */
package com.jalveren.sdk.pay.config;

public class GameSDKConfigs {
	//基地址（支付结果通知地址）
	public static final String BASEURL = "http://192.168.1.213:8080/jalverenPay";
	//合作方标识
	public static final String CPID = "1";
	//效验签名
	public static final String SIGN = "YOUR_SIGN_KEY";
	//云派应用（商家）
	public static final String IAPPID = "1";
	//云派公钥
	public static final String SIGNRSA256 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4CI0BCiaIC13cXmni2Y51elHV0EwBhybcESHfbdNWXzNYtQtE2wsUaHoDLebv5cJ7x4BzoSx/t20KygD3DDJdsK3vGq3wnjy5M6kyeXsRT1v6oIqaoj89c8DwfdMIfTzxoRYBBhCANXDzt5NobZUcdRz4T8aFCiImeLd8SSRKDAVPTKDDJNYA+Aw5WiLumkN72xkrS3TbZyQJadASHRVKatQ7fEy6SguN28vsH1stl5JQtuy5a0gdx4h42M3Wfn7PRZVIoqh7fjnwAobBCcrDZ80E01Phfh+d37s2f9intCNbrDZ8pZC5WxDUHwhrbe4pkwAdq6HY2guYYoZPx127QIDAQAB";
	//商品对应套餐
	public static final String GOODSTYPE = "钻石";
	//支付成功后返回用户客户端的页面
	public static final String RETURNURL = "{\"sucPage\":\"http://baidu.com/success.html\",\"failPage\":\"http://baidu.com/fail.html\"}";

	//微信
	public static final int WXPAY = 2;
	//支付宝
	public static final int HCALIPAY = 1;
	//微信（新接口）
	public static final int WXPAY_2 = 3;
	//支付宝(新接口)
	public static final int HCALIPAYNEW = 4;
	//银行卡接口
	public static final int HCBANK = 8;
	//微信H5
	public static final int HCWXPAY = 41;
	/**
	 * Each MAX equals the next MIN; for example, 200 is both WXPAYMAX and HCALIPAYNEWMIN, so which
	 * range 200 falls in depends on the caller's comparison.
	 */
	public static final int WXPAYMIN = 100;
	public static final int WXPAYMAX = 200;
	public static final int HCALIPAYNEWMIN = 200;
	public static final int HCALIPAYNEWMAX = 300;
	public static final int HCBANKMIN = 300;
	public static final int HCBANKMAX = 400;
	/**
	 * This is read from the CpConfig singleton once, when this class is initialised, so later
	 * setSdkOrientation calls don't change it; it is -1 if nothing was set before then.
	 */
	public static final int SDK_ORIENTATION=CpConfig.getInstance().getSdkOrientation();

}
