/*
 * Abstract holder of one untyped value that subclasses read in different ways: as an annotation
 * set, as a type, or as a deque of pool entries, alongside abstract raw accessors keyed by an
 * offset and a target object. The typed getters cast the value and, when it is null, call a report
 * helper that builds a not-null message and throws. The typed constructors reject null through the
 * same helpers, while the no-argument and Object constructors accept anything.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class AnnotatedValueHolder implements HasAnnotations, Typed {
    public Object value;

    /**
     * Code 1 reports a null return from getAnnotations as IllegalStateException with a
     * two-argument message; any other code reports a null constructor argument as
     * IllegalArgumentException with three arguments.
     */
    public static void reportNullAnnotations(int i) {
        String format = i != 1 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] objArr = new Object[i != 1 ? 3 : 2];
        if (i != 1) {
            objArr[0] = "annotations";
        } else {
            objArr[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        }
        if (i != 1) {
            objArr[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        } else {
            objArr[1] = "getAnnotations";
        }
        if (i != 1) {
            objArr[2] = "<init>";
        }
        String message = String.format(format, objArr);
        // Always throws, so the `throw null` after each call site is never reached and only
        // satisfies the compiler.
        throw i != 1 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /**
     * Codes 1 and 2 report null returns from getType and getOriginal as IllegalStateException;
     * every other code reports a null receiverType argument as IllegalArgumentException.
     */
    public static void reportNullReceiver(int i) {
        String format = i != 1 && i != 2 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] objArr = new Object[i != 1 && i != 2 ? 3 : 2];
        if (i != 1 && i != 2) {
            objArr[0] = "receiverType";
        } else {
            objArr[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
        }
        if (i != 1) {
            if (i != 2) {
                objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
            } else {
                objArr[1] = "getOriginal";
            }
        } else {
            objArr[1] = "getType";
        }
        if (i != 1 && i != 2) {
            objArr[2] = "<init>";
        }
        String message = String.format(format, objArr);
        throw i != 1 && i != 2 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    @Override
    public ElementSet getAnnotations() {
        ElementSet annotationsCompanion = (ElementSet) this.value;
        if (annotationsCompanion == null) {
            reportNullAnnotations(1);
            throw null;
        }
        return annotationsCompanion;
    }

    @Override
    public SortableItem getType() {
        SortableItem abstractType = (SortableItem) this.value;
        if (abstractType == null) {
            reportNullReceiver(1);
            throw null;
        }
        return abstractType;
    }

    /**
     * Caps the deque at 20 entries: offers only while fewer than 20 are held, so a 21st entry is
     * dropped without notice. The cast fails if this holder's value is not an ArrayDeque.
     */
    public void addToBoundedQueue(BitmapPoolEntry bitmap) {
        ArrayDeque<BitmapPoolEntry> deque = (ArrayDeque) this.value;
        if (deque.size() < 20) {
            deque.offer(bitmap);
        }
    }

    public String getDebugName() {
        return null;
    }

    public AnnotatedValueHolder(SortableItem abstractType) {
        if (abstractType == null) {
            reportNullReceiver(0);
            throw null;
        }
        this.value = abstractType;
    }

    public AnnotatedValueHolder(ElementSet annotationsCompanion) {
        if (annotationsCompanion == null) {
            reportNullAnnotations(0);
            throw null;
        }
        this.value = annotationsCompanion;
    }

    public AnnotatedValueHolder() {}

    /**
     * Unlike the typed constructors, this one stores the value without a null check.
     */
    public AnnotatedValueHolder(Object value) {
        this.value = value;
    }

    public abstract void visit(ValueVisitor visitor);

    /**
     * Argument order differs among the put methods: putByte takes the offset first, while
     * putBoolean, putFloat and putDouble take the object first.
     */
    public abstract void putByte(long j, Object obj, byte b);

    public abstract boolean getBoolean(long j, Object obj);

    public abstract void putBoolean(Object obj, long j, boolean z);

    public abstract float getFloat(long j, Object obj);

    public abstract void putFloat(Object obj, long j, float f);

    public abstract double getDouble(long j, Object obj);

    public abstract void putDouble(Object obj, long j, double d);
}
