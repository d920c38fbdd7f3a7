package unnamed;

/** Something TaskRunnable kind 12 refreshes when it runs. */
public interface RefreshTarget {
    void refresh();
}
