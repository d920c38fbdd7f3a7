/*
 * Walks one directory level. Each call to a returns the next entry, then the root itself once,
 * then null. The listing is taken on the first call. If listFiles returns null, as for a
 * non-directory or an I/O error, listFailed stops retries and only the root is returned.
 */
package unnamed;

import java.io.File;

public final class RootFileIterator extends fj1 {
    public File[] children;
    public boolean rootVisited;
    public boolean listFailed;
    public int index;

    public RootFileIterator(File root) {
        super(root);
    }

    @Override
    public File a() {
        boolean alreadyFailed = this.listFailed;
        File node = this.a;
        if (!alreadyFailed && this.children == null) {
            this.children = node.listFiles();
            if (this.children == null) {
                this.listFailed = true;
            }
        }

        File[] listed = this.children;
        if (listed != null && this.index < listed.length) {
            listed.getClass();
            return listed[this.index++];
        }

        if (!this.rootVisited) {
            this.rootVisited = true;
            return node;
        }

        return null;
    }
}
