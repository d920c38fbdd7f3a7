/*
 * A state type that adds nothing to BaseState.
 */
package unnamed;

public final class PlaceholderState extends BaseState {}
