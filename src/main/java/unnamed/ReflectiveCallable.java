/*
 * Callable reference that also acts as a reflective property: the accessor comes from the resolved
 * target, and the owner descriptor is built by the shared ReflectionHelper factory.
 */
package unnamed;

public final class ReflectiveCallable extends CallableReference implements ReflectiveProperty {
    public ReflectiveCallable(int flags, Class ownerClass, Object boundReceiver, String name, String signature) {
        super(flags, ownerClass, boundReceiver, name, signature);
    }

    @Override // unnamed.ReflectiveProperty
    public ReflectiveOwner getAccessor() {
        return ((ReflectiveProperty) resolveTarget()).getAccessor();
    }

    @Override // unnamed.CallableReference
    public Object getReceiverName() {
        // Returns the simple class name of the receiver, not a stored name.
        return receiver.getClass().getSimpleName();
    }

    @Override // unnamed.CallableReference
    public ReflectiveDescriptor getOwnerClass() {
        return ReflectionHelper.factory.resolve(this);
    }
}
