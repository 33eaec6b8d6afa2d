package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Thread pools with named daemon threads. */
public final class ThreadPools {

    private ThreadPools() {
    }

    /**
     * A pool of at most nThreads threads named "prefix-n"; idle threads end after 15 s and tasks
     * wait in an unbounded queue, run in the order posted.
     */
    public static ExecutorService newThreadPool(int nThreads, String prefix) {
        AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(nThreads, nThreads, 15, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), r -> {
                    Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                });
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
