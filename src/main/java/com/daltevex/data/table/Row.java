package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * Reference to a row in a table model.
 */
public interface Row extends Comparable {

    /**
     * A negative index marks a row that refers to no model row.
     */
    boolean isValid();

    Object getValueAt(int column);

    TableModel getTableModel();

    /**
     * The model row index; negative when isValid is false.
     */
    int getRow();
}
