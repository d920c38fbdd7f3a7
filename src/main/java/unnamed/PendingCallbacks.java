/*
 * Pairs an fs2 listener with its own new, initially empty raw list.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingCallbacks {
   public final fs2 listener;
   public final ArrayList pending;

   public PendingCallbacks(fs2 listener) {
      this.listener = listener;
      this.pending = new ArrayList();
   }
}
