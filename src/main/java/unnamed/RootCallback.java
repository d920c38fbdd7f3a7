package unnamed;

/** Root of the callback types; BaseCallback extends it (written from its caller; it declares nothing). */
public interface RootCallback {
}
