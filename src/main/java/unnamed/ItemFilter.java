/*
 * Contract for filters that carry a tag, decide whether an item passes, and describe an item.
 */
package unnamed;

public interface ItemFilter {
  String getTag();

  boolean accepts(FilterTarget item);

  String describe(FilterTarget item);
}
