/*
 * Immutable pair of an int index and an arbitrary value with value equality: two instances are
 * equal when their indices match and their values are equal or both null.
 */
package unnamed;

public final class IndexedValue {

  public final int index;
  public final Object value;

  public IndexedValue(int index, Object value) {
    this.index = index;
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof IndexedValue)) {
      return false;
    }
    IndexedValue other = (IndexedValue) o;
    if (index != other.index) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(value, other.value)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int hash = Integer.hashCode(index);
    // Combines index and value like a data class; for index 2 and a null value the hash is
    // Integer.hashCode(2) * 31 + 0 = 62.
    return hash * 31 + (value == null ? 0 : value.hashCode());
  }

  @Override
  public final String toString() {
    return "IndexedValue(index=" + index + ", value=" + value + ")";
  }
}
