/*
 * Receives the location server's data object through fastjson in HttpLocalInfo, one String per
 * key, so even the coordinates arrive as text. Any key the server omits leaves its field null.
 */
package com.jalveren.sdk.module.init.bean;

/**
 * The location server's data{province, city, district, ip, locationX, locationY}.
 */
public class LocationBean {
    private String province;
    private String city;
    private String district;
    private String ip;
    /**
     * locationX and locationY stay Strings. Double.parseDouble throws on null or empty text, so
     * check them before converting.
     */
    private String locationX;
    private String locationY;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocationX() {
        return locationX;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }
}
