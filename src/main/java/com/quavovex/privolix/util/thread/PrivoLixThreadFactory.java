package com.quavovex.privolix.util.thread;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;

/**
 * Every thread this factory creates gets the same name, so thread dumps tell pool members apart
 * only by the name given per pool, not per thread.
 */
public final class PrivoLixThreadFactory implements ThreadFactory {

    private final String mThreadName;
    private final int mThreadPriority;

    /**
     * threadPriority is passed straight to Thread.setPriority, which throws
     * IllegalArgumentException outside 1 to 10, so a bad value fails when the first thread is
     * made, not here.
     */
    public PrivoLixThreadFactory(String threadName, int threadPriority) {
        if (TextUtils.isEmpty(threadName)) {
            throw new IllegalArgumentException("Thread name must not be empty.");
        }
        mThreadName = threadName;
        mThreadPriority = threadPriority;
    }

    public PrivoLixThreadFactory(String threadName) {
        // Priority 5 is Thread.NORM_PRIORITY.
        this(threadName, 5);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mThreadName);
        thread.setPriority(mThreadPriority);
        return thread;
    }
}
