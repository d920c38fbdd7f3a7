/*
 * Passes an ElementSet to AnnotatedValueHolder. The two-argument form then calls getClass on it,
 * which fails fast on null.
 */
package unnamed;

public final class ContextHolder extends AnnotatedValueHolder {
    public ContextHolder(final ElementSet context,
                         final ProtoSource source) {
        super(context);
        context.getClass();
    }

    public ContextHolder(final ElementSet transcriptionElements) {
        super(transcriptionElements);
    }
}
