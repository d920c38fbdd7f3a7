/*
 * A one-argument function whose kind byte picks one of four member lookups by name on a
 * JavaClassScope. Kind 0 turns a Java field into a property descriptor or null, kind 1 gathers
 * function descriptors, kind 2 refines the scope's declared functions into the final list, and any
 * other kind builds the property list. Kinds 0 and 1 defer to the scope's mainScope when it is set
 * and otherwise read reflection data through memberIndex; kind 2 and the default go through the
 * scope's declaredFunctions and declaredField, then the context's signature enhancer.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class ReflectiveTypeBinder extends Lambda implements ClickCallback {
    public final byte kind;
    public final JavaClassScope scope;

    public ReflectiveTypeBinder(JavaClassScope javaClassScope, byte b) {
        super(1);
        this.kind = b;
        this.scope = javaClassScope;
    }

    @Override // unnamed.ClickCallback
    public final Object bind(Object obj) {
        byte kind = this.kind;
        JavaClassScope scope = this.scope;
        switch (kind) {
            case 0: {
                MemberName memberName = (MemberName) obj;
                // getClass() only forces a NullPointerException for a null name; every branch
                // opens with the same check.
                memberName.getClass();
                JavaClassScope mainScope = scope.mainScope;
                PropertyDecl holder;
                if (mainScope != null) {
                    holder = (PropertyDecl) mainScope.declaredField.invoke(memberName);
                } else {
                    ReflectField findField = ((MemberIndex) scope.memberIndex.get()).findField(memberName);
                    if (findField != null) {
                        Field field = findField.field;
                        // Enum constants, like names with no matching field, end as null rather
                        // than a property.
                        if (!field.isEnumConstant()) {
                            // A non-final field becomes a mutable property, and the last argument
                            // to create is true only for a field that is both final and static.
                            boolean z = !Modifier.isFinal(((Field) findField.member()).getModifiers());
                            Environment2 environment2 = scope.context;
                            LazyElementSet annotations = ConfigConstants.resolveAnnotations(environment2, findField);
                            FieldPropertyDecl property = FieldPropertyDecl.create(scope.ownerDescriptor(), annotations,
                                    CloseableUtil.toVisibility(findField.visibility()), z, findField.name(),
                                    CoreHelper.sourceElementOf(findField),
                                    Modifier.isFinal(((Field) findField.member()).getModifiers())
                                    && Modifier.isStatic(((Field) findField.member()).getModifiers()));
                            property.initialize(null, null, null, null);
                            TypeResolver typeResolver = (TypeResolver) environment2.typeResolver;
                            Type type = field.getGenericType();
                            type.getClass();
                            // The field's generic type is wrapped by shape: int becomes a
                            // primitive wrapper, String[] or T[] an array wrapper, a wildcard a
                            // wildcard wrapper, and anything else such as List<String> a
                            // classifier wrapper.
                            boolean isClass = type instanceof Class;
                            Class primitiveClass;
                            ReflectType reflectType;
                            if (isClass && (primitiveClass = (Class) type).isPrimitive()) {
                                reflectType = new ReflectPrimitiveType(primitiveClass);
                            } else {
                                reflectType = !(type instanceof GenericArrayType)
                                        && (!isClass || !((Class) type).isArray())
                                        ? type instanceof WildcardType ? new ReflectWildcardType((WildcardType) type)
                                        : new ReflectClassifierType(type) : new ReflectArrayType(type);
                            }
                            KotlinType propertyType = typeResolver.transform(reflectType, MathUtils3.defaultAttributes(2, false, null, 7));
                            if ((BuiltInTypes.isPrimitiveType(propertyType) || BuiltInTypes.isStringType(propertyType))
                                    && Modifier.isFinal(((Field) findField.member()).getModifiers())) {
                                Modifier.isStatic(((Field) findField.member()).getModifiers());
                            }
                            ReceiverParameter receiver = scope.dispatchReceiver();
                            EmptyList empty;
                            // The type is set with empty lists for the list arguments and the
                            // scope's dispatch receiver.
                            property.setType(propertyType, empty = EmptyList.INSTANCE, receiver, null, empty);
                            KotlinType resolvedType = property.getType();
                            if (resolvedType == null) {
                                DescriptorChecks.reportNull(67);
                                throw null;
                            }
                            int marker = DescriptorChecks.checkMarker;
                            // Only constant-capable types get a lazily computed initializer.
                            if (!property.isVar && !CoroutineRunner2.isErrorType(resolvedType)) {
                                if (!TypeNullabilityUtil.acceptsNullable(resolvedType)) {
                                    BuiltInTypes builtIns = TypeSubstitutionHelper.builtInsOf(property);
                                    if (!BuiltInTypes.isPrimitiveType(resolvedType)) {
                                        TypeEquality checker = TypeCheckers.DEFAULT;
                                        if (!checker.equalTypes(builtIns.stringType(), resolvedType)
                                                && !checker.equalTypes(builtIns.classByName("Number").defaultType(), resolvedType)
                                                && !checker.equalTypes(builtIns.anyType(), resolvedType)
                                                && !UnsignedChecks.isUnsignedType(resolvedType)) {
                                            return property;
                                        }
                                    }
                                }
                                property.setInitializer(null, new DeferredTask(scope, findField, property, (byte) 2));
                            }
                            return property;
                        }
                    }
                    holder = null;
                }
                // Kind 0 thus yields the mainScope's result, the new property, or null.
                return holder;
            }
            case 1: {
                MemberName memberName = (MemberName) obj;
                memberName.getClass();
                JavaClassScope mainScope = scope.mainScope;
                Collection collection;
                if (mainScope != null) {
                    collection = (Collection) mainScope.declaredFunctions.invoke(memberName);
                } else {
                    ArrayList arrayList = new ArrayList();
                    // Each reflected method is resolved to a descriptor and kept only if the scope
                    // reports it visible, after which addImplicitFunctions adds to the same list.
                    for (ReflectMethod method : (Collection<ReflectMethod>) ((MemberIndex) scope.memberIndex.get()).findMethods(memberName)) {
                        MethodDecl descriptor = scope.resolveMethod(method);
                        if (scope.isVisibleFunction(descriptor)) {
                            Object components = scope.context.components;
                            arrayList.add(descriptor);
                        }
                    }
                    scope.addImplicitFunctions(memberName, arrayList);
                    collection = arrayList;
                }
                return collection;
            }
            case 2: {
                MemberName memberName = (MemberName) obj;
                memberName.getClass();
                Collection collection = (Collection) scope.declaredFunctions.invoke(memberName);
                // The LinkedHashSet drops duplicates while keeping first-seen order.
                LinkedHashSet linkedHashSet = new LinkedHashSet(collection);
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Iterator it = linkedHashSet.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Functions are grouped by their JVM descriptor string, groups in first-seen
                    // order.
                    String descriptor = JvmDescriptors.descriptorOf((FunctionDecl) next, 2);
                    Object group = linkedHashMap.get(descriptor);
                    if (group == null) {
                        group = new ArrayList();
                        linkedHashMap.put(descriptor, group);
                    }
                    ((List) group).add(next);
                }
                Iterator it2 = linkedHashMap.values().iterator();
                while (it2.hasNext()) {
                    List list = (List) it2.next();
                    // A group of several functions sharing one descriptor is replaced by the most
                    // specific ones chosen by TrackBoundsCalculator; the survivors are re-added at
                    // the end of the set's order.
                    if (list.size() != 1) {
                        Collection mostSpecific = TrackBoundsCalculator.selectMostSpecific(list, OverrideSelectors.byDescriptor);
                        linkedHashSet.removeAll(list);
                        linkedHashSet.addAll(mostSpecific);
                    }
                }
                // Non-declared functions are added before enhancement so the enhancer receives the
                // complete set.
                scope.addNonDeclaredFunctions(linkedHashSet, memberName);
                Environment2 environment2 = scope.context;
                return CollectionUtils.toList(((Registry) environment2.components).signatureEnhancer.enhance(environment2, linkedHashSet));
            }
            default: {
                MemberName memberName = (MemberName) obj;
                memberName.getClass();
                ArrayList properties = new ArrayList();
                // The declared property, if any, comes first, followed by whatever
                // addNonDeclaredProperties appends.
                Object declared = scope.declaredField.invoke(memberName);
                if (declared != null) {
                    properties.add(declared);
                }
                scope.addNonDeclaredProperties(memberName, properties);
                // For an owner of kind 5 the properties are returned without signature
                // enhancement.
                if (DescriptorChecks.isKind(scope.ownerDescriptor(), 5)) {
                    return CollectionUtils.toList(properties);
                }
                Environment2 environment2 = scope.context;
                return CollectionUtils.toList(((Registry) environment2.components).signatureEnhancer.enhance(environment2, properties));
            }
        }
    }
}
