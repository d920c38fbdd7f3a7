/*
 * Base Session whose default state is a new builder from TypeBuilder.create(); subclasses supply
 * count, state and listener handling.
 */
package unnamed;

public abstract class AbstractSession implements Session {
    public AbstractSession() {}

    public AbstractBuilder getDefaultState() {
        return TypeBuilder.create();
    }

    public abstract int getCount();

    public abstract AbstractBuilder getState();

    public abstract void setListener(Listener listener);

    public AbstractSession(int i) {}
}
