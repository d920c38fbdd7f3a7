/*
 * Serializable form of an element array. On deserialization, readResolve replaces this object with
 * an ImmutableList copied from those elements.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import java.io.Serializable;

public final class ArraySerialForm implements Serializable {
    private static final long serialVersionUID = 0;
    public final Object[] elements;

    public ArraySerialForm(Object[] elements) {
        this.elements = elements;
    }

    public Object readResolve() {
        return ImmutableList.copyOf(elements);
    }
}
