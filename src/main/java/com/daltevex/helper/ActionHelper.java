/*
 * Registers an action's accelerator as a keyboard shortcut in a pair of input and action maps.
 */
package com.daltevex.helper;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

public class ActionHelper {

    public static void registerKeyboardAction(final InputMap inputMap, final ActionMap actionMap, final AbstractAction action) {
        if (action != null) {
            // The NAME value is the shared key linking keystroke to action.
            inputMap.put((KeyStroke)action.getValue(Action.ACCELERATOR_KEY), action.getValue(Action.NAME));
            actionMap.put(action.getValue(Action.NAME), action);
        }
    }
}
