/*
 * Non-public visibility kind shared through the single PRIVATE_TO_THIS constant; its display name
 * carries an inline note.
 */
package unnamed;

public final class PrivateToThisVisibility extends VisibilityKind {
    public static final PrivateToThisVisibility PRIVATE_TO_THIS = new PrivateToThisVisibility("private_to_this", false);

    public PrivateToThisVisibility(String name, boolean publicApi) {
        super(name, publicApi);
    }

    @Override
    public final String getInternalDisplayName() {
        return "private/*private to this*/";
    }
}
