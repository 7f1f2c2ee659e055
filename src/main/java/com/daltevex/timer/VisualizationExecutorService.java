/*
 * Holds one process-wide thread pool, created together with the singleton when the class
 * initializes, using the processor count.
 */
package com.daltevex.timer;

import com.daltevex.utils.ConcurrentUtils;

import java.util.concurrent.ExecutorService;

public class VisualizationExecutorService {
    /**
     * Must stay declared before instance: static fields initialize in order, so the constructor
     * reads true here. If it were false, getExecutor would return null.
     */
    private static boolean enabled = true;
    private static VisualizationExecutorService instance = new VisualizationExecutorService();
    private final ExecutorService executor;

    /**
     * At least 1, even if the runtime reports fewer processors.
     */
    private int availableProcessors = Math.max(Runtime.getRuntime().availableProcessors(), 1);

    public static VisualizationExecutorService getInstance() {
        return instance;
    }

    private VisualizationExecutorService() {
        if (enabled) {
            executor = ConcurrentUtils.newFixedThreadPool("VisualizationExecutorService", 0, availableProcessors);
        } else {
            executor = null;
        }
    }

    public int getAvailableProcessors() {
        return availableProcessors;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
