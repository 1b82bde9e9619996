/*
 * Forwards an ad request and its result callback unchanged to gdtadv.getVresult, along with two
 * fixed integer arguments, and exposes a shared atomic counter.
 */
package net.valmedex.browser;

import java.util.concurrent.atomic.AtomicInteger;

import callback.ResultCallback;

import yaq.gdtadv;

public class AdDispatcher {

    public static final AtomicInteger requestCounter = new AtomicInteger();
    public static void dispatchVresult(AdRequest adRequest, ResultCallback callback) {
        gdtadv.getVresult(184, 1, adRequest, callback);
    }
}
