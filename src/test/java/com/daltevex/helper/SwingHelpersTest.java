/*
 * Tests Swing utilities: layout and tree walking in SwingHelper, keyboard binding in ActionHelper,
 * weak listener wrappers, and ComponentCleaner's teardown of component trees. The weak-listener
 * test drops its only strong references and polls the garbage collector until the referents are
 * gone. It then fires events again and checks that the wrappers have left their sources. The
 * cleaner tests build small trees carrying listeners, a popup or a menu bar, and check that one
 * call removes them.
 */
package com.daltevex.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class SwingHelpersTest {

    /**
     * System.gc only requests collection, so this polls up to 50 times with a 10 ms sleep between
     * tries. The assertion fails if the referent is still reachable after about half a second.
     */
    private static void collect(WeakReference<?> reference) throws InterruptedException {
        for (int i = 0; i < 50 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(reference.get());
    }

    @Test
    void swingHelperLaysOutAndWalksComponents() {
        // A null layout keeps the panel from laying out its child again, so the bounds the helper
        // sets stay as set.
        JPanel container = new JPanel(null);
        container.setSize(400, 300);
        JButton button = new JButton();
        button.setPreferredSize(new Dimension(100, 50));
        container.add(button);

        // Centering a 100x50 button in a 400x300 panel gives x = (400-100)/2 = 150 and y =
        // (300-50)/2 = 125. centerBottom then puts y at 300-50 = 250.
        SwingHelper.center(container, button);
        assertEquals(new Rectangle(150, 125, 100, 50), button.getBounds());
        SwingHelper.centerBottom(container, button);
        assertEquals(250, button.getY());

        SwingHelper.setFocusable(container, false);
        assertFalse(button.isFocusable());

        // The item's own ancestry ends at the popup. With the button as invoker, the helper is
        // expected to follow the invoker on into container.
        JPopupMenu popup = new JPopupMenu();
        JMenuItem item = popup.add("item");
        popup.setInvoker(button);
        assertTrue(SwingHelper.isDescendingFrom(item, container));

        // The layered pane is reached from the button through container and the content pane. The
        // frame is disposed afterwards to free its native resources.
        JFrame frame = new JFrame();
        frame.getContentPane().add(container);
        assertSame(frame.getLayeredPane(), SwingHelper.getTopLayeredPane(button));
        frame.dispose();

        assertEquals(InputEvent.CTRL_DOWN_MASK, SwingHelper.getMultipleSelectionKey());
    }

    @Test
    void actionHelperBindsTheAcceleratorToTheAction() {
        KeyStroke save = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
        AbstractAction action = new AbstractAction("save") {
            public void actionPerformed(ActionEvent e) {
            }
        };
        action.putValue(Action.ACCELERATOR_KEY, save);
        InputMap inputMap = new InputMap();
        ActionMap actionMap = new ActionMap();

        // The action carries its own accelerator. After registering, that key stroke in the input
        // map leads to a key under which the action map holds the same action.
        ActionHelper.registerKeyboardAction(inputMap, actionMap, action);

        assertSame(action, actionMap.get(inputMap.get(save)));
    }

    @Test
    void weakListenersForwardUntilCollectedThenUnregister() throws Exception {
        JButton button = new JButton();
        List<String> seen = new ArrayList<>();
        ActionListener action = e -> seen.add("action");
        // Each wrapper is given the real listener and its source. After collection, the button is
        // expected to have no action listeners and the panel no wrapper.
        button.addActionListener(new WeakActionListener(action, button));
        JPanel panel = new JPanel();
        PropertyChangeListener change = e -> seen.add(e.getPropertyName());
        panel.addPropertyChangeListener(new WeakPropertyChangeListener(change, panel));

        button.doClick();
        panel.putClientProperty("key", 1);
        // While the lambdas are still strongly held, both events reach them: the click, and the
        // client property change named key.
        assertEquals(List.of("action", "key"), seen);

        // Once the locals are nulled, only weak references remain, so the lambdas can be
        // collected. Events are fired after collection and before the checks that the wrappers
        // have left their sources.
        WeakReference<ActionListener> actionReference = new WeakReference<>(action);
        WeakReference<PropertyChangeListener> changeReference = new WeakReference<>(change);
        action = null;
        change = null;
        collect(actionReference);
        collect(changeReference);
        button.doClick();
        panel.putClientProperty("key", 2);

        assertEquals(0, button.getActionListeners().length);
        // Only wrapper instances are looked for here, not the panel's total listener count.
        assertFalse(Arrays.stream(panel.getPropertyChangeListeners()).anyMatch(l -> l instanceof WeakPropertyChangeListener));
    }

    /** A panel that records its disposal. */
    private static final class DisposablePanel extends JPanel implements Disposable {
        /**
         * Set by dispose, so the test can see whether the cleaner called it.
         */
        boolean disposed;

        public void dispose() {
            disposed = true;
        }
    }

    @Test
    void componentCleanerReleasesTheTreesListeners() {
        JPanel root = new JPanel();
        DisposablePanel inner = new DisposablePanel();
        JButton button = new JButton();
        button.addMouseListener(new MouseAdapter() { });
        inner.add(button);
        root.add(inner);
        JPopupMenu popup = new JPopupMenu();
        JMenuItem item = popup.add("item");
        item.addActionListener(e -> { });
        root.setComponentPopupMenu(popup);

        // One call on the root is expected to reach every level. It disposes the Disposable child,
        // empties both containers, strips the nested button's mouse listener and the popup item's
        // action listener, and detaches the popup.
        ComponentCleaner.cleanComponent(root);

        assertTrue(inner.disposed);
        assertEquals(0, root.getComponentCount());
        assertEquals(0, inner.getComponentCount());
        assertEquals(0, button.getMouseListeners().length);
        assertEquals(0, item.getActionListeners().length);
        assertNull(root.getComponentPopupMenu());
    }

    @Test
    void componentCleanerReleasesAFramesListenersAndMenuBar() {
        JFrame frame = new JFrame();
        frame.addWindowListener(new WindowAdapter() { });
        frame.addMouseListener(new MouseAdapter() { });
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(new JMenu("menu"));
        frame.setJMenuBar(menuBar);

        // On a frame, the cleaner is expected to drop the window and mouse listeners and the menu
        // bar. The frame itself is disposed separately.
        ComponentCleaner.cleanComponent(frame);

        assertEquals(0, frame.getWindowListeners().length);
        assertEquals(0, frame.getMouseListeners().length);
        assertNull(frame.getJMenuBar());
        frame.dispose();
    }
}
