package com.daltevex.common.geom;

/**
 * A simple dimension/size class.
 */
public interface Dimension2D {
    /**
     * Returns the width.
     * 
     * @return the width
     */
    double getWidth();

    /**
     * Return the height.
     * 
     * @return the height
     */
    double getHeight();

    /**
     * Immutable: width and height are set once in the constructor.
     */
    public static class Double implements Dimension2D {
        private final double width;
        private final double height;

        public Double(double width, double height) {
            this.width = width;
            this.height = height;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public String toString() {
            return "Dimension.Double{width=" + width + ", height=" + height + '}';
        }
    }
}
