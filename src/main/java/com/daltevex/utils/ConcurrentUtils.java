package com.daltevex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executor helpers.
 */
public class ConcurrentUtils {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ConcurrentUtils() {
    }

    /**
     * A pool of nThreads threads named name-1, name-2 and so on. They are daemon threads, so an
     * idle pool does not keep the program running.
     *
     * @param name            the prefix of the thread names
     * @param keepAliveMillis how long an idle thread above the core size waits, as in
     *                        {@link ThreadPoolExecutor}
     * @param nThreads        the number of threads
     */
    public static ExecutorService newFixedThreadPool(final String name, int keepAliveMillis, int nThreads) {
        // One counter serves every thread the factory makes, so names count up from 1 over the
        // pool's life, including threads that replace dead ones.
        final AtomicInteger count = new AtomicInteger();
        final ThreadFactory threadFactory = new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                final Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                // This must happen before the pool starts the thread; setDaemon throws once a
                // thread is running.
                thread.setDaemon(true);
                return thread;
            }
        };
        // Core and maximum size are both nThreads and the queue is unbounded, so the pool never
        // grows past nThreads and extra tasks wait instead of being rejected. keepAliveMillis
        // applies only if core threads are allowed to time out. nThreads below 1 throws
        // IllegalArgumentException.
        return new ThreadPoolExecutor(nThreads, nThreads, keepAliveMillis, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory);
    }
}
