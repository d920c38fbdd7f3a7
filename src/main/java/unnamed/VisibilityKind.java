package unnamed;

/**
 * A named visibility; publicApi tells whether it is part of the public API. Its display name is
 * its name unless a subclass says otherwise.
 */
public abstract class VisibilityKind {
    public final String name;
    public final boolean publicApi;

    public VisibilityKind(String name, boolean publicApi) {
        this.name = name;
        this.publicApi = publicApi;
    }

    public String getInternalDisplayName() {
        return this.name;
    }
}
