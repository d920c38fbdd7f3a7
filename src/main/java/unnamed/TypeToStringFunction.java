/*
 * A function reference that passes a java.lang.reflect.Type to AbstractActionCallback.typeToString
 * and returns the resulting string. TYPE_TO_STRING is the shared instance, described with arity 1
 * and the target's JVM signature.
 */
package unnamed;

import java.lang.reflect.Type;

public final class TypeToStringFunction extends FunctionRefBase implements ClickCallback {
    public static final TypeToStringFunction TYPE_TO_STRING = new TypeToStringFunction(1, AbstractActionCallback.class, "typeToString", "typeToString(Ljava/lang/reflect/Type;)Ljava/lang/String;", 1);

    public TypeToStringFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        // An argument that is not a Type throws ClassCastException here.
        Type type = (Type) p0;
        return AbstractActionCallback.typeToString(type);
    }
}
