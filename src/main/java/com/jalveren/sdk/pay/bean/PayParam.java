/*
 * Holds one payment request as public, mutable fields with no logic; being Serializable, an
 * instance can go through Java serialization if its field values can too.
 */
package com.jalveren.sdk.pay.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayParam implements Serializable {

	public String cpId;
	/**
	 *第三方约定的商品id
	 */
	public String goodsId;
	/**
	 * 真实支付的金额
	 */
	public int amount;
	/**
	 * 物品描述
	 */
	public String goodsType;
	/**
	 * 用户ID
	 */
	public String userId;

	public ArrayList<Integer> channelList;
	/**
	 * 支付结果通知地址CP提供
	 */
	public String baseUrl;
	/**
	 * 透传字段
	 */
	public String point;
	/**
	 * 云派应用ID
	 */
	public String IAPPID;
	public String desc;
	public String gameSn;
	public String gameId;
	public String sourceId;
	/**
	 *cp端套餐的名字
	 */
	public String product_name;
	public String sign;

	public String serverId;
	public String roleId;
	public String wxappId_server;
	public String returnUrl;
	public String app_data;

	public boolean appmodes;

	/**
	 * No field here has an initialiser, so this list and the other reference fields start null and
	 * numbers start at zero.
	 */
	public List<PayChannelBean> payChannelDatas;

}
