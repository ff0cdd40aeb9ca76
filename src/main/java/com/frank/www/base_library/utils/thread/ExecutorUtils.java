package com.frank.www.base_library.utils.thread;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared thread pools and the Rx schedulers over them.
 */
public final class ExecutorUtils {

    private ExecutorUtils() {
    }

    /**
     * General pool for requests and background work; idle threads die after 30 s.
     */
    private static final ThreadPoolExecutor sGlobalPoolExecutor = new ThreadPoolExecutor(8, 8,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("global"));

    static {
        sGlobalPoolExecutor.allowCoreThreadTimeOut(true);
    }

    private static final Scheduler sRxJavaScheduler = Schedulers.from(sGlobalPoolExecutor);

    /**
     * One thread: work scheduled here runs strictly in order.
     */
    private static final ExecutorService sSingleExecutor = new ThreadPoolExecutor(1, 1,
            0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("single"));

    private static final Scheduler sRxJavaSchedulerSingle = Schedulers.from(sSingleExecutor);

    /**
     * One thread for depth data, so updates of a book are applied in arrival order.
     */
    private static final ExecutorService sProcessDeepDataSingleExecutor = new ThreadPoolExecutor(1, 1,
            0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("deep"));

    public static ExecutorService getGlobalPoolExecutor() {
        return sGlobalPoolExecutor;
    }

    public static Scheduler getRxJavaScheduler() {
        return sRxJavaScheduler;
    }

    public static Scheduler getRxJavaSchedulerSingle() {
        return sRxJavaSchedulerSingle;
    }

    public static ExecutorService getProcessDeepDataSingleExecutor() {
        return sProcessDeepDataSingleExecutor;
    }

    /** Threads of the global pool running a task now. */
    public static int getActiveCount() {
        return sGlobalPoolExecutor.getActiveCount();
    }

    /** Tasks ever given to the global pool. */
    public static long getTaskCount() {
        return sGlobalPoolExecutor.getTaskCount();
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "executor-" + name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    }
}
