/*
 * Produces one type-related value for typeRef, chosen by the type byte. Type 0 builds a simple
 * type from the reference's constructor, default projections of its parameters and its member
 * scope, and type 1 wraps the member scope in an InnerClassesScope. Any other value wraps typeRef
 * in an UnresolvedType.
 */
package unnamed;

import java.util.List;

public final class TypeSubstitutionSupplier implements Task {
    public final byte type;
    public final TypeRef typeRef;

    public TypeSubstitutionSupplier(TypeRef typeRef, byte b) {
        this.type = b;
        this.typeRef = typeRef;
    }

    @Override
    public final Object execute() {
        TypeResult c;
        switch (this.type) {
            case 0:
                TypeRef typeRef = this.typeRef;
                // The scope is fetched before the error check, so getMemberScope runs even for
                // error references.
                DeclarationScope scope = typeRef.getMemberScope();
                SubstitutionFilter substitutionFilter = new SubstitutionFilter(this, (byte) 0);
                PlaceholderType placeholderType = TypeUtils.placeholderType;
                if (ErrorTypes.isError(typeRef)) {
                    // An error reference yields an error type of kind UNABLE_TO_SUBSTITUTE_TYPE
                    // that carries the reference's text, and it skips the null checks below.
                    c = ErrorTypes.createErrorType(ErrorKind.UNABLE_TO_SUBSTITUTE_TYPE, new String[]{typeRef.toString()});
                } else {
                    TypeConstructorRef typeConstructor = typeRef.getTypeConstructor();
                    if (typeConstructor == null) {
                        // A null constructor or scope goes to reportNull with its code, after
                        // which throw null raises NullPointerException.
                        TypeUtils.reportNull(12);
                        throw null;
                    }
                    if (scope == null) {
                        TypeUtils.reportNull(13);
                        throw null;
                    }
                    List arguments = TypeUtils.defaultProjections(typeConstructor.getParameters());
                    ChainedTypeMap.companion.getClass();
                    c = MathUtil.createSimpleType(ChainedTypeMap.EMPTY, typeConstructor, arguments, false, scope, substitutionFilter);
                }
                return c;
            case 1:
                TypeRef typeRef2 = this.typeRef;
                return new InnerClassesScope(typeRef2.getMemberScope());
            default:
                TypeRef typeRef3 = this.typeRef;
                return new UnresolvedType(typeRef3);
        }
    }
}
