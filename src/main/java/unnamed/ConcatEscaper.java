/*
 * Turns a File into a quoted "file '<path>'" entry built from its absolute path. The constructor
 * always sets type to 0, so instances built here never take the pass-through branch.
 */
package unnamed;

import java.io.File;

public final class ConcatEscaper implements Mapper {
    public final byte type;

    public ConcatEscaper() {
        type = 0;
    }

    @Override
    public final Object map(Object o) {
        switch (type) {
            case 0: {
                File file = (File) o;
                // For example, /a/it's becomes file '/a/it'\''s': the quote is closed, an escaped
                // quote is added, and the quote is reopened.
                String path = file.getAbsolutePath();
                // Quotes the path as a file entry, escaping embedded single quotes.
                return LogFormatter2.concat("file '", kotlin.text.StringsKt.replace(path, "'", "'\\''", false), "'");
            }
            default: {
                Object item = o;
                return item;
            }
        }
    }
}
