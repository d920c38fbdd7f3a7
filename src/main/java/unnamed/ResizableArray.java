/*
 * A growable array of atomic slots. Reads past the end return null instead of failing, and writes
 * past the end grow the storage.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ResizableArray {
   private volatile AtomicReferenceArray array;

   public ResizableArray(int initialCapacity) {
      this.array = new AtomicReferenceArray(initialCapacity);
   }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
         AtomicReferenceArray a = this.array;
         return index < a.length() ? a.get(index) : null;
    }

    public final void set(int index, ArraySegment segment) {
        AtomicReferenceArray a = this.array;
        int oldSize = a.length();
        if (index < oldSize) {
            a.set(index, segment);
        } else {
            // grow to at least double the current length
            int newSize = index + 1 < oldSize * 2 ? oldSize * 2 : index + 1;
            AtomicReferenceArray b = new AtomicReferenceArray(newSize);

            for (int i = 0; i < oldSize; i++) {
                b.set(i, a.get(i));
            }

            b.set(index, segment);
            // The new array is published only after it is fully copied and filled.
            this.array = b;
        }
    }
}
