/*
 * A deferred computation over an annotation model, where the kind byte selects one of three
 * results. Kind 0 gives a map of the annotation's argument values, kind 1 the value parsed from
 * the classifier's qualified name, and any other kind the annotation's resolved type. The type
 * path tries a class id mapped from the annotation type, then a resolver lookup by qualified name,
 * then a find-or-create step. It returns an error type when the model has no annotation type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class DescriptorComputation extends Lambda implements LayoutListener {
    public final byte kind;
    public final AnnotationModel owner;

    public DescriptorComputation(AnnotationModel owner, byte b) {
        super(0);
        this.kind = b;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        AnnotationModel owner = this.owner;
        switch (i) {
            case 0:
                ArrayList b = owner.annotation.arguments();
                ArrayList arrayList = new ArrayList();
                Iterator it = b.iterator();
                while (it.hasNext()) {
                    AnnotationArgument argument = (AnnotationArgument) it.next();
                    ClassName className = argument.name;
                    // Arguments without a name are keyed under CodecConstants.DEFAULT_NAME.
                    if (className == null) {
                        className = CodecConstants.DEFAULT_NAME;
                    }
                    ArgumentValue c = owner.argumentValue(argument);
                    // Arguments whose value comes back null are left out of the map.
                    HeaderPair headerPair = c != null ? new HeaderPair(className, c) : null;
                    if (headerPair != null) {
                        arrayList.add(headerPair);
                    }
                }
                return CollectionSizes.toMap(arrayList);
            case 1:
                return QualifiedNames.parse(CoroutineScopes.qualifiedName(CoroutineScopes.unwrap(owner.annotation.classifier))).value();
            default:
                AnnotationType a = owner.annotationType();
                Annotation2 annotation2 = owner.annotation;
                Environment2 environment2 = owner.context;
                // With no annotation type, the result is an error type that names the annotation's
                // text.
                if (a == null) {
                    String[] strArr = {annotation2.toString()};
                    return ErrorTypes.create(ErrorTypeKind.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION, strArr);
                }
                Registry registry = (Registry) environment2.data;
                Registry registry2 = (Registry) environment2.data;
                TypeBuilder typeBuilder = registry.module.typeBuilder;
                typeBuilder.getClass();
                String mappingTag = ClassMapping.tag;
                ClassId f = ClassMapping.mapToClassId(a);
                ResolvedClass resolved = f != null ? typeBuilder.findClass(f.asFqName()) : null;
                // The class id mapping or lookup may give nothing; only then does the
                // qualified-name resolver run.
                if (resolved == null) {
                    ClassRequest request = new ClassRequest(CoroutineScopes.qualifiedName(CoroutineScopes.unwrap(annotation2.classifier)));
                    ClassResolver resolver = (ClassResolver) registry2.resolverHolder.value;
                    // If the resolver was never set, Checks.uninitialized is called; should it
                    // return, throw null raises a NullPointerException.
                    if (resolver == null) {
                        Checks.uninitialized("resolver");
                        throw null;
                    }
                    resolved = resolver.resolve(request);
                    // As a last step the class is found or created from the annotation type's
                    // class id and the not-found-classes setting.
                    if (resolved == null) {
                        resolved = BitrateMath.findOrCreate(registry2.module, ClassId.of(a), registry2.components.settings().notFoundClasses);
                    }
                }
                return resolved.getDefaultType();
        }
    }
}
