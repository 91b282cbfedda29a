/*
 * Replaces the process-wide uncaught exception handler with one shared instance. That instance
 * logs the crash, shows the error text in a toast on its own thread, waits five seconds, then asks
 * the application to stop the connection service and exit.
 */
package com.valnovo.fujinfamily.ccm;

import android.util.Log;

/**
 * 异常捕获器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    CrashApplication application;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Must run before any exception arrives, since uncaughtException dereferences application.
     */
    public void install(CrashApplication app) {
        application = app;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            String message;
            // Prefers the cause's message: a RuntimeException wrapping an exception whose message
            // is "timeout" shows "timeout".
            if (ex.getCause() == null) {
                message = ex.getMessage();
            } else {
                message = ex.getCause().getMessage();
            }
            Log.e("CrashHandler", "CCM程序內部運行時異常", ex);
            new ErrorToastThread(this, message).start();
        }

        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            Log.e("CrashHandler", "Error : ", e);
        }

        application.connectOrExit();
    }
}
