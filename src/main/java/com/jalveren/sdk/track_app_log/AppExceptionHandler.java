/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * replaced. On a crash it builds a text report from the CatcherInfo given to init, the device
 * fields and the stack trace. It then passes the exception on to the kept handler. init must run
 * before any crash, because saveReport reads mInfo.
 */
package com.jalveren.sdk.track_app_log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jalveren.basic.file.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The default uncaught-exception handler: writes the crash as a text report to
 * gameFilePath + "crash/crash_&lt;time&gt;.log", then hands the exception to the handler that was
 * there before (which ends the process). Nothing is uploaded: the game gives no upload URL.
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AppExceptionHandler";
    /**
     * Created eagerly, so getInstance returns the same object every time without locking.
     */
    private static final AppExceptionHandler INSTANCE = new AppExceptionHandler();

    /**
     * The handler that was the default before init; it may be null if none was set.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private CatcherInfo mInfo;

    private AppExceptionHandler() {
    }

    public static AppExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, CatcherInfo info) {
        mInfo = info;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards a repeated init: without the check, the handler would record itself as the
        // previous handler and call itself endlessly on a crash. mInfo is still replaced on every
        // call.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while writing the report is caught and only logged, including an exception
        // thrown because mInfo was never set. The crash therefore still reaches the previous
        // handler.
        try {
            saveReport(thread, ex);
        } catch (Throwable e) {
            Log.e(TAG, "crash report not written: " + e);
        }
        // With no earlier handler, nothing further runs after the report.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private File crashDir() {
        return new File(mInfo.getGameFilePath(), "crash");
    }

    private void saveReport(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // A fixed locale keeps the digits ASCII, and the milliseconds give two crashes in the same
        // second separate file names.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String report = "time=" + time
                + "\ngameId=" + mInfo.getGameId()
                + "\ngameVersion=" + mInfo.getGameVersion()
                + "\nchannelID=" + mInfo.getChannelID()
                + "\nsdkVersion=" + mInfo.getSdkVersion()
                + "\ndevice=" + Build.MANUFACTURER + "," + Build.MODEL + ",android " + Build.VERSION.RELEASE
                + "\nthread=" + thread.getName()
                + "\n\n" + trace;
        // The same time string is used for the file name and the report's time= line, so the two
        // match.
        File file = new File(crashDir(), "crash_" + time + ".log");
        FileUtils.writeFile(file.getPath(), report);
        Log.e(TAG, "crash report written to " + file.getPath());
    }
}
