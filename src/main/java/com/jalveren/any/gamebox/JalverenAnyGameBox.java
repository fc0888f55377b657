/*
 * Opens a game box by passing the activity and a JalverenGameBoxListener through
 * Util.callAnyMethod to openGameBox on the fixed class name in packageName. The shared instance
 * from getInstance holds no state.
 */
package com.jalveren.any.gamebox;

import android.app.Activity;

import com.jalveren.any.Util;

public class JalverenAnyGameBox {

    private static JalverenAnyGameBox staInst = null;

    public static JalverenAnyGameBox getInstance() {
        if (staInst == null) {
            staInst = new JalverenAnyGameBox();
        }
        return staInst;
    }

    // GameBox API
    private static final String packageName = "com.jalveren.sdk.gamebox.GameBox";

    public JalverenAnyGameBox() {
    }

    public void callOnGameBox(Activity activity, JalverenGameBoxListener listener) {
        Class<?>[] argsClass = { Activity.class, JalverenGameBoxListener.class };
        Object[] argsObjects = { activity, listener };
        Util.callAnyMethod(packageName,"openGameBox", argsClass, argsObjects);
    }
}
