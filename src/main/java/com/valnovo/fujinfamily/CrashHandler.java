/*
 * Installs itself as the default uncaught-exception handler and keeps the handler that was in
 * place before. On an uncaught exception it reports the crash through SystemUtil, then passes the
 * exception on to that earlier handler. When there was no earlier handler, or the exception is
 * null, it does nothing.
 */
package com.valnovo.fujinfamily;

import com.valnovo.fujinfamily.util.SystemUtil;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序。
 * 捕获整个应用程序的异常，在Application中实现。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private CrashApplication crashApplication;

	private CrashHandler() {
	}

	public static CrashHandler install(CrashApplication crashApp) {
		if (crashApp.getExceptionHandler() == null) {
			CrashHandler crashHandler = new CrashHandler();
			crashHandler.crashApplication = crashApp;
			crashHandler.defaultHandler = Thread
					.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
		return crashApp.getExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (ex == null) {
			return;
		}
		if (defaultHandler != null) {
			SystemUtil.reportCrash(crashApplication, ex);
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
