/*
 * Stand-in for Firebase's shared executors (not available here): three scheduled executors, each
 * made when first asked for.
 */
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.LazyValue;

public final class ExecutorsRegistrar {
    public static final LazyValue<ScheduledExecutorService> a = new LazyValue<>(Executors::newSingleThreadScheduledExecutor);
    public static final LazyValue<ScheduledExecutorService> b = new LazyValue<>(Executors::newSingleThreadScheduledExecutor);
    public static final LazyValue<ScheduledExecutorService> c = new LazyValue<>(Executors::newSingleThreadScheduledExecutor);

    private ExecutorsRegistrar() {
    }
}
