/*
 * Turns a three-argument callback into one of three actions chosen by kind: 0 dispatches a click
 * callback with the coroutine context, 1 unlocks a mutex for the stored argument, and any other
 * kind sets the mutex owner from a ContinuationWithOwner and then unlocks it. The cause and value
 * arguments are unused, and every call returns UnitResult.INSTANCE.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class DispatchAdapter implements TriCallback {
    public final byte kind;

    public final Object target;

    public final Object argument;

    public DispatchAdapter(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        UnitResult unit = UnitResult.INSTANCE;

        switch (kind) {
            case 0:
                AppState.dispatch((ClickCallback) target, argument, (CoroutineContext) context);
                break;

            case 1:
                ((CoroutineMutex) target).unlock(argument);
                break;

            default:
                CoroutineMutex mutex = (CoroutineMutex) target;
                ContinuationWithOwner owned = (ContinuationWithOwner) argument;
                // The owner is written onto the mutex through the updater before unlock is called
                // with that same owner.
                CoroutineMutex.ownerUpdater().set(mutex, owned.owner);
                mutex.unlock(owned.owner);

                break;

        }

        return unit;
    }
}
