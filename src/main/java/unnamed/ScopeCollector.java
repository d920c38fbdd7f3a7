/*
 * Collects reported scopes into the supplied list, resolving each one before it is added. Any
 * conflict throws and names the source owner.
 */
package unnamed;

import java.util.ArrayList;

public final class ScopeCollector extends MediaUtils {
    public final ArrayList<MutableScope> scopes;
    public final ScopeOwner source;

    public ScopeCollector(ArrayList arrayList, ScopeOwner source) {
        this.scopes = arrayList;
        this.source = source;
    }

    @Override
    public final void onScopeAdded(MutableScope newScope) {
        // Resolving first means a scope whose resolution throws never reaches the list.
        ScopeResolver.resolve(newScope, null);
        this.scopes.add(newScope);
    }

    @Override
    public final void onScopeConflict(MutableScope scope, MutableScope newScope) {
        // Conflicts are not merged here; the first one ends collection with an exception.
        throw new IllegalStateException(("Conflict in scope of " + this.source.name + ": " + scope + " vs " + newScope).toString());
    }
}
