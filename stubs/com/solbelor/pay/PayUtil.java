/*
 * Stand-in for the publisher's billing library (com.solbelor.pay), which cannot be had here: no
 * billing service is reachable, so canPay answers false unless a test has called setCanPay, and pay
 * only records the request (lastRequest) and credits nothing.
 */
package com.solbelor.pay;

import android.content.Context;

public class PayUtil {

    private static boolean payAvailable = false;

    private static PayInfo lastRequest;

    public static boolean canPay(Context context) {
        return payAvailable;
    }

    public static void pay(Context context, PayInfo info) {
        lastRequest = info;
    }

    /** For tests only: whether canPay answers true. */
    public static void setCanPay(boolean available) {
        payAvailable = available;
    }

    /** The last request passed to pay, or null. */
    public static PayInfo getLastRequest() {
        return lastRequest;
    }
}
