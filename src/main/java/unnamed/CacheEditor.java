/*
 * Holds per-key edit state for a file cache: a lengths array plus clean and dirty file paths for
 * each value slot. There is one slot when the cache stores values and none otherwise. Paths are
 * built once in the constructor when the cache asks for preallocation, and otherwise rebuilt on
 * each lookup.
 */
package unnamed;

import java.io.File;

public final class CacheEditor {
   public final long[] lengths;
   public final FileCache cache;
   public final String key;
   public boolean committed;
   public WaitQueue dirty;
   public File[] cleanFiles;
   public File[] dirtyFiles;

   public CacheEditor(FileCache cache, String key) {
      this.cache = cache;
      this.key = key;
      // With zero slots every array is empty, so any index lookup into preallocated paths throws.
      int valueCount = cache.storesValue ? 1 : 0;
      File directory = cache.directory;
      this.lengths = new long[valueCount];
      if (cache.preallocateFiles) {
         this.cleanFiles = new File[valueCount];
         this.dirtyFiles = new File[valueCount];
         StringBuilder builder = new StringBuilder(key);
         builder.append('.');
         int prefixLength = builder.length();

         // Clean file is "<key>.<index>", dirty file is "<key>.<index>.tmp"
         for(int index = 0; index < valueCount; ++index) {
            builder.append(index);
            this.cleanFiles[index] = new File(directory, builder.toString());
            builder.append(".tmp");
            this.dirtyFiles[index] = new File(directory, builder.toString());
            // Truncating back to "<key>." stops each index's name from building on the previous
            // one; for key "a", index 0 gives "a.0" and "a.0.tmp".
            builder.setLength(prefixLength);
         }
      }

   }

   public final File getCleanFile(int index) {
      File[] cleanFiles = this.cleanFiles;
      File file;
      if (cleanFiles != null) {
         file = cleanFiles[index];
      } else {
         // Without preallocation the name is built on each call by ErrorLog.appendIndex from the
         // key, a dot and the index.
         file = new File(this.cache.directory, ErrorLog.appendIndex(index, ".", new StringBuilder(this.key)));
      }

      return file;
   }

   public final File getDirtyFile(int index) {
      File[] dirtyFiles = this.dirtyFiles;
      File file;
      if (dirtyFiles != null) {
         file = dirtyFiles[index];
      } else {
         StringBuilder builder = new StringBuilder(this.key);
         builder.append(".");
         builder.append(index);
         builder.append(".tmp");
         file = new File(this.cache.directory, builder.toString());
      }

      return file;
   }

   public final String lengthsString() {
      StringBuilder builder = new StringBuilder();
      long[] lengths = this.lengths;
      int count = lengths.length;

      // Each length is preceded by a space, so {12} gives " 12" and an empty array gives an empty
      // string.
      for(int index = 0; index < count; ++index) {
         long length = lengths[index];
         builder.append(' ');
         builder.append(length);
      }

      return builder.toString();
   }
}
