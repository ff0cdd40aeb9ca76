package com.quavovex.privolix.util.thread;

import com.quavovex.privolix.util.log.MyLog;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

//Thread priority: MAX_PRIORITY is 10; MIN_PRIORITY is 1; NORM_PRIORITY is 5.

public final class ExecutorUtils {

    private ExecutorUtils() {
    }

    /**
     * One thread and an unbounded queue mean received JSON is processed strictly in submission
     * order, one task at a time; submissions never block or get rejected, but the queue can grow
     * without limit.
     */
    private final static ExecutorService sProcessReceivedJsonDataExecutor = new ThreadPoolExecutor(1,
            1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-1"));

    public static ExecutorService getProcessReceivedJsonDataExecutor() {
        return sProcessReceivedJsonDataExecutor;
    }

    /**
     * A single thread serialises every database table write scheduled here, so writes never run
     * concurrently with each other.
     */
    private final static ExecutorService sWriteDBTableExecutor = new ThreadPoolExecutor(1,
            1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-2"));

    /**
     * Schedulers.from wraps the executor, so tasks on this Scheduler share the single thread above
     * and keep its ordering.
     */
    private final static Scheduler sWriteDBTableScheduler = Schedulers.from(sWriteDBTableExecutor);

    public static Scheduler getWriteDBTableScheduler() {
        // Logging pool state costs a lock inside ThreadPoolExecutor on every call, so it is done
        // only when logging is enabled.
        if (MyLog.isCanLog()) {
            printExecutorServiceTaskDetails("sWriteDBTableExecutor", sWriteDBTableExecutor);
        }
        return sWriteDBTableScheduler;
    }

    /**
     * With an unbounded queue the pool never grows past the core size, so the maximum of 5 equals
     * the core of 5 and extra tasks wait in the queue.
     */
    private final static ExecutorService sMaintainKLineHttpRequestExecutor = new ThreadPoolExecutor(5,
            5, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-3"));

    static {
        ((ThreadPoolExecutor) sMaintainKLineHttpRequestExecutor).allowCoreThreadTimeOut(true);
    }

    /**
     * Must be declared after the static block above so the wrapped executor already lets idle core
     * threads expire.
     */
    private final static Scheduler sMaintainKLineHttpRequestScheduler = Schedulers.from(sMaintainKLineHttpRequestExecutor);

    public static Scheduler getMaintainKLineHttpRequestScheduler() {
        if (MyLog.isCanLog()) {
            printExecutorServiceTaskDetails("sMaintainKLineHttpRequestExecutor", sMaintainKLineHttpRequestExecutor);
        }
        return sMaintainKLineHttpRequestScheduler;
    }

    /**
     * 50 threads at priority 6, one above normal, give external requests more parallelism and a
     * slight scheduling edge over the other pools.
     */
    private final static ExecutorService sExternalRequestExecutor = new ThreadPoolExecutor(50,
            50, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-4", 6));

    static {
        ((ThreadPoolExecutor) sExternalRequestExecutor).allowCoreThreadTimeOut(true);
    }

    /**
     * Idle threads of this pool die after 20 seconds because core time-out is enabled just above,
     * so a quiet pool holds no threads.
     */
    private final static Scheduler sExternalRequestScheduler = Schedulers.from(sExternalRequestExecutor);

    public static Scheduler getExternalRequestScheduler() {
        if (MyLog.isCanLog()) {
            printExecutorServiceTaskDetails("sExternalRequestExecutor", sExternalRequestExecutor);
        }
        return sExternalRequestScheduler;
    }

    /**
     * The channel pools 5a to 5i share one shape: 5 threads, unbounded FIFO queue, idle threads
     * dropped after 20 seconds; each channel gets its own pool so a slow channel cannot starve
     * another.
     */
    private final static ExecutorService sAccountChannelHttpRequestExecutor = new ThreadPoolExecutor(5,
            5, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-5a"));

    static {
        ((ThreadPoolExecutor) sAccountChannelHttpRequestExecutor).allowCoreThreadTimeOut(true);
    }

    private final static Scheduler sAccountChannelHttpRequestScheduler = Schedulers.from(sAccountChannelHttpRequestExecutor);

    /**
     * Callers get the raw executor as well as the Scheduler; both feed the same 5 threads and
     * queue.
     */
    public static ExecutorService getAccountChannelHttpRequestExecutor() {
        return sAccountChannelHttpRequestExecutor;
    }

    public static Scheduler getAccountChannelHttpRequestScheduler() {
        return sAccountChannelHttpRequestScheduler;
    }

    private final static ExecutorService sDealChannelHttpRequestExecutor = new ThreadPoolExecutor(5,
            5, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-5b"));

    static {
        ((ThreadPoolExecutor) sDealChannelHttpRequestExecutor).allowCoreThreadTimeOut(true);
    }

    private final static Scheduler sDealChannelHttpRequestScheduler = Schedulers.from(sDealChannelHttpRequestExecutor);

    public static ExecutorService getDealChannelHttpRequestExecutor() {
        return sDealChannelHttpRequestExecutor;
    }

    public static Scheduler getDealChannelHttpRequestScheduler() {
        return sDealChannelHttpRequestScheduler;
    }

    private final static ExecutorService sDepthChannelHttpRequestExecutor = new ThreadPoolExecutor(5,
            5, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-5c"));

    static {
        ((ThreadPoolExecutor) sDepthChannelHttpRequestExecutor).allowCoreThreadTimeOut(true);
    }

    private final static Scheduler sDepthChannelHttpRequestScheduler = Schedulers.from(sDepthChannelHttpRequestExecutor);

    public static ExecutorService getDepthChannelHttpRequestExecutor() {
        return sDepthChannelHttpRequestExecutor;
    }

    public static Scheduler getDepthChannelHttpRequestScheduler() {
        return sDepthChannelHttpRequestScheduler;
    }

    private final static ExecutorService sFundRateChannelHttpRequestExecutor = new ThreadPoolExecutor(5,
            5, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-5d"));

    static {
        ((ThreadPoolExecutor) sFundRateChannelHttpRequestExecutor).allowCoreThreadTimeOut(true);
    }

    private final static Scheduler sFundRateChannelHttpRequestScheduler = Schedulers.from(sFundRateChannelHttpRequestExecutor);

    public static ExecutorService getFundRateChannelHttpRequestExecutor() {
        return sFundRateChannelHttpRequestExecutor;
    }

    public static Scheduler getFundRateChannelHttpRequestScheduler() {
        return sFundRateChannelHttpRequestScheduler;
    }

    private final static ExecutorService sIndexPriceChannelHttpRequestExecutor = new ThreadPoolExecutor(5,
            5, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-5e"));

    static {
        ((ThreadPoolExecutor) sIndexPriceChannelHttpRequestExecutor).allowCoreThreadTimeOut(true);
    }

    private final static Scheduler sIndexPriceChannelHttpRequestScheduler = Schedulers.from(sIndexPriceChannelHttpRequestExecutor);

    public static ExecutorService getIndexPriceChannelHttpRequestExecutor() {
        return sIndexPriceChannelHttpRequestExecutor;
    }

    public static Scheduler getIndexPriceChannelHttpRequestScheduler() {
        return sIndexPriceChannelHttpRequestScheduler;
    }

    private final static ExecutorService sKLineChannelHttpRequestExecutor = new ThreadPoolExecutor(5,
            5, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-5f"));

    static {
        ((ThreadPoolExecutor) sKLineChannelHttpRequestExecutor).allowCoreThreadTimeOut(true);
    }

    private final static Scheduler sKLineChannelHttpRequestScheduler = Schedulers.from(sKLineChannelHttpRequestExecutor);

    public static ExecutorService getKLineChannelHttpRequestExecutor() {
        return sKLineChannelHttpRequestExecutor;
    }

    public static Scheduler getKLineChannelHttpRequestScheduler() {
        return sKLineChannelHttpRequestScheduler;
    }

    private final static ExecutorService sMarketChannelHttpRequestExecutor = new ThreadPoolExecutor(5,
            5, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-5g"));

    static {
        ((ThreadPoolExecutor) sMarketChannelHttpRequestExecutor).allowCoreThreadTimeOut(true);
    }

    private final static Scheduler sMarketChannelHttpRequestScheduler = Schedulers.from(sMarketChannelHttpRequestExecutor);

    public static ExecutorService getMarketChannelHttpRequestExecutor() {
        return sMarketChannelHttpRequestExecutor;
    }

    public static Scheduler getMarketChannelHttpRequestScheduler() {
        return sMarketChannelHttpRequestScheduler;
    }

    private final static ExecutorService sMarkPriceChannelHttpRequestExecutor = new ThreadPoolExecutor(5,
            5, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-5h"));

    static {
        ((ThreadPoolExecutor) sMarkPriceChannelHttpRequestExecutor).allowCoreThreadTimeOut(true);
    }

    private final static Scheduler sMarkPriceChannelHttpRequestScheduler = Schedulers.from(sMarkPriceChannelHttpRequestExecutor);

    public static ExecutorService getMarkPriceChannelHttpRequestExecutor() {
        return sMarkPriceChannelHttpRequestExecutor;
    }

    public static Scheduler getMarkPriceChannelHttpRequestScheduler() {
        return sMarkPriceChannelHttpRequestScheduler;
    }

    private final static ExecutorService sTickerChannelHttpRequestExecutor = new ThreadPoolExecutor(5,
            5, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PrivoLixThreadFactory("PrivoLix-5i"));

    static {
        ((ThreadPoolExecutor) sTickerChannelHttpRequestExecutor).allowCoreThreadTimeOut(true);
    }

    private final static Scheduler sTickerChannelHttpRequestScheduler = Schedulers.from(sTickerChannelHttpRequestExecutor);

    public static ExecutorService getTickerChannelHttpRequestExecutor() {
        return sTickerChannelHttpRequestExecutor;
    }

    public static Scheduler getTickerChannelHttpRequestScheduler() {
        return sTickerChannelHttpRequestScheduler;
    }

    /**
     * 打印ExecutorService任务详情。
     */
    public static void printExecutorServiceTaskDetails(String executorServiceName, ExecutorService executorService) {
        // The cast holds for every executor in this class; any other ExecutorService passed here
        // throws ClassCastException.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executorService;
        String activeCount = "getActiveCount: " + pool.getActiveCount();
        String poolSize = "getPoolSize: " + pool.getPoolSize();
        // Queue size counts tasks waiting for a thread, not those running; running tasks are in
        // getActiveCount, and both counts are estimates.
        String queueSize = "getQueueSize: " + pool.getQueue().size();
        MyLog.d(executorServiceName, activeCount, poolSize, queueSize);
    }

}
