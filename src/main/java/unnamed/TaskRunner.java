/*
 * Runnable that, when run, calls loadPlaylistWithPathway on its target; kind 0 and every other
 * kind take the same call, so kind does not change behaviour.
 */
package unnamed;

public final class TaskRunner implements Runnable {
    public final byte kind;
    public final PlaylistPathwayLoader target;

    public TaskRunner(PlaylistPathwayLoader target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PlaylistPathwayLoader loader = this.target;
                loader.loadPlaylistWithPathway();
                break;
            default:
                PlaylistPathwayLoader fallbackLoader = this.target;
                fallbackLoader.loadPlaylistWithPathway();
        }

    }
}
