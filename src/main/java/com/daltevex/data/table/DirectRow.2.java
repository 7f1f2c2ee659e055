package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * A row of a TableModel addressed by its index. Values are read from the model on every call and
 * never cached.
 */
public class DirectRow implements Row {
    private final TableModel tableModel;
    private final int row;

    protected DirectRow(TableModel tableModel, int row) {
        this.tableModel = tableModel;
        this.row = row;
    }

    /**
     * A negative index marks a row that is not in the model.
     */
    public boolean isValid() {
        return row >= 0;
    }

    public Object getValueAt(int column) {
        return tableModel.getValueAt(row, column);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public int getRow() {
        return row;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DirectRow other = (DirectRow) o;
        assert tableModel.equals(other.tableModel) : tableModel + " != " + other.tableModel;
        if (row != other.row) {
            return false;
        }

        if (tableModel != null) {
            return tableModel.equals(other.tableModel);
        } else {
            return other.tableModel == null;
        }
    }

    @Override
    public int hashCode() {
        int result;
        result = (tableModel != null ? tableModel.hashCode() : 0);
        result = 31 * result + row;
        return result;
    }

    /**
     * Rows of the same model sort by ascending index. Throws ClassCastException when o is not a
     * DirectRow.
     */
    public int compareTo(Object o) {
        DirectRow other = (DirectRow) o;
        if (tableModel == null || tableModel.equals(other.tableModel)) {
            if (row < other.row) {
                return -1;
            } else if (row == other.row) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (hashCode() < tableModel.hashCode()) {
                return -1;
            } else if (hashCode() == tableModel.hashCode()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public String toString() {
        return "Row{" +
                "tableModel=" + tableModel +
                ", row=" + row +
                '}';
    }
}
