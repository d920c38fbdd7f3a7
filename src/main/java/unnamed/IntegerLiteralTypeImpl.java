/*
 * Implements jj5 for an integer literal whose type is one of a given set. b() supplies the
 * possible types through a SynchronizedLazy over PossibleTypesProvider, and toString lists the
 * set. Of the other members, a() returns null, c() returns false, getParameters returns m61.a and
 * f() always throws.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class IntegerLiteralTypeImpl implements jj5
{
    public final SynchronizedLazy possibleTypesLazy;
    public final Set types;

    public IntegerLiteralTypeImpl(final Set types) {
        ChainedTypeMap.classIndexer.getClass();
        final ChainedTypeMap empty = ChainedTypeMap.EMPTY;
        empty.getClass();
        MathUtil.createSimpleType(ErrorScopes.create(2, true, "unknown integer literal type"), empty, this, m61.a, false);
        // The provider is handed this before types is assigned, so it must not read types until
        // the lazy value is first requested.
        this.possibleTypesLazy = new SynchronizedLazy(new PossibleTypesProvider(this));
        this.types = types;
    }

    @Override
    public final TypeClassifier a() {
        return null;
    }

    @Override
    public final Collection b() {
        return (List)this.possibleTypesLazy.getValue();
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final TypeBuilder f() {
        // Throws a NullPointerException on every call.
        throw null;
    }

    @Override
    public final List getParameters() {
        return m61.a;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("IntegerLiteralType");
        sb.append('[');
        sb.append(CollectionUtils.join((Iterable)this.types, (CharSequence)",", (CharSequence)null, (CharSequence)null, SharedLambdas.ELEMENT_RENDERER, 30));
        sb.append(']');
        return sb.toString();
    }
}
