package unnamed;

/** Supplies a value on demand (the list adapter, or whether a mode is on). */
public interface AdapterProvider {
    Object provide();

    default Object get() {
        return provide();
    }
}
