/*
 * Walks a Swing component tree depth-first and strips what ties its parts together: listeners, key
 * and action maps, borders, popup menus, accelerators and child components. Recursion reaches
 * popup menus, menu sub-elements, child components and, for a JFrame, its root, content and
 * layered panes and its menu bar. Containers that hold a root pane, other than JFrame, take a
 * short path: their direct children are cleaned and removed from the content pane, and its layout
 * is cleared. Every other container has its children cleaned before its own state is cleared, so
 * the subtree is emptied from the leaves upward.
 */
package com.daltevex.helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;

/**
 * Cleans Swing components.
 */
public class ComponentCleaner {

    /**
     * Remove all listeners from baseComponent and its subcomponents, so that a garbage collector can do its job.
     *
     * @param baseComponent Swing component to clean
     */
    public static void cleanComponent(Component baseComponent) {
        // Null input is a no-op, so recursive calls on empty slots end at once.
        if (baseComponent == null) {
            return;
        }

        // Popup menus are not child widgets of JComponents, so we have to clean the context menu also
        if (baseComponent instanceof JComponent) {
            JComponent component = (JComponent) baseComponent;
            // A popup set with setComponentPopupMenu is not among the children, so it would
            // otherwise keep its items and listeners.
            JPopupMenu componentPopupMenu = component.getComponentPopupMenu();
            if (componentPopupMenu != null) {
                cleanComponent(componentPopupMenu);
            }
        }

        if (baseComponent instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem) baseComponent;
            // JMenu rejects setAccelerator by throwing an Error, so only plain items have their
            // accelerator cleared.
            if (!(baseComponent instanceof JMenu)) {
                menuItem.setAccelerator(null);
            }
            for (ActionListener actionListener : menuItem.getActionListeners()) {
                menuItem.removeActionListener(actionListener);
            }
            // For a JMenu the sub-element is its popup menu, whose children are the menu's items,
            // so a whole menu hierarchy is cleaned through this call.
            for (MenuElement menuElement : menuItem.getSubElements()) {
                cleanComponent(menuElement.getComponent());
            }
        }

        if (baseComponent instanceof Container) {
            // A JFrame takes the general path, which ends with its frame-specific cleanup.
            if (baseComponent instanceof RootPaneContainer && !(baseComponent instanceof JFrame)) {
                Container container = (Container) baseComponent;
                // Count and array are read once before the loop, so removing children from the
                // content pane does not change which children are visited.
                int count = container.getComponentCount();
                final Component[] components = container.getComponents();
                for (int i = 0;i < count;i++) {
                    cleanComponent(components[i]);
                    ((RootPaneContainer)container).getContentPane().remove(components[i]);
                }

                ((RootPaneContainer)container).getContentPane().setLayout(null);
            } else {
                Container container = (Container) baseComponent;
                int count = container.getComponentCount();
                final Component[] components = container.getComponents();
                for (int i = 0;i < count;i++) {
                    Component component = components[i];
                    if (component != null) {
                        cleanComponent(components[i]);
                    }
                }

                // dispose runs after the subtree is cleaned but while this container still has its
                // own listeners and children attached.
                if (container instanceof Disposable) {
                    Disposable disposable = (Disposable) container;
                    disposable.dispose();
                }

                if (container instanceof JComponent) {
                    JComponent component = (JComponent) container;

                    component.setBorder(null);
                    // Clearing all three input maps and the action map drops the component's
                    // keyboard bindings, such as those registered through ActionHelper.
                    component.setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, null);
                    component.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
                    component.setInputMap(JComponent.WHEN_FOCUSED, null);
                    component.setActionMap(null);
                    // If the runtime lacks setComponentPopupMenu, the resulting NoSuchMethodError
                    // is swallowed so the remaining cleanup still runs.
                    try {
                        component.setComponentPopupMenu(null);
                    } catch (NoSuchMethodError e) {
                        // ignore
                    }
                    component.setTransferHandler(null);
                    component.setBorder(null);
                }

                // Each listener kind is fetched as an array and removed one by one, since these
                // types offer no single remove-all call.
                PropertyChangeListener[] propertyChangeListeners = container.getPropertyChangeListeners();
                for (PropertyChangeListener listener : propertyChangeListeners) {
                    container.removePropertyChangeListener(listener);
                }

                ComponentListener[] componentListeners = container.getComponentListeners();
                for (ComponentListener listener : componentListeners) {
                    container.removeComponentListener(listener);
                }

                FocusListener[] focusListener = container.getFocusListeners();
                for (FocusListener listener : focusListener) {
                    container.removeFocusListener(listener);
                }

                KeyListener[] keyListener = container.getKeyListeners();
                for (KeyListener listener : keyListener) {
                    container.removeKeyListener(listener);
                }

                MouseListener[] mouseListeners = container.getMouseListeners();
                for (MouseListener listener : mouseListeners) {
                    container.removeMouseListener(listener);
                }

                MouseMotionListener[] mouseMotionListener = container.getMouseMotionListeners();
                for (MouseMotionListener listener : mouseMotionListener) {
                    container.removeMouseMotionListener(listener);
                }

                // A NullPointerException from removeAll is ignored so the window listener cleanup
                // below still runs.
                try {
                    container.removeAll();
                } catch (NullPointerException e) {
                    // ignore
                }

                // Window listeners exist only on windows, so this part applies to Frame containers
                // alone.
                if (container instanceof Frame) {
                    Frame frame = (Frame) container;
                    for (WindowListener windowListener : frame.getWindowListeners()) {
                        frame.removeWindowListener(windowListener);
                    }

                    for (WindowStateListener windowListener : frame.getWindowStateListeners()) {
                        frame.removeWindowStateListener(windowListener);
                    }
                    for (WindowFocusListener windowListener : frame.getWindowFocusListeners()) {
                        frame.removeWindowFocusListener(windowListener);
                    }

                    // A JFrame's panes and menu bar are fetched through its getters and cleaned
                    // one by one, each guarded against null.
                    if (container instanceof JFrame) {
                        JFrame jFrame = (JFrame) frame;
                        if (jFrame.getRootPane() != null) {
                            cleanComponent(jFrame.getRootPane());
                        }
                        if (jFrame.getContentPane() != null) {
                            cleanComponent(jFrame.getContentPane());
                        }
                        if (jFrame.getLayeredPane() != null) {
                            cleanComponent(jFrame.getLayeredPane());
                        }
                        if (jFrame.getJMenuBar() != null) {
                            cleanComponent(jFrame.getJMenuBar());
                        }

                        // Detaches both the Swing menu bar and the AWT menu bar once the Swing one
                        // has been cleaned.
                        jFrame.setJMenuBar(null);
                        jFrame.setMenuBar(null);
                    }
                }
            }
        }
    }
}
