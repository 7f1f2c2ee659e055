/*
 * Property base whose value is an array of the element type.
 */
package com.daltevex.common.properties;

public abstract class AbstractListProperty<T> extends AbstractProperty<T[]> implements ListProperty<T> {
}
