package unnamed;

/**
 * A value that can be read and observed; MutableValue is its writable form.
 */
public interface ObservableValue {
}
