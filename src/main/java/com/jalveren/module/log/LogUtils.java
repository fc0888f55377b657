/*
 * Builds log lines prefixed with the caller's method, source file and line number, and prints them
 * through Logger.printCtrl. The five level methods map e, w, i, d and v to modes 5, 4, 3, 2 and 1.
 * Each one captures a stack trace, lets getMethodName record its caller's frame, then formats the
 * line with createLog.
 */
package com.jalveren.module.log;

import android.text.TextUtils;

import com.jalveren.logger.basic.Logger;

/******************************************************************
 * 日志类
 ******************************************************************/
public class LogUtils {

    /**
     * Caller details are kept in static fields between getMethodName and createLog. Each public
     * method, holding the class lock, fills them first and then builds the line.
     */
    private static String methodName;
    private static String className;
    private static int lineNumber;


    public static synchronized void e(String message) {
        try {
            // The Throwable is created here, so trace[0] is this method and trace[1], read by
            // getMethodName, is the code that called e. The other level methods follow the same
            // layout.
            StackTraceElement trace[] = new Throwable().getStackTrace();
            getMethodName(trace);
            Logger.printCtrl(5,createLog(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void i(String message) {
        try {
            StackTraceElement trace[] = new Throwable().getStackTrace();
            getMethodName(trace);
            Logger.printCtrl(3,createLog(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void d(String message) {
        try {
            StackTraceElement trace[] = new Throwable().getStackTrace();
            getMethodName(trace);
            Logger.printCtrl(2,createLog(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void v(String message) {
        try {
            StackTraceElement trace[] = new Throwable().getStackTrace();
            getMethodName(trace);
            Logger.printCtrl(1,createLog(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void w(String message) {
        try {
            StackTraceElement trace[] = new Throwable().getStackTrace();
            getMethodName(trace);
            Logger.printCtrl(4,createLog(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        if(TextUtils.isEmpty(className) && TextUtils.isEmpty(methodName)){
            buffer.append(log);
        }else{
            buffer.append(methodName)
                    .append("(")
                    .append(className)
                    .append(":")
                    .append(lineNumber)
                    .append(")")
                    .append(log);
        }
        return buffer.toString();
    }

    /**
     * 获取调用者的方法名、文件名和行号
     * @param sElements
     */
    private static void getMethodName(StackTraceElement[] sElements) {
        try{
            className = sElements[1].getFileName();
            methodName = sElements[1].getMethodName();
            lineNumber = sElements[1].getLineNumber();
        }catch (Exception e){
            e.printStackTrace();
            className = "";
            methodName = "";
            lineNumber = 0;
        }
    }
}
