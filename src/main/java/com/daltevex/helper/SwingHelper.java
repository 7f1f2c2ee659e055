package com.daltevex.helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;

import javax.swing.JApplet;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class SwingHelper {

    /**
     * Utility method to determine whether to consider an event as multiple selection key.
     *
     * @param e InputEvent
     * @return <code>true</code> iff modifier key that triggers multiple selection found
     */
    public static boolean isMultipleSelectionKey(final InputEvent e) {
        // On Mac OS X the Command (meta) key extends a selection. Elsewhere the Control key does.
        if (OSHelper.isMacOSX()) {
            return e.isMetaDown();
        } else {
            return e.isControlDown();
        }
    }

    /**
     * Utility method to determine the InputEvent key that triggers multiple selection.
     *
     * @return either the meta or the control key mask value
     */
    public static int getMultipleSelectionKey() {
        // Returns the extended-modifier mask that matches isMultipleSelectionKey on the same
        // platform.
        if (OSHelper.isMacOSX()) {
            return InputEvent.META_DOWN_MASK;
        } else {
            return InputEvent.CTRL_DOWN_MASK;
        }
    }

    /**
     * Utility method to find the top level layered pane of the root pane that contains a component.
     *
     * @param component Component
     * @return the top-level layered pane for a component
     */
    public static JLayeredPane getTopLayeredPane(final Component component) {
        // Returns null when the search reaches a Window or JApplet first, or when there is no
        // parent at all.
        JLayeredPane layeredPane = null;
        Container container = component.getParent();
        while (container != null) {
            if (container instanceof JLayeredPane) {
                layeredPane = (JLayeredPane) container;
                break;
            } else if (container instanceof JRootPane) {
                // Root panes of internal frames are skipped, so the search carries on to the
                // enclosing window's layered pane.
                if (!(container.getParent() instanceof JInternalFrame)) {
                    layeredPane = ((JRootPane) container).getLayeredPane();
                    break;
                }
            } else if (container instanceof Window || container instanceof JApplet) {
                break;
            }
            container = container.getParent();
        }

        return layeredPane;
    }

    /**
     * The point is converted relative to parent, not to the window found. The loop only checks
     * that parent has a window ancestor.
     */
    public static Point convertScreenLocationToParent(Container parent, int x, int y) {
        Container c;
        for(c = parent; c != null; c = c.getParent()) {
            if (c instanceof Window) {
                Point point = new Point(x, y);
                SwingUtilities.convertPointFromScreen(point, parent);
                return point;
            }
        }

        // Reached when parent is null or has no Window in its parent chain.
        throw new Error("convertScreenLocationToParent: no window ancestor");
    }

    public static Rectangle getBoundsOnScreen(Component component) {
        // getLocationOnScreen throws IllegalComponentStateException if the component is not
        // showing.
        Point p = component.getLocationOnScreen();
        return new Rectangle(p.x, p.y, component.getWidth(), component.getHeight());
    }

    /**
     * Sets the focusability of the given container and all subcomponents.
     *
     * @param container Container
     * @param enable    whether to enable or disable (if true, components will receive focus)
     */
    public static void setFocusable(final Container container, final boolean enable) {
        // Recurses through every descendant. Every Swing component is a Container, so the else
        // branch only catches plain AWT leaves.
        container.setFocusable(enable);
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component component = container.getComponent(i);
            if (component instanceof Container) {
                setFocusable((Container) component, enable);
            } else {
                component.setFocusable(enable);
            }
        }
    }

    public static void center(final Container container, final Component component) {
        if (container == null || component == null) {
            return;
        }
        // Example: container 400x300 and preferred size 100x50 give bounds (150, 125, 100, 50). A
        // component larger than the container gets negative offsets.
        Dimension preferred = component.getPreferredSize();
        Dimension size = container.getSize();
        int dw = size.width - preferred.width;
        int dh = size.height - preferred.height;
        component.setBounds(dw / 2, dh / 2, preferred.width, preferred.height);
        container.validate();
    }

    public static void centerBottom(final Container container, final Component component) {
        if (container == null || component == null) {
            return;
        }
        Dimension preferred = component.getPreferredSize();
        Dimension size = container.getSize();
        int dw = size.width - preferred.width;
        int dh = size.height - preferred.height;
        // y equals dh, so the component's bottom edge lines up with the container's bottom edge.
        component.setBounds(dw / 2, dh, preferred.width, preferred.height);
        container.validate();
    }

    public static boolean isDescendingFrom(Component component, Component ancestor) {
        while (component != null) {
            // A popup is followed to its invoker rather than its parent, so items in a popup count
            // as descendants of the component that opened it.
            if (component instanceof JPopupMenu) {
                JPopupMenu popup = (JPopupMenu) component;
                component = popup.getInvoker();
                // A popup with no invoker ends the search with false.
                if (component == null) {
                    return false;
                }
            }

            if (component == ancestor) {
                return true;
            } else {
                component = component.getParent();
            }
        }

        return false;
    }
}
