/*
 * Ties a coroutine's run to a pair of lifecycle events. startEvent launches a coroutine running
 * block and function in context and stores its job in the shared jobRef. stopEvent cancels and
 * clears that job, and ON_DESTROY resumes continuation with a unit result.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public final class LifecycleCoroutineObserver implements LifecycleEventListener {

   public final LifecycleEvent startEvent;
   public final ValueHolder jobRef;
   public final CoroutineScope context;
   public final LifecycleEvent stopEvent;
   public final Continuation2 continuation;
   public final CoroutineMutex block;
   public final SuspendBlock function;

   public LifecycleCoroutineObserver(LifecycleEvent startEvent, ValueHolder jobRef, CoroutineScope context, LifecycleEvent stopEvent, Continuation2 continuation, CoroutineMutex block, SuspendBlock function) {
      this.startEvent = startEvent;
      this.jobRef = jobRef;
      this.context = context;
      this.stopEvent = stopEvent;
      this.continuation = continuation;
      this.block = block;
      this.function = function;
   }

   @Override
   public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
      // The start branch returns early, so it never reaches the destroy check below.
      if (event == this.startEvent) {
         DeviceDownloadActionCoroutine action = new DeviceDownloadActionCoroutine(this.block, this.function, null, (byte) 3);
         this.jobRef.value = CoroutineLaunchers.startCoroutineWithDefaults(this.context, null, null, action, 3);
         return;
      }
      if (event == this.stopEvent) {
         CloseableKey job = (CloseableKey) this.jobRef.value;
         // jobRef may be empty if stopEvent arrives without a preceding start. Clearing it
         // afterward lets the next startEvent store a fresh job.
         if (job != null) {
            CloseableKeyCompanion key = CloseableKey.Key;
            job.cancel(null);
         }

         this.jobRef.value = null;
      }

      if (event == LifecycleEvent.ON_DESTROY) {
         this.continuation.resumeWith(UnitResult.VALUE);
      }

   }
}
