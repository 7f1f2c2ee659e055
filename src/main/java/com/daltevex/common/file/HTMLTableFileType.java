/*
 * Singleton file type labelled "HTML table" that is matched by the html and htm extensions.
 */
package com.daltevex.common.file;

public class HTMLTableFileType extends AbstractFileType {
    private static HTMLTableFileType ourInstance = new HTMLTableFileType();

    public static HTMLTableFileType getInstance() {
        return ourInstance;
    }

    private HTMLTableFileType() {
        super("HTML table", new String[] {"html", "htm"});
    }
}
