/*
 * Abstract base joining DelegateBase with PolylineDelegate; it adds only the constant NONE.
 */
package unnamed;

public abstract class BaseFlags extends DelegateBase implements PolylineDelegate {
    public static final int NONE = 0;

    public BaseFlags() {
    }
}
