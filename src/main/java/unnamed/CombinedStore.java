/*
 * Joins ReflectiveDescriptor and qt1 into one type without adding members.
 */
package unnamed;

public interface CombinedStore extends ReflectiveDescriptor, qt1 {}
