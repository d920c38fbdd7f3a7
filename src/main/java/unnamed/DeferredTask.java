/*
 * Runs one of four deferred computations chosen by kind, casting owner, value and extra to the
 * types each branch expects. Kind 0 reads a byte stream using the configured executor. Kind 1
 * finds the Java reflection type of a supertype, kind 2 builds a LazyValue, and any other kind
 * detaches two listeners from a compose view. Fields whose types do not match the kind fail with
 * ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.AbstractComposeView;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;

public final class DeferredTask extends BaseFunction implements Task {
    public final byte kind;
    public final Object owner;
    public final Object value;
    public final Object extra;

    public DeferredTask(Object owner, Object value, Object extra, byte kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final Object compute() {
        switch (kind) {
            case 0: {
                StreamReader reader = (StreamReader) owner;
                ConfigHolder holder = (ConfigHolder) extra;
                return reader.read((ByteArrayInputStream) value, ((ComponentConfig) holder.config.value).executor);
            }
            case 1: {
                TypeSource typeSource = (TypeSource) value;
                ClassHolder classHolder = (ClassHolder) extra;

                SortableItem item = (SortableItem) owner;
                Classifier classifier = item.getConstructor().getDeclaration();
                // A supertype whose declaration is not a ClassSymbol is passed to
                // Cancellation.fail instead of being looked up.
                if (classifier instanceof ClassSymbol) {
                    Class superClass = ReflectionUtils.toJavaClass((ClassSymbol) classifier);
                    if (superClass == null) {
                        throw new ReflectionException("Unsupported superclass of " + typeSource + ": " + classifier);
                    } else if (Checks.areEqual(classHolder.javaClass.getSuperclass(), superClass)) {
                        Type genericSuperclass = classHolder.javaClass.getGenericSuperclass();
                        return genericSuperclass;
                    } else {
                        Class[] interfaces = classHolder.javaClass.getInterfaces();
                        // getInterfaces and getGenericInterfaces list the interfaces in the same
                        // declaration order, so the index carries over: for a class implementing A
                        // and B with supertype B, the index is 1 and getGenericInterfaces()[1] is
                        // returned.
                        int firstIndex = ArrayUtils.indexOf(interfaces, superClass);
                        // An index of -1 means the class is neither the superclass nor a directly
                        // implemented interface.
                        if (firstIndex < 0) {
                            throw new ReflectionException("No superclass of " + typeSource + " in Java reflection for " + classifier);
                        } else {
                            Type genericInterface = classHolder.javaClass.getGenericInterfaces()[firstIndex];
                            return genericInterface;
                        }
                    }
                } else {
                    Cancellation.fail(classifier, "Supertype not a class: ");
                    return null;
                }
            }
            case 2: {
                LazyScope scope = (LazyScope) owner;
                Scheduler scheduler = ((Registry) scope.context.registry).scheduler;
                // This LazyCollector constructor fixes kind 5 and does not keep the container and
                // API sources.
                LazyCollector collector = new LazyCollector(scope, (ContainerSource) value, (ApiSource) extra);
                return new LazyValue(scheduler, collector);
            }
            default: {
                View view = (AbstractComposeView) owner;
                // Removes the attach-state listener from the view and the container listener from
                // the view's holder, then returns Unit.
                view.removeOnAttachStateChangeListener((AttachListener) value);
                ContainerListener listener = (ContainerListener) extra;
                ContainerHolders.of(view).listeners.remove(listener);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
