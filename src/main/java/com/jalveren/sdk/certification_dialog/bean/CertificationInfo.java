/*
 * Holds the result of a successful binding: CertificateConsole fills it with certification true
 * plus the server's adult flag and age, then passes it to the caller inside the event result;
 * failures carry no instance.
 */
package com.jalveren.sdk.certification_dialog.bean;

public class CertificationInfo {

    private boolean isadult;
    private boolean isCertification;
    /**
     * Age is kept as the string the server returned, without parsing.
     */
    private String age;

    public CertificationInfo() {
    }

    /**
     * Arguments come in the order certification, adult, age, which differs from the field order.
     */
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
        return "CertificationInfo{" +
                "isadult=" + isadult +
                ", isCertification=" + isCertification +
                ", age='" + age + '\'' +
                '}';
    }
}
