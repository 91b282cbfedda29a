/*
 * Shows the crash toast from a worker thread. run prepares a Looper because a Toast needs one on
 * its calling thread, then loops so the toast gets processed. A null or blank message is replaced
 * by fallback text.
 */
package com.valnovo.fujinfamily.ccm;

import android.os.Looper;
import android.widget.Toast;

/**
 * 错误吐司
 */
class ErrorToastThread extends Thread {

    final String message;

    final CrashHandler crashHandler;

    ErrorToastThread(CrashHandler crashHandler, String message) {
        this.crashHandler = crashHandler;
        this.message = message;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.application,
                new StringBuilder("程序出錯了：").append(message == null || message.trim().length() == 0 ? "內部未知異常" : this.message).append("，程序即將關閉！").toString(),
                Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
