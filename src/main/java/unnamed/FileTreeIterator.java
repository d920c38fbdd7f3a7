package unnamed;

import java.io.File;

/**
 * Yields the root, then its direct children in listFiles order, then null; children are not
 * descended into.
 */
public final class FileTreeIterator extends fj1 {
  public File[] children;
  public boolean firstReturned;
  public int childIndex;

  public FileTreeIterator(File file) {
    super(file);
  }

  @Override
  public final File a() {
    // If this is the first time, return the root.
    if (!this.firstReturned) {
      this.firstReturned = true;
      return this.a;
    }

    // When done returning children, return null.
    File[] files = this.children;
    if (files != null && this.childIndex >= files.length) {
      return null;
    }

    // Get the children of the current file.
    files = this.children;
    // listFiles gives null for a non-directory, so such a root yields only itself. An empty
    // directory is stored as a zero-length array, so later calls keep returning null.
    if (files == null) {
      // We haven't listed the children yet.
      files = this.a.listFiles();
      this.children = files;

      // No more files.
      if (files == null || files.length == 0) return null;
    }

    // Return the children.
    return files[this.childIndex++];
  }
}
