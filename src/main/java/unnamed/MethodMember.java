/*
 * Adapts a reflective Method to the ReflectMember model. The generic return type is mapped to one
 * of four ReflectType kinds, and each type variable becomes a TypeParameterReflect entry.
 * Parameters are built by the inherited buildValueParameters from the generic types, their
 * annotations and the varargs flag.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

public final class MethodMember extends ReflectMember implements MethodDescriptor {
    public final Method method;

    public MethodMember(Method method) {
        this.method = method;
    }

    @Override
    public final Member getMember() {
        return this.method;
    }

    public final ReflectType getReturnType() {
        Type genericReturnType = this.method.getGenericReturnType();
        boolean isClass = genericReturnType instanceof Class;
        // Primitive classes such as int or void are caught first, so they never reach the array or
        // classifier checks.
        if (isClass) {
            Class returnClass = (Class) genericReturnType;
            if (returnClass.isPrimitive()) {
                return new PrimitiveReflectType(returnClass);
            }
        }
        // Arrays are tested before wildcards: a GenericArrayType such as List<T>[] or an array
        // Class such as String[] gives ArrayReflectType, and a WildcardType gives
        // WildcardReflectType. Everything else, including plain classes, parameterized types and
        // type variables, gives ClassifierReflectType.
        if (!(genericReturnType instanceof GenericArrayType) && (!isClass || !((Class) genericReturnType).isArray())) {
            if (genericReturnType instanceof WildcardType) {
                return new WildcardReflectType((WildcardType) genericReturnType);
            }
            return new ClassifierReflectType(genericReturnType);
        }
        return new ArrayReflectType(genericReturnType);
    }

    @Override
    public final ArrayList getTypeParameters() {
        TypeVariable<Method>[] typeParameters = this.method.getTypeParameters();
        ArrayList arrayList = new ArrayList(typeParameters.length);
        for (TypeVariable<Method> typeVariable : typeParameters) {
            arrayList.add(new TypeParameterReflect(typeVariable));
        }
        return arrayList;
    }

    public final List getParameters() {
        Type[] genericParameterTypes = this.method.getGenericParameterTypes();
        Annotation[][] parameterAnnotations = this.method.getParameterAnnotations();
        // Parameter types and annotation arrays are passed side by side, index for index, together
        // with whether the method is varargs.
        return buildValueParameters(genericParameterTypes, parameterAnnotations, this.method.isVarArgs());
    }
}
