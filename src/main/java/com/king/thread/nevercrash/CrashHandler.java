/*
 * Routes crashes from two sources to one ExceptionListener. A runnable posted to the main looper
 * runs its own nested Looper.loop inside an endless try/catch, so a throwable escaping a
 * main-thread message is reported and the loop restarts. Other threads reach the listener through
 * the process-wide default uncaught exception handler. Each init call replaces the stored listener
 * and installs both hooks again.
 */
package com.king.thread.nevercrash;

import android.os.Handler;
import android.os.Looper;

/**
 * 描述：crash捕获
 */
public class CrashHandler {
    /**
     * Created lazily by getInstance; only init reaches it from outside.
     */
    private static CrashHandler instance;
    private ExceptionListener listener;


    private CrashHandler() {
    }

    private static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public static void init(ExceptionListener listener) {
        getInstance().install(listener);
    }

    private void install(ExceptionListener listener) {
        this.listener = listener;
        // The runnable starts on the main thread after the current message finishes, and from then
        // on main-thread messages are dispatched by the nested loop inside it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // 主线程异常被捕获后重新进入消息循环
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        if (CrashHandler.this.listener != null) {
                            // The thread reported is always the main looper's thread, because only
                            // main-thread messages pass through this loop.
                            CrashHandler.this.listener.uncaughtException(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });


        // Replaces the process default handler, so any thread without its own handler reports
        // here.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (CrashHandler.this.listener != null) {
                    CrashHandler.this.listener.uncaughtException(t, e);
                }
            }
        });
    }


    /**
     * Receives the thread that failed and its throwable from both hooks.
     */
    public interface ExceptionListener {
        void uncaughtException(Thread thread, Throwable e);
    }
}
