/*
 * Keeps process-wide state for a device switch intent: an armed flag, a lost flag, the previous
 * reason string and one coroutine job. It also holds a shared coroutine scope that runs on the
 * default dispatcher under a supervisor job. clearState logs the old values together with the
 * caller's reason, resets both flags and the reason, and then cancels and drops the job.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public abstract class DeviceSwitchState {
   public static volatile boolean armed;
   public static Job job;
   public static volatile boolean lost;
   public static final CoroutineScope scope;
   public static volatile String previousReason;

   static {
      Job parent = SupervisorKt.SupervisorJob(null);
      scope = CoroutineScopeKt.CoroutineScope(parent.plus(Dispatchers.getDefault()));
      // Starting from an empty string lets clearState test length() without a null check.
      previousReason = "";
   }

   public static void clearState(String reason) {
      // Only the two flags or a non-empty reason trigger a reset; the job on its own does not.
      if (armed || previousReason.length() != 0 || lost) {
         // Snapshot the values before the reset so the log shows what was cleared.
         boolean wasArmed = armed;
         boolean wasLost = lost;
         String previous = previousReason;
         StringBuilder message = new StringBuilder("clear reason=");
         message.append(reason);
         message.append(" wasArmed=");
         message.append(wasArmed);
         message.append(" lost=");
         message.append(wasLost);
         message.append(" prev=");
         message.append(previous);
         Logger2.log(3, "DeviceSwitchIntent", message.toString());
         armed = false;
         previousReason = "";
         lost = false;
         // Reading the field once means the job that gets cancelled is the same one that was
         // checked for null.
         Job current = job;
         if (current != null) {
            current.cancel(null);
         }

         job = null;
      }
   }
}
