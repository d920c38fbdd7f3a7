/*
 * Immutable value record of a method signature: return type, value parameters, type parameters and
 * errors, with equality, hashing and text built from those four fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MethodSignatureData {
    public final TypeInfo returnType;
    public final List valueParameters;
    public final ArrayList typeParameters;
    public final List errors;

    public MethodSignatureData(TypeInfo returnType, List valueParameters, ArrayList arrayList, List list) {
        this.returnType = returnType;
        this.valueParameters = valueParameters;
        this.typeParameters = arrayList;
        this.errors = list;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MethodSignatureData) {
                MethodSignatureData methodSignatureData = (MethodSignatureData) other;
                // Equal only when all four fields are equal by their own equals, so lists must
                // match element by element and in order.
                if (this.returnType.equals(methodSignatureData.returnType) && this.valueParameters.equals(methodSignatureData.valueParameters) && this.typeParameters.equals(methodSignatureData.typeParameters) && this.errors.equals(methodSignatureData.errors)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // 961 is 31 squared; if every field hashed to 1 the result would be ((961 + 1) * 31 + 1) *
        // 961 + 1 = 28659904, and large hashes wrap silently on int overflow.
        return (((this.returnType.hashCode() * 961 + this.valueParameters.hashCode()) * 31) + this.typeParameters.hashCode()) * 961 + this.errors.hashCode();
    }

    public final String toString() {
        // receiverType and hasStableParameterNames are printed as fixed text; neither is a field
        // here.
        return "MethodSignatureData(returnType=" + this.returnType + ", receiverType=null, valueParameters=" + this.valueParameters + ", typeParameters=" + this.typeParameters + ", hasStableParameterNames=false, errors=" + this.errors + ')';
    }
}
