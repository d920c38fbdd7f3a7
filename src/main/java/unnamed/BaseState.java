package unnamed;

/**
 * A state value; PlaceholderState is the same state under its own type.
 */
public class BaseState {
}
