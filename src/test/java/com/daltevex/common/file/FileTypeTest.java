/*
 * Checks that the instances returned by the two HTML file types' getInstance report different
 * descriptions but the same extensions, html before htm.
 */
package com.daltevex.common.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FileTypeTest {

    @Test
    void htmlFileTypesShareExtensionsAndDifferInDescription() {
        assertEquals("HTML table", HTMLTableFileType.getInstance().getDescription());
        assertEquals("HTML text", HTMLTagCloudFileType.getInstance().getDescription());
        assertArrayEquals(new String[] {"html", "htm"}, HTMLTableFileType.getInstance().getExtensions());
        assertArrayEquals(new String[] {"html", "htm"}, HTMLTagCloudFileType.getInstance().getExtensions());
    }
}
