/*
 * Wraps a reflective member together with its value type and the list of parameter types used when
 * it is called. When a receiver class is supplied, that class is put at the front of the parameter
 * list, so an instance member's object counts as the first argument. checkReceiver enforces this
 * by rejecting a null object or one that is not an instance of the member's declaring class.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public abstract class ReflectiveMember implements MemberInfo {
    public final Member member;
    public final List parameterTypes;
    public final Type valueType;
    public final Class declaringClass;

    /**
     * The parameter list is fixed here; for example, cls Foo with typeArr [int, String] gives
     * [Foo, int, String], and a null cls gives just [int, String].
     */
    public ReflectiveMember(Member member, Type valueType, Class cls, Type[] typeArr) {
        this.member = member;
        this.valueType = valueType;
        this.declaringClass = cls;
        TypeListBuilder typeListBuilder;
        List asUnmodifiableList;
        // With a receiver class, it comes first in the parameter types
        if (cls != null) {
            typeListBuilder = new TypeListBuilder(2);
            typeListBuilder.add(cls);
            typeListBuilder.addAll(typeArr);
            asUnmodifiableList = CollectionUtils.asUnmodifiableList(typeListBuilder.items.toArray(new Type[typeListBuilder.items.size()]));
        } else {
            asUnmodifiableList = ArrayUtils.toList(typeArr);
        }
        parameterTypes = asUnmodifiableList;
    }

    public void checkArguments(Object[] args) {
        MemberCallChecks.checkArguments(this, args);
    }

    public final void checkReceiver(Object obj) {
        // The check uses the reflected member's own declaring class, not the cls stored in
        // declaringClass.
        if (obj == null || !member.getDeclaringClass().isInstance(obj)) {
            ErrorDispatcher.throwIllegalArgumentMessage("An object member requires the object instance passed as the first argument.");
        }
    }

    @Override
    public final List getParameterTypes() {
        return parameterTypes;
    }

    @Override
    public final Type getValueType() {
        return valueType;
    }

    @Override
    public final Member getMember() {
        return member;
    }
}
