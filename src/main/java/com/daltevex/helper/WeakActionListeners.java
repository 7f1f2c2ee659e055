/*
 * Both create and remove return the given listener unchanged, so callers get the same listener
 * back and src is ignored.
 */
package com.daltevex.helper;

import java.awt.event.ActionListener;

/**
 * Pass-through implementation that returns the given listeners unchanged.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class WeakActionListeners {

    public ActionListener create(ActionListener actionListener, Object src) {
        return actionListener;
    }

    public ActionListener remove(ActionListener actionListener) {
        return actionListener;
    }
}
