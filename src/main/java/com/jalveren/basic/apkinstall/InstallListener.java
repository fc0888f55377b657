/*
 * Receives install results; InstallHelper sends code 0 on success, 1 on failure.
 */
package com.jalveren.basic.apkinstall;

public interface InstallListener {
    public void installSuccess(int code,String message);

    public void installFail(int code,String message);
}
