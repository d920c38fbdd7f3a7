/*
 * A jk2 that keeps another jk2 in delegate and adds no behaviour.
 */
package unnamed;

public final class WrappingFilter extends jk2 {
    public final jk2 delegate;

    public WrappingFilter(jk2 delegate) {
        super();
        this.delegate = delegate;
    }
}
