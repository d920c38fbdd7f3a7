/*
 * Mutable record of a kind code, a data object and a timestamp; the no-argument constructor sets
 * kind to 1, while the int constructor keeps the defaults.
 */
package unnamed;

import java.net.URL;

public final class UrlRecord {
   public Object data;
   public int kind;
   public long timestamp;

   public UrlRecord() {
      this.kind = 1;
      this.data = null;
      this.timestamp = 0L;
   }

   public UrlRecord(int kind, URL data, long timestamp) {
      this.kind = kind;
      this.data = data;
      this.timestamp = timestamp;
   }

   public UrlRecord(int ignored) {
   }
}
