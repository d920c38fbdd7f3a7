/*
 * Joins c45 and dh3 into one type without adding members.
 */
package unnamed;

public interface CompositeHandler extends c45, dh3 {}
