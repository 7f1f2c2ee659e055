package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * A column in a TableModel.
 *
 */
public class Column {
    private final TableModel tableModel;
    private final int column;
    private final String name;

    /**
     * Copies the model and column index of the given column but gives it a new name. Equality
     * ignores the name, so the copy equals the original.
     */
    public Column(Column column, String name) {
        this.tableModel = column.getTableModel();
        this.column = column.getColumn();
        this.name = name;
    }

    /**
     * Creates an unnamed column, so getName falls back to the model's own column name.
     */
    public Column(TableModel tableModel, int column) {
        this.tableModel = tableModel;
        this.column = column;
        this.name = null;
    }

    /**
     * A negative index marks a column that is not in the model.
     */
    public boolean isValid() {
        return column >= 0;
    }

    public String getName() {
        if (name != null) {
            return name;
        } else {
            return getTableModel().getColumnName(getColumn());
        }
    }

    public Class getType() {
        return getTableModel().getColumnClass(getColumn());
    }

    public Object getValueAt(int row) {
        return tableModel.getValueAt(row, column);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public int getColumn() {
        return column;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Column other = (Column) o;
        assert tableModel.equals(other.tableModel) : tableModel + " != " + other.tableModel;
        if (column != other.column) {
            return false;
        }

        if (tableModel != null) {
            return tableModel.equals(other.tableModel);
        } else {
            return other.tableModel == null;
        }
    }

    /**
     * Uses only the model and the index, like equals. For example, model hash 7 and column 2 give
     * 31 * 7 + 2 = 219.
     */
    public int hashCode() {
        int result;
        result = (tableModel != null ? tableModel.hashCode() : 0);
        result = 31 * result + column;
        return result;
    }

    public String toString() {
        return "Column{" +
                "tableModel=" + tableModel +
                ", column=" + column +
                '}';
    }
}
