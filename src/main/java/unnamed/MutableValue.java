/*
 * An observable value that can also be written through setValue.
 */
package unnamed;

public interface MutableValue extends ObservableValue {
    void setValue(Object newValue);
}
