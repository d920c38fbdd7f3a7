package unnamed;

/**
 * A shared object picked by kind: kind 5 is the configuration of MainLooperHolder.DEFAULT, kind 29
 * the guard of NamedLock's name-to-lock map.
 */
public final class DatabaseProvider {
    public final byte kind;
    public final boolean flag;

    public DatabaseProvider(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
