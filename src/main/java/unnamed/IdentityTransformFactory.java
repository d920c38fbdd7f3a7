package unnamed;

public final class IdentityTransformFactory implements ModelFactory {

    /**
     * Returns a new instance of {@link IdentityTransform}.
     */
    @Override
    public final CloseableRegistry create(final ClassRef type,
                                                 final TransformOptions options) {
        // Ignores type and options. Each call returns a new instance.
        return new IdentityTransform();
    }
}
