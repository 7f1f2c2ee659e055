/*
 * Declares factory methods that return a list, a map and two sets typed only by their interfaces.
 */
package com.daltevex.common.collection;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CollectionFactory {

    <T> List<T> copyOnWriteArrayList();

    <K, V> Map<K, V> concurrentHashMap();

    <T> Set<T> linkedHashSet();

    <T> Set<T> concurrentLinkedHashSet();

}
