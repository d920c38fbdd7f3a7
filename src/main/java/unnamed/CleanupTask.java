/*
 * Runnable that refreshes its owner's task slot when run, with kind setting how strict the check
 * before the update is.
 */
package unnamed;

public final class CleanupTask implements Runnable {
   public final byte kind;
   public final TaskHost owner;

   public CleanupTask(TaskHost owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Kind 0 updates whenever the slot has a host; any other kind also needs one of the two low
      // flag bits set, e.g. flags 4 skips the update but flags 5 runs it.
      switch (this.kind) {
         case 0 -> {
            TaskSlot slot = this.owner.slot;
            if ((TaskHost)slot.host != null) {
               slot.update();
            }
         }
         default -> {
            TaskSlot slot = this.owner.slot;
            if ((TaskHost)slot.host != null && (slot.flags & 3) != 0) {
               slot.update();
            }
         }
      }
   }
}
