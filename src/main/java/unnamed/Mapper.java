/*
 * Contract that maps one Object value to another Object.
 */
package unnamed;

public interface Mapper extends FunctionMarker {
  Object map(Object value);
}
