/*
 * Builds a descriptor for a constructor read from a ConstructorProto, taking the containing
 * declaration, scheduler, name resolver, type table and member deserializer from the Clock2
 * context. Kind code and name are worked out before the base constructor runs, and value
 * parameters are built from the proto each time computeValueParameters is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeserializedConstructorDescriptor extends DescriptorBase {

    public final Clock2 context;
    public final LazyAnnotations lazyAnnotations;
    public final ConstructorProto proto;

    // Maps the proto's constructor kind to the kind code of the base descriptor.
    private static int kindValue(ConstructorKind kind) {
        // getClass() is called only so that a null kind throws NullPointerException before its
        // ordinal is read.
        kind.getClass();
        // Ordinal 0 gives 2, ordinal 1 gives 3 and ordinal 2 gives 1; any other ordinal reaches
        // Assertions.fail() and then throw null, so no code is returned.
        int ordinal = kind.ordinal();
        int value = 2;
        if (ordinal != 0) {
            value = 1;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    Assertions.fail();
                    throw null;
                }
            } else {
                value = 3;
            }
        }
        return value;
    }

    public DeserializedConstructorDescriptor(Clock2 clock2, ConstructorProto proto, int i) {
        // kindValue and the name lookup by nameIndex run as super arguments, before this object's
        // fields are set.
        super(kindValue(proto.kind), i, CoreHelper.CACHE_LOCK, (ClassifierDescriptor) clock2.containingDeclaration, ((ComponentConfig) clock2.components).scheduler, CharsetUtils.nameOf((TransitionSession) clock2.nameResolver, proto.nameIndex), proto.source);
        this.context = clock2;
        this.proto = proto;
        this.lazyAnnotations = new LazyAnnotations(((ComponentConfig) clock2.components).scheduler, new Disposable(this, (byte) 10));
    }

    @Override
    public final ElementSet getAnnotations() {
        return this.lazyAnnotations;
    }

    @Override
    public final List computeValueParameters() {
        Clock2 clock2 = this.context;
        RenderSession typeTable = (RenderSession) clock2.typeTable;
        ConstructorProto proto = this.proto;
        proto.getClass();
        List parameters = proto.valueParameters;
        // An empty inline list counts as absent, so the parameter ids are looked up in the type
        // table instead.
        if (parameters.isEmpty()) {
            parameters = null;
        }
        if (parameters == null) {
            Iterable ids = proto.valueParameterIds;
            ArrayList list = new ArrayList<>(CollectionSizes.sizeOrDefault(10, ids));
            parameters = list;
            for (Integer id : (Iterable<Integer>) ids) {
                list.add(typeTable.get(id.intValue()));
            }
        }
        // With no parameters from either source, the result is a one-element list holding the
        // default value from TypeSubstitutionHelper.
        if (parameters.isEmpty()) {
            return CollectionUtils.listOf(TypeSubstitutionHelper.of(this).defaultValue());
        }
        MemberDeserializer deserializer = (MemberDeserializer) clock2.memberDeserializer;
        ArrayList result = new ArrayList<>(CollectionSizes.sizeOrDefault(10, parameters));
        Iterator iterator = parameters.iterator();
        while (iterator.hasNext()) {
            result.add(deserializer.deserialize((ParameterProto) iterator.next()));
        }
        return result;
    }
}
