/*
 * Deserializes declarations for a class name from byte arrays held in a TypeAliasCache, with kind
 * choosing the table. Kind 0 parses TypeProto entries from typeBytes into functions and keeps only
 * those the resolver accepts. Kind 1 turns each EnumProto from classBytes into a value. Both
 * register the list with the resolver and return it compacted, and missing bytes give an empty
 * list. Any other kind parses a single TypeAliasProto and builds a DeserializedTypeAlias with
 * annotations, visibility, type parameters and its underlying and expanded types, or returns null
 * when there are no bytes or no proto.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class TypeAliasLoader extends ArityLambda implements ClickCallback {
    public final byte kind;
    /**
     * Holds the three byte tables and the resolver that every kind reads from.
     */
    public final TypeAliasCache cache;

    public TypeAliasLoader(TypeAliasCache cache, byte kind) {
        this.kind = kind;
        this.cache = cache;
        super(1);
    }

    @Override
    public final Object invoke(Object arg) {
        // The empty default means a name with no bytes still registers and returns an empty list.
        List protos = EmptyLists.EMPTY;
        DeserializedTypeAlias typeAlias = null;

        switch (kind) {
            case 0: {
                ClassName fqName = (ClassName) arg;
                LinkedHashMap typeBytes = cache.typeBytes;
                ProtoParser parser = TypeProto.parser;
                ResolveContext resolver = cache.resolver;
                byte[] bytes = (byte[]) typeBytes.get(fqName);
                if (bytes != null) {
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    // The DeferredTask wraps the parser, stream and resolver, and toList collects
                    // every parsed element before the loop runs.
                    protos = SequenceUtils.toList(SequenceUtils.wrap(new DeferredTask(parser, stream, resolver, (byte) 0)));
                }

                // Sized to the proto count, but the result can be shorter because rejected or null
                // functions are dropped.
                ArrayList filtered = new ArrayList<>(protos.size());
                for (TypeProto element : (List<TypeProto>) protos) {
                    MemberLoader loader = (MemberLoader) resolver.context.memberLoader;
                    DeclaredFunction function = loader.loadFunction(element);
                    // only functions the resolver accepts are kept
                    if (!resolver.isValid(function)) {
                        function = null;
                    }
                    if (function != null) {
                        filtered.add(function);
                    }
                }
                // Registration happens on every call, even when the filtered list is empty.
                resolver.putTypes(fqName, filtered);
                return ListUtils.compact(filtered);
            }

            case 1: {
                ClassName fqName = (ClassName) arg;
                LinkedHashMap classBytes = cache.classBytes;
                ProtoParser parser = EnumProto.parser;
                ResolveContext resolver = cache.resolver;
                byte[] bytes = (byte[]) classBytes.get(fqName);
                if (bytes != null) {
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    protos = SequenceUtils.toList(SequenceUtils.wrap(new DeferredTask(parser, stream, resolver, (byte) 0)));
                }

                ArrayList filtered = new ArrayList<>(protos.size());
                // Unlike kind 0, nothing is filtered here, so every parsed proto adds one value.
                for (EnumProto element : (List<EnumProto>) protos) {
                    MemberLoader loader = (MemberLoader) resolver.context.memberLoader;
                    filtered.add(loader.valueFor(element));
                }
                resolver.putClasses(fqName, filtered);
                return ListUtils.compact(filtered);
            }

            default: {
                ClassName fqName = (ClassName) arg;
                Clock2 context = cache.resolver.context;
                // With no bytes for the name, typeAlias stays null and null is returned.
                byte[] bytes = (byte[]) cache.typeAliasBytes.get(fqName);
                if (bytes != null) {
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    ProtoExtensionSet extensions = ((ComponentConfig) context.components).extensions;
                    // Parsing uses the extension set from the component config so extension fields
                    // are read.
                    TypeAliasProto proto = (TypeAliasProto) TypeAliasProto.parser.parseFrom(stream, extensions);
                    if (proto != null) {
                        MemberLoader loader = (MemberLoader) context.memberLoader;
                        Clock2 scope = loader.scope;
                        NameTable nameResolver = (NameTable) scope.nameResolver;
                        TypeIndex typeTable = (TypeIndex) scope.typeTable;
                        Iterable annotationProtos = proto.annotations;
                        // The list is pre-sized from the annotation protos, with 10 passed as the
                        // default.
                        ArrayList annotations = new ArrayList<>(SizeHints.sizeOrDefault(10, annotationProtos));
                        for (AnnotationProto annotation : (Iterable<AnnotationProto>) annotationProtos) {
                            AnnotationReader reader = loader.annotationReader;
                            annotations.add(reader.read(annotation, nameResolver));
                        }
                        // Without annotations the shared NoAnnotations instance is used instead of
                        // a new list.
                        AnnotationList annotationList = annotations.isEmpty() ? NoAnnotations.INSTANCE : new AnnotationListImpl(annotations, (byte) 0);

                        ProtoVisibility protoVisibility = (ProtoVisibility) ProtoFlags.VISIBILITY.get(proto.flags);
                        MemberVisibility visibility;
                        // A null visibility gives -1, and any code outside 1 to 6 also lands in
                        // the default PRIVATE case.
                        switch (protoVisibility == null ? -1 : VisibilityMapping.BY_ORDINAL[protoVisibility.ordinal()]) {
                            case 1: {
                                visibility = MemberVisibilities.INTERNAL;
                                break;
                            }
                            case 2: {
                                visibility = MemberVisibilities.PRIVATE;
                                break;
                            }
                            case 3: {
                                visibility = MemberVisibilities.PRIVATE_TO_THIS;
                                break;
                            }
                            case 4: {
                                visibility = MemberVisibilities.PROTECTED;
                                break;
                            }
                            case 5: {
                                visibility = MemberVisibilities.PUBLIC;
                                break;
                            }
                            case 6: {
                                visibility = MemberVisibilities.LOCAL;
                                break;
                            }
                            default: {
                                visibility = MemberVisibilities.PRIVATE;
                                break;
                            }
                        }

                        // The alias is created before its types are read, because the child
                        // context for type parameters is built around it.
                        DeserializedTypeAlias created = new DeserializedTypeAlias(((ComponentConfig) scope.components).storageManager,
                                (DeclarationOwner) scope.container, annotationList, NameLookup.getName(nameResolver, proto.name), visibility,
                                proto, (NameTable) scope.nameResolver, typeTable, (VersionRequirements) scope.versionRequirements,
                                (SourceContainer) scope.containerSource);
                        List typeParameters = proto.typeParameters;
                        // The child context is scoped to the new alias and the proto's type
                        // parameters; its type reader resolves both the underlying and expanded
                        // types.
                        TypeReader typeReader = (TypeReader) Clock2.childContext(scope, created, typeParameters).typeReader;
                        List ownTypeParameters = typeReader.ownTypeParameters();

                        // Bit 4 marks an inline underlying type and bit 8 a type-table id, and the
                        // inline one wins when both are set; for example, bitField 0x0C uses
                        // proto.underlyingType.
                        int presence = proto.bitField;
                        TypeRefProto underlying;
                        if ((presence & 4) == 4) {
                            underlying = proto.underlyingType;
                        } else {
                            if ((presence & 8) != 8) {
                                // Neither bit is set here; null is returned only if illegalState
                                // returns instead of throwing.
                                Failures.illegalState("No underlyingType in ProtoBuf.TypeAlias");
                                return typeAlias;
                            }
                            underlying = typeTable.typeAt(proto.underlyingTypeId);
                        }
                        ResolvedType underlyingType = typeReader.simpleType(underlying, false);

                        presence = proto.bitField;
                        TypeRefProto expanded;
                        // The same scheme for the expanded type uses bit 0x10 for inline and bit
                        // 0x20 for a table id.
                        if ((presence & 0x10) == 16) {
                            expanded = proto.expandedType;
                        } else {
                            if ((presence & 0x20) != 32) {
                                Failures.illegalState("No expandedType in ProtoBuf.TypeAlias");
                                return typeAlias;
                            }
                            expanded = typeTable.typeAt(proto.expandedTypeId);
                        }
                        // The alias is returned only after initialize has given it its type
                        // parameters and both resolved types.
                        created.initialize(ownTypeParameters, underlyingType, typeReader.simpleType(expanded, false));
                        typeAlias = created;
                    }
                }
                return typeAlias;
            }
        }
    }
}
