/*
 * Value key pairing a tag set with an optional scope; equality and hash use both, and two null
 * scopes are equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class TagFilterKey {
  /**
   * Shared key with no tags and no scope.
   */
  public static final TagFilterKey EMPTY = new TagFilterKey(kotlin.collections.CollectionsKt.toSet(new ArrayList()),
      null);
  public final Set tags;
  public final CoroutineScopes scope;

  public TagFilterKey(Set set, CoroutineScopes scope) {
    super();
    this.tags = set;
    this.scope = scope;
  }

  public boolean equals(Object object) {
    if (object instanceof TagFilterKey) {
      TagFilterKey tagFilterKey = ((TagFilterKey) object);
      return tagFilterKey.tags.equals(tags) && kotlin.jvm.internal.Intrinsics.areEqual(tagFilterKey.scope, scope);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // An empty set with a null scope gives (0 + 1517) * 41 = 62197.
    return ((tags.hashCode() + 1517) * 41) + ((scope != null) ? scope.hashCode() : 0);
  }
}
