package unnamed;

/** Empty abstract base of the shared holders (DefaultHolder; written from its callers, which call no member of it). */
public abstract class AbstractFooter {
}
