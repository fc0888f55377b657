/*
 * Holds the real-name verification result: whether verification is still needed, whether the
 * player is an adult, and the age as a string.
 */
package com.jalveren.sdk.module.account.bean;

/**
 * 实名认证返回数据
 */
public class CertificationInfo {
    private boolean isCertification;//是否需要认证   isCertification布尔值代表是否需要认证，true代表需要认证、false代表无需认证

    private boolean isadult;//是否是成年人 true  代表成年、 false 代表未成年人

    private String age;//年龄判定 如果是未成年人，则返回他的年龄

    /**
     * Leaves both flags false and age null; BaseFragment sends such an empty object with login
     * failures.
     */
    public CertificationInfo() {

    }

    public CertificationInfo(boolean isCertification, boolean isadult, String age) {
        this.isCertification = isCertification;
        this.isadult = isadult;
        this.age = age;
    }

    public boolean isCertification() {
        return isCertification;
    }

    public void setCertification(boolean certification) {
        isCertification = certification;
    }

    public boolean isIsadult() {
        return isadult;
    }

    public void setIsadult(boolean isadult) {
        this.isadult = isadult;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    @Override
    public String toString() {
        // Lists isadult before isCertification, the reverse of the field order.
        return "CertificationInfo{" +
                "isadult=" + isadult +
                ", isCertification=" + isCertification +
                ", age='" + age + '\'' +
                '}';
    }
}
