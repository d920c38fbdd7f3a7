/*
 * Base with an empty onStart. attach stores source.e() as handle, or null for a null source.
 */
package unnamed;

public abstract class LifecycleComponent {
    public be4 handle;

    public void onStart() {
    }

    public void attach(sx source) {
        handle = source != null ? source.e() : null;
    }

    public abstract void onStop();

    public abstract void onRelease();
}
