/*
 * Keeps one pool per class in a concurrent map, and each pool locks only itself.
 */
package com.tormelin.common.data;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pools of reusable objects, one per class: obtain takes a pooled one or creates it, recycle
 * releases it back while the pool holds fewer than its maximum.
 */
public class ObjectPoolCenter {

    private static class Pool<T> {
        final ObjectFactory<T> factory;
        final int max;
        final ArrayDeque<T> objects = new ArrayDeque<>();

        Pool(ObjectFactory<T> factory, int max) {
            this.factory = factory;
            this.max = max;
        }
    }

    private static final Map<Class<?>, Pool<?>> POOLS = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, ObjectFactory<T> factory, int max) {
        // Registering a class again replaces its pool and drops whatever the old pool held.
        POOLS.put(type, new Pool<>(factory, max));
    }

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> type) {
        // The type must be registered first; otherwise pool is null and the synchronized block
        // throws NullPointerException.
        Pool<T> pool = (Pool<T>) POOLS.get(type);
        synchronized (pool) {
            T object = pool.objects.poll();
            // poll and push both work at the deque's head, so the most recently recycled object is
            // handed out first.
            return object != null ? object : pool.factory.create();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> void recycle(Class<T> type, T object) {
        Pool<T> pool = (Pool<T>) POOLS.get(type);
        pool.factory.release(object);
        synchronized (pool) {
            // Once the pool holds max objects, a recycled object is released but not kept; a max
            // of 0 keeps none.
            if (pool.objects.size() < pool.max) {
                pool.objects.push(object);
            }
        }
    }
}
