/*
 * Refers to one column of a Swing TableModel by index, optionally under a name of its own. Without
 * a name, the name comes from querying the model on each call, and the type is always queried from
 * the model. Equality and hash use only the model and index, so the name is ignored.
 */
package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * Reference to a column in a table model.
 *
 */
public class Column {

    private final TableModel tableModel;

    private final int columnIndex;

    private final String name;

    /**
     * Takes the model and index from the given column and replaces only the name.
     */
    public Column(Column column, String name) {
        this.tableModel = column.getTableModel();
        this.columnIndex = column.getColumn();
        this.name = name;
    }

    public Column(TableModel tableModel, int column) {
        this.tableModel = tableModel;
        this.columnIndex = column;
        this.name = null;
    }

    public boolean isValid() {
        // Only a negative index marks the column invalid; getValueAt does not check it.
        return columnIndex >= 0;
    }

    public String getName() {
        if (name != null) {
            return name;
        }
        return getTableModel().getColumnName(getColumn());
    }

    public Class getType() {
        return getTableModel().getColumnClass(getColumn());
    }

    public Object getValueAt(int row) {
        return  tableModel.getValueAt(row, columnIndex);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public int getColumn() {
        return columnIndex;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Column column = (Column) o;

        // With assertions enabled, comparing columns of different models throws AssertionError
        // instead of returning false.
        assert (tableModel.equals(column.tableModel)) : tableModel + " != " + column.tableModel;

        if (columnIndex != column.columnIndex) {
            return false;
        }
        if (tableModel != null) {
            return tableModel.equals(column.tableModel);
        } else {
            return column.tableModel == null;
        }
    }

    public int hashCode() {
        int result;
        result = (tableModel != null ? tableModel.hashCode() : 0);
        // Combines the model hash and the index, matching the two fields that equals compares.
        result = 31 * result + columnIndex;
        return result;
    }

    public String toString() {
        return "Column{" +
               "tableModel=" + tableModel +
               ", column=" + columnIndex +
               '}';
    }
}
