/*
 * Runs GameBridge.callGame on the JavaScript side with the given string as its argument, on the
 * Cocos2d-x GL thread of the activity that FYActivity holds.
 */
package com.jalveren.proxy.bridge;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Java 调用 js 的桥梁
 */

public class EngineBridge {

    public static void callNative(String args) {
        // 转义后再放进单引号的 js 字符串字面量
        String escaped = args.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // The escaping keeps the argument inside one single-quoted literal, so "it's" becomes
        // it\'s and a newline becomes \n.
        final String script = String.format("GameBridge.callGame('%s')", escaped);

        // FYActivity.getContext returns the activity only after FYActivity.onCreate has passed its
        // task-root check.
        FYActivity.getContext().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);//根据括号里的字符串执行js语句
            }
        });


    }

}
