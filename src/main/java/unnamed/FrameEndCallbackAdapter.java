/*
 * Wraps a FrameCallbackHost as a method reference to its scheduleFrameEndCallback. Equality and
 * hash code both come from that reference, so two adapters compare equal exactly when their built
 * references do.
 */
package unnamed;

public final class FrameEndCallbackAdapter implements FunctionMarker, FunctionReferenceProvider {
    public final FrameCallbackHost receiver;

    public FrameEndCallbackAdapter(FrameCallbackHost frameCallbackHost) {
        this.receiver = frameCallbackHost;
    }

    @Override
    public final FunctionHandle functionReference() {
        // A new handle is built on every call, so equals and hashCode depend on MethodRefHandle's
        // own equality rather than on identity.
        return new MethodRefHandle(1, this.receiver, FrameCallbackHost.class, "scheduleFrameEndCallback", "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;", 0);
    }

    @Override
    public final boolean equals(Object other) {
        // The other object must be both a FunctionMarker and a FunctionReferenceProvider before
        // references are compared; anything else is unequal.
        if (other instanceof FunctionMarker) {
            return (other instanceof FunctionReferenceProvider) && functionReference().equals(((FunctionReferenceProvider) other).functionReference());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return functionReference().hashCode();
    }
}
