/*
 * Interface that holds only a shared default TypedHolder constant.
 */
package unnamed;

public interface LoaderCallbacks {

  TypedHolder DEFAULT =
      new TypedHolder((byte) 27);
}
