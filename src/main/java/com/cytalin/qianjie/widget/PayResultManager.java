/*
 * Holds one listener in a single process-wide instance, so a payment page can notify the screen
 * that set it without a reference to that screen. setListener replaces any earlier listener, and
 * only the latest one receives onEventFinish.
 */
package com.cytalin.qianjie.widget;

/**
 * Tells the order-pay screen that a payment page has finished: the screen sets its listener
 * before it opens the page, and the page calls onEventFinish when the payment is done.
 */
public class PayResultManager {

    private static final PayResultManager INSTANCE = new PayResultManager();

    private PayResultListener listener;

    private PayResultManager() {
    }

    public static PayResultManager getInstance() {
        return INSTANCE;
    }

    public void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the finished payment to the listener set last, if any.
     */
    public void onEventFinish() {
        // With no listener set, or after null has been set, the event is dropped silently.
        if (listener != null) {
            listener.onEventFinish();
        }
    }

    public interface PayResultListener {
        void onEventFinish();
    }
}
