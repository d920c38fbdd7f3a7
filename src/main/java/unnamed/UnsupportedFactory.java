package unnamed;

/**
 * Factory whose create always throws AssertionError.
 */
public class UnsupportedFactory implements wh5 {
    private UnsupportedFactory() {}

    @Override
    public final vh5 create(b02 owner, nk5 type) {
        throw new AssertionError("Factory should not be used");
    }

    public UnsupportedFactory(int marker) {
        this();
    }
}
