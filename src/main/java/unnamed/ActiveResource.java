/*
 * Tracks one live resource: flags copied from its config, creation time, a thread-safe reference
 * count starting at one, and mutable access timing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActiveResource {
   public final byte flags;
   public final long createdAt;
   public final AtomicInteger refCount;
   public long lastAccessed;
   public long accumulatedTime;

   public ActiveResource(ResourceConfig config) {
      this.flags = config.flags;
      this.createdAt = System.currentTimeMillis();
      // lastAccessed starts equal to createdAt and accumulatedTime starts at zero.
      this.lastAccessed = this.createdAt;
      this.refCount = new AtomicInteger(1);
   }
}
