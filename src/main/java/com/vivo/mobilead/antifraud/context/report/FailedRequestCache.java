package com.vivo.mobilead.antifraud.context.report;

import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The last anti-fraud requests that failed for good (body and address), at most {@link #MAX} of them.
 */
public class FailedRequestCache {
    static final int MAX = 20;
    private static final FailedRequestCache INSTANCE = new FailedRequestCache();
    private final LinkedList<Pair<String, String>> failed = new LinkedList<>();

    public static FailedRequestCache getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String body, String url) {
        failed.addLast(new Pair<>(body, url));
        while (failed.size() > MAX) {
            failed.removeFirst();
        }
    }

    public synchronized List<Pair<String, String>> getAll() {
        return new ArrayList<>(failed);
    }
}
