/*
 * Wraps one packed int; two instances are equal when the ints match, and the hash is that int's
 * hash.
 */
package unnamed;

public final class PointerModifiers {
  public final int packedValue;

  public PointerModifiers(int i) {
    super();
    this.packedValue = i;
  }

  public boolean equals(Object object) {
    return object instanceof PointerModifiers
        && packedValue == ((PointerModifiers) object).packedValue;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(packedValue);
  }

  public String toString() {
    return "PointerKeyboardModifiers(packedValue=" + this.packedValue + ')';
  }
}
