/*
 * A scope that contributes nothing by default. The descriptor query returns an empty collection,
 * and the function and variable name sets are built by filtering that query, so they stay empty
 * unless a subclass overrides it. The name lookups return null or empty for a nonzero second
 * argument, and for 0 they throw NullPointerException through throw null.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ResolutionScope implements DescriptorScope {
    @Override
    public Classifier getContributedClassifier(ClassName name, int i) {
        // getClass() here serves only as a null check on name.
        name.getClass();
        if (i != 0) {
            return null;
        }
        throw null;
    }

    @Override
    public Collection getContributedDescriptors(KindFilter kindFilter, Mapper nameFilter) {
        kindFilter.getClass();
        return EmptyCollection.INSTANCE;
    }

    @Override
    public Collection getContributedFunctions(ClassName name, int i) {
        name.getClass();
        if (i != 0) {
            return EmptyCollection.INSTANCE;
        }
        throw null;
    }

    @Override
    public Collection getContributedVariables(ClassName name, int i) {
        name.getClass();
        if (i != 0) {
            return EmptyCollection.INSTANCE;
        }
        throw null;
    }

    @Override
    public Set getClassifierNames() {
        // Returns null rather than an empty set, so callers must handle null.
        return null;
    }

    @Override
    public Set getFunctionNames() {
        // Only FunctionDescriptorBase entries contribute; the LinkedHashSet drops duplicate names
        // and keeps the order in which they were first seen.
        Iterable descriptors = (Iterable) getContributedDescriptors(KindFilter.functions, CommonLambdas.alwaysTrue);
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (Object descriptor : descriptors) {
            if (descriptor instanceof FunctionDescriptorBase) {
                ClassName name = ((FunctionDescriptorBase) descriptor).getName();
                name.getClass();
                linkedHashSet.add(name);
            }
        }
        return linkedHashSet;
    }

    @Override
    public Set getVariableNames() {
        Iterable descriptors = (Iterable) getContributedDescriptors(KindFilter.variables, CommonLambdas.alwaysTrue);
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (Object descriptor : descriptors) {
            // Variables are matched with the same FunctionDescriptorBase check that the function
            // names use.
            if (descriptor instanceof FunctionDescriptorBase) {
                ClassName name = ((FunctionDescriptorBase) descriptor).getName();
                name.getClass();
                linkedHashSet.add(name);
            }
        }
        return linkedHashSet;
    }
}
