/*
 * Decides, with one atomic state, whether a result arrived before or after the caller suspended.
 * Whichever of resumeDirect and awaitResult first moves the state out of 0 wins. An early resume
 * lets awaitResult return the result directly, while an earlier awaitResult suspends and the later
 * resume dispatches to the intercepted continuation. A second call of the same kind throws
 * IllegalStateException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendOnceContinuation extends FrameContinuation {
  // 0 = undecided, 1 = suspended, 2 = resumed
  private volatile int _decision$volatile;
  private static final AtomicIntegerFieldUpdater decisionStateUpdater
      = AtomicIntegerFieldUpdater
      .newUpdater(SuspendOnceContinuation.class, "_decision$volatile");

  @Override
  public void resumeDirect(Object object) {
    while (true) {
      int value = decisionStateUpdater.get(this);
      if (value == 0) {
        // Resumed before the caller suspended: marking the state 2 is enough, since awaitResult
        // then reads the stored state.
        if (decisionStateUpdater.compareAndSet(this, 0, 2)) {
          return;
        }
      } else if (value == 1) {
        // Dispatch resumption
        Continuation successor = IntrinsicsKt
            .intercepted(uCont);
        // The caller already suspended, so the result reaches it through its interceptor.
        DispatchUtilsKt.resumeCancellable(MatrixTransforms.toState(object), successor);
        return;
      } else {
        ErrorDispatcher.throwIllegalStateMessage("Already resumed");
        return;
      }
    }
  }

  public Object awaitResult() {
    while (true) {
      int value = decisionStateUpdater.get(this);
      if (value == 0) {
        if (decisionStateUpdater.compareAndSet(this, 0, 1)) {
          // Nothing has arrived yet: the state is marked suspended and the caller is told to
          // suspend.
          return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
      } else if (value == 2) {
        Object result = StateUtils.unbox(getStateValue());
        // A failed result is rethrown as its original cause.
        if (result instanceof CompletedExceptionally) {
          throw sneakyThrow(((CompletedExceptionally) result).cause);
        }
        return result;
      } else {
        ErrorDispatcher.throwIllegalStateMessage("Already suspended");
        return null;
      }
    }
  }

  @Override
  public void resumeCancellable(Object object) {
    resumeDirect(object);
  }

  public SuspendOnceContinuation(Continuation<Object> continuation, CoroutineContext context) {
    super(continuation, context);
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
