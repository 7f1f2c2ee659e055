package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * Reference to a row in a table model, addressed by its index. Values are read from the model on
 * every call and never cached.
 */
public class DirectRow implements Row {

    private final TableModel tableModel;

    private final int rowIndex;

    protected DirectRow(TableModel tableModel, int row) {
        this.tableModel = tableModel;
        this.rowIndex = row;
    }

    /**
     * A negative index marks a row that refers to no model row.
     */
    public boolean isValid() {
        return rowIndex >= 0;
    }

    public Object getValueAt(int column) {
        return tableModel.getValueAt(rowIndex, column);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public int getRow() {
        return rowIndex;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DirectRow row = (DirectRow) o;

        // With assertions on, rows from different models fail here, and a null model throws.
        assert (tableModel.equals(row.tableModel)) : tableModel + " != " + row.tableModel;

        if (rowIndex != row.rowIndex) {
            return false;
        }
        if (tableModel != null) {
            return tableModel.equals(row.tableModel);
        } else {
            return row.tableModel == null;
        }
    }

    /**
     * Same scheme as equals: 31 * model hash + row index.
     */
    @Override
    public int hashCode() {
        int result;
        result = (tableModel != null ? tableModel.hashCode() : 0);
        result = 31 * result + rowIndex;
        return result;
    }

    /**
     * Sorts row by index.
     * @param o The other row.
     * @return Negative, zero, or positive if this row is less than, equal to, or greater than the other row.
     */
    public int compareTo(final Object o) {
        DirectRow row = (DirectRow)o;
        // Rows of different models are ordered by their hash codes.
        if (tableModel != null && !tableModel.equals(row.tableModel)) {
            if (hashCode() < row.hashCode()) {
                return -1;
            } else if (hashCode() == row.hashCode()) {
                return 0;
            } else {
                return 1;
            }
        }
        // Within one model rows order by index; equal indexes compare as 0, matching equals.
        if (rowIndex < row.rowIndex) {
            return -1;
        } else if (rowIndex == row.rowIndex) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public String toString() {
        return "Row{" +
               "tableModel=" + tableModel +
               ", row=" + rowIndex +
               '}';
    }
}
