package unnamed;

/** What an ItemFilter accepts or rejects (written from its caller; it calls no member of it). */
public interface FilterTarget {
}
