package unnamed;

/**
 * A source of sections (see TargetPair).
 */
public interface SectionSource {
}
