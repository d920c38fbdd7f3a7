/*
 * A File built from a parent and a child that adds a mutable lastModified field starting at -1.
 */
package unnamed;

import java.io.File;

public final class CachedFile extends File {
    public long cachedLastModified = -1L;

    public CachedFile(File parent, String child) {
        super(parent, child);
    }
}
