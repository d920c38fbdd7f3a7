/*
 * Holds a Reference with a long offset and length. By default resolve returns that Reference
 * without using the context, and subclasses supply copy.
 */
package unnamed;

public abstract class Binding {
  public final Reference ref;
  public final long offset;
  public final long length;

  public Binding(Reference ref, long offset, long length) {
    this.ref = ref;
    this.offset = offset;
    this.length = length;
  }

  public Reference resolve(ResolveContext ctx) {
    return ref;
  }

  public abstract Binding copy();
}
