/*
 * Holds the fields of one order as a plain serializable bean: each field is private, with one
 * getter and one setter, and nothing in it reads or combines them. Every string field starts as an
 * empty string and price starts at 0, so an entry built without setters returns empty values, not
 * null. Setters store what they are given unchecked, so null or any text can still be set.
 */
package com.jalveren.anysdk.joinutil.model;

import java.io.Serializable;

public class OrderEntry implements Serializable {
	private String sourceId = "";
	/**
	 * Price is the only numeric field; as an int it holds whole units only.
	 */
	private int price = 0;
	private String uid = "";
	private String strGameID = "";
	private String strServrID = "";
	private String strSign = "";
	private String gameSn = "";
	private String productId = "";
	private String productName = "";
	private String point = "";
	private String roleId = "";
	private String goodsType = "";
	private String imei = "";
	private String cpId = "";
	private String payUid = "";
	/**
	 * Like every other string here, it is passed through as given, with no length or format
	 * enforced.
	 */
	private String extra = "";


	public String getPayUid() {
		return payUid;
	}

	public void setPayUid(String payUid) {
		this.payUid = payUid;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getGameSn() {
		return gameSn;
	}

	public void setGameSn(String gameSn) {
		this.gameSn = gameSn;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public String getStrGameID() {
		return strGameID;
	}

	public void setStrGameID(String strGameID) {
		this.strGameID = strGameID;
	}

	public String getStrServrID() {
		return strServrID;
	}

	public void setStrServrID(String strServrID) {
		this.strServrID = strServrID;
	}

	public String getStrSign() {
		return strSign;
	}

	public void setStrSign(String strSign) {
		this.strSign = strSign;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public int getPrice() {
		return price;
	}

	/**
	 * No range check: after setPrice(-5), getPrice() returns -5, and zero is kept the same way.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
