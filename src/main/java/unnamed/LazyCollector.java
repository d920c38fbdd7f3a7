/*
 * Builds symbol listings from a LazyScope, chosen by kind. Kind 0 collects every classifier,
 * function and variable into an ordered list. Kinds 1 to 4 return the scope's classifier,
 * declared, function or variable names. Higher kinds return null. The constructor that takes
 * container and API sources sets kind 5 and ignores both arguments.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LazyCollector extends BaseFunction implements Task {
    public final byte kind;
    public final LazyScope scope;

    public LazyCollector(LazyScope scope, ContainerSource container, ApiSource api) {
        super(0);
        kind = 5;
        this.scope = scope;
    }

    public LazyCollector(LazyScope scope, byte kind) {
        super(0);
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public final Object compute() {
        byte kind = this.kind;
        LazyScope scope = this.scope;
        switch (kind) {
            case 0: {
                // Gathers classifiers, functions and variables accepted by the full kinds filter.
                KindsFilter wantedKinds = KindsFilter.ALL;
                NameFilter nameFilter = NameFilter.ACCEPT_ALL;
                List excludes = wantedKinds.excludes;
                // A LinkedHashSet keeps items in first-found order and drops duplicates before the
                // set becomes a list.
                LinkedHashSet set = new LinkedHashSet<>();
                if (wantedKinds.accepts(KindsFilter.CLASSIFIERS)) {
                    for (SymbolName name : (Set<SymbolName>) scope.classifierNames(wantedKinds, nameFilter)) {
                        // The result of test is not checked, so every name the scope reports is
                        // looked up.
                        nameFilter.test(name);
                        Classifier classifier = scope.findClassifier(name, 13);
                        // Names without a classifier are skipped, so the list never holds null
                        // classifiers.
                        if (classifier != null) {
                            set.add(classifier);
                        }
                    }
                }
                // Functions and variables are left out when the excludes list contains
                // KindExclude.INSTANCE. Classifiers are not subject to this check.
                if (wantedKinds.accepts(KindsFilter.FUNCTIONS) && !excludes.contains(KindExclude.INSTANCE)) {
                    for (SymbolName name : (Set<SymbolName>) scope.functionNames(wantedKinds, nameFilter)) {
                        nameFilter.test(name);
                        set.addAll(scope.functions(name, 13));
                    }
                }
                if (wantedKinds.accepts(KindsFilter.VARIABLES) && !excludes.contains(KindExclude.INSTANCE)) {
                    for (SymbolName name : (Set<SymbolName>) scope.variableNames(wantedKinds)) {
                        nameFilter.test(name);
                        set.addAll(scope.variables(name, 13));
                    }
                }
                return CollectionUtils.toList(set);
            }
            case 1:
                return scope.classifierNames(KindsFilter.CLASSIFIERS_ONLY, null);
            case 2:
                return scope.declaredNames();
            case 3:
                return scope.functionNames(KindsFilter.FUNCTIONS_ONLY, null);
            case 4:
                return scope.variableNames(KindsFilter.VARIABLES_ONLY);
            default: {
                // Reads the scope's registry, then returns null for this kind.
                Object registry = scope.context.registry;
                return null;
            }
        }
    }
}
