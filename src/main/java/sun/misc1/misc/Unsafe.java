/*
 * Declares native int and long read and write accessors addressed by an object and an offset,
 * including ordered put variants. Two further methods throw AssertionError whenever they are
 * invoked.
 */
package sun.misc1.misc;

import java.lang.reflect.Field;

public final class Unsafe {

  public native int getInt(Object o, long offset);
  public native void putInt(Object o, long offset, int x);
  public native long getLong(Object o, long offset);
  public native void putLong(Object o, long offset, long x);

  public native void putOrderedInt(Object o, long offset, int x);
  public native void putOrderedLong(Object o, long offset, long x);

  // Placeholders that are never meant to be called.
  public int arrayBaseOffset(Class clazz) {
    throw new AssertionError();
  }
  public long fieldOffset(Field field) {
    throw new AssertionError();
  }
}
