/*
 * Declares a two-argument operation mapping two objects to one result.
 */
package unnamed;

public interface BinaryFunction {
    Object apply2(Object obj, Object obj2);
}
