package unnamed;

/**
 * Base of BaseFlags; BaseFlags uses only its empty constructor.
 */
public class DelegateBase {
}
