/*
 * Builds a repository from the given media source factory and a new StateHolder of its own.
 */
package unnamed;

public final class DefaultRepository extends RepositoryBase {
    public DefaultRepository(MediaSourceFactory mediaPool) {
        super(mediaPool, new StateHolder());
    }
}
