package com.daltevex.common.collection;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the {@link CollectionFactory} that the library uses, by default one over the JDK
 * collections.
 */
public class PluggableCollectionFactory {

    /**
     * Built once when the class loads and shared by all callers; the field is final and nothing
     * here replaces it.
     */
    private static final CollectionFactory instance = new JdkCollectionFactory();

    /**
     * No instances; use getInstance.
     */
    private PluggableCollectionFactory() {
    }

    public static CollectionFactory getInstance() {
        return instance;
    }

    /**
     * The copy-on-write list iterates a snapshot, so listeners, weak wrappers among them, may be
     * removed while a notification loop runs over it.
     */
    private static final class JdkCollectionFactory implements CollectionFactory {

        public <T> List<T> copyOnWriteArrayList() {
            return new CopyOnWriteArrayList<T>();
        }

        /**
         * Takes no null keys or values.
         */
        public <K, V> Map<K, V> concurrentHashMap() {
            return new ConcurrentHashMap<K, V>();
        }

        /**
         * Keeps insertion order but has no locking, so use it from one thread at a time.
         */
        public <T> Set<T> linkedHashSet() {
            return new LinkedHashSet<T>();
        }

        public <T> Set<T> concurrentLinkedHashSet() {
            return new ConcurrentLinkedHashSet<T>();
        }
    }
}
