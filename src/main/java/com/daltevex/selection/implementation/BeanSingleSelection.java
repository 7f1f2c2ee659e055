/*
 * Adapts one JavaBeans property of a bean into a single selection, where the property's current
 * value is the selected element. The value is read and written by reflection, through a
 * PropertyDescriptor that the constructor finds by name. When the bean implements PropertyChange,
 * change events come from a listener on that property; otherwise setSelected fires them itself
 * after writing. The enabled state gates every write, and the count, set and iterator views report
 * nothing while the selection is disabled.
 */
package com.daltevex.selection.implementation;

import com.daltevex.common.selection.AbstractMutableSingleSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.utils.PropertyChange;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Uses JavaBeans properties for selection.
 */
public class BeanSingleSelection<E> extends AbstractMutableSingleSelection<E> implements MutableSingleSelection<E> {
    /**
     * Stays null when no property has the given name or introspection fails; reads then give null
     * and isSelected gives false.
     */
    private PropertyDescriptor propertyDescriptor;
    private final Object bean;

    public BeanSingleSelection(final Object bean, final String property) {
        this.bean = bean;
        // Listening to a bean that reports its own changes means writes made directly on the bean,
        // not only those made through setSelected, reach selection listeners.
        if (bean instanceof PropertyChange) {
            final PropertyChange propertyChange = (PropertyChange) bean;
            propertyChange.addPropertyChangeListener(property, new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // Each flag is true when its side is non-null, so a change from null to a
                    // value fires an event with the old flag false and the new flag true.
                    notifySingleSelectedChanged(new SingleSelectionEvent<E>(BeanSingleSelection.this, evt.getOldValue() != null, evt.getNewValue() != null, (E) evt.getOldValue(), (E) evt.getNewValue()));
                }
            });
        }

        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass());
            PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
            for (PropertyDescriptor p : propertyDescriptors) {
                if (p.getName().equals(property)) {
                    propertyDescriptor = p;
                }
            }
        } catch (IntrospectionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean clearSelection() {
        // Returns true only when the selection is enabled and held a value, after writing null to
        // the property.
        if (isEnabled() && getSelected() != null) {
            setSelected(null);
            return true;
        }
        return false;
    }

    @Override
    public boolean isActive() {
        return getSelected() != null && isEnabled();
    }

    @Override
    public boolean isSelected(E element) {
        try {
            assert propertyDescriptor != null;
            // The match uses equals against the property's current value, not identity; null is
            // never selected.
            if (propertyDescriptor != null && element != null && element.equals(propertyDescriptor.getReadMethod().invoke(bean))) {
                return true;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setSelectedState(E element, boolean b) {
        if (isEnabled()) {
            // Selecting replaces whatever the property held. Deselecting writes null only when the
            // element equals the current value, so deselecting any other element changes nothing.
            if (b) {
                setSelected(element);
            } else if (isSelected(element)) {
                setSelected(null);
            }
        }
    }

    @Override
    public boolean setSelectedIterableState(Iterable<E> es, boolean b) {
        // Only one element at a time can be set through this class; the four bulk setters all
        // throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean setSelectedElementsState(boolean b, E... es) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSelectedElements(E... es) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSelectedIterable(Iterable<E> es) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    @Override
    public E getSelected() {
        if (propertyDescriptor != null) {
            try {
                // Read failures are printed and fall through to null, the same result as an unset
                // property.
                return (E) propertyDescriptor.getReadMethod().invoke(bean);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void setSelected(E element) {
        // Compares by reference, so an equal but distinct object is still written. The old value
        // is read before the write so the event can carry it.
        if (isEnabled() && getSelected() != element) {
            E oldSelected = getSelected();
            try {
                propertyDescriptor.getWriteMethod().invoke(bean, element);
                // Notification happens only after the write method returns normally; if it throws,
                // nothing is fired. A PropertyChange bean reports the write itself, through the
                // listener added in the constructor.
                if (!(bean instanceof PropertyChange)) {
                    notifySingleSelectedChanged(new SingleSelectionEvent<E>(this, oldSelected != null, element != null, oldSelected, element));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getSelectedCount() {
        // A disabled selection reports 0 even when the property holds a value, which matches
        // getSelectedSet and the iterator.
        return isActive() ? 1 : 0;
    }

    @Override
    public Set<E> getSelectedSet() {
        return isActive() ? Collections.singleton(getSelected()) : Collections.<E>emptySet();
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            // Set when the iterator is created. next then returns the property's value at the
            // moment it is called, so at most one element comes out.
            private boolean done = !isActive();

            public final boolean hasNext() {
                return !done;
            }

            public final E next() {
                done = true;
                return getSelected();
            }

            public final void remove() {
               throw new UnsupportedOperationException();
            }
        };
    }
}
