/*
 * Scope that can take added items, be copied and sized, and create child scopes for a classifier.
 */
package unnamed;

import java.util.Collection;

public interface MutableScope extends CallableScope, ScopeMember {
    @Override
    Collection getItems();

    void addAll(Collection collection);

    MutableScope createChild(ClassifierDescriptor classifierDescriptor, int i, ChildKind childKind);

    MutableScope copy();

    int size();
}
