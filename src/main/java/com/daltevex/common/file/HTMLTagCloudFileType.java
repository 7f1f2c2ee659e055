/*
 * Singleton file type labelled "HTML text" that claims the same html and htm extensions as the
 * HTML table type.
 */
package com.daltevex.common.file;

public class HTMLTagCloudFileType extends AbstractFileType {
    private static HTMLTagCloudFileType ourInstance = new HTMLTagCloudFileType();

    public static HTMLTagCloudFileType getInstance() {
        return ourInstance;
    }

    private HTMLTagCloudFileType() {
        super("HTML text", new String[] {"html", "htm"});
    }
}
