package com.daltevex.common.file;

/**
 * A kind of file, told by its description and its file name extensions.
 */
public abstract class AbstractFileType {

    private final String description;

    private final String[] extensions;

    protected AbstractFileType(String description, String[] extensions) {
        this.description = description;
        // The array is kept as given, and getExtensions returns that same array, so a change to it
        // by either side shows through.
        this.extensions = extensions;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The extensions without the leading dot, such as "html".
     */
    public String[] getExtensions() {
        return extensions;
    }
}
