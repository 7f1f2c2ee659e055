package com.daltevex.common.convert;

/**
 * A type converter converts a column to another type.
 */
public interface TypeConverter {
    /**
     *
     * Checks if the column can be converted by this converter.
     *
     * @return {@code true} if the column can be converted; {@code false} otherwise.
     */
    boolean isConvertable(Input input);

    /**
     * Converts the given column.
     *
     * @return the converted data
     */
	Class convert(Input input, Output output);

    /**
     * Returns the most likely type for the converted data.
     *
     * @return The most likely type (e.g., {@code Long.class})
     */
    Class getType();

    /**
     * An interface to access the original values.
     */
    interface Input {

        /**
         * Returns the type of the values.
         * @return the type of the values
         */
        Class getType();

        /**
         * Returns a column value
         *
         * @param i the index
         * @return the column value
         */
        Object get(int i);

        /**
         * Returns the size of the column
         *
         * @return the size of the column
         */
        int size();

    }

    /**
     * Interface to write the converted values.
     */
    interface Output {
        /**
         * Sets the type of the output column
         *
         * @param type the type of the output column
         */
        void setType(Class type);

        /**
         * Set a converted value
         *
         * @param i     the index
         * @param aValue the converted value
         */
        void set(int i, Object aValue);

    }
}
