/*
 * Builds an object of a given class by calling a static reflected method with that class and the
 * stored integer mode. It does so only after ChainedTask.describeNonInstantiable finds no problem
 * with the class; otherwise the problem text goes to ErrorDispatcher.throwAssertion.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInstantiator extends Instantiator {
    public final Method method;
    public final int mode;

    public ReflectiveInstantiator(Method method, int mode) {
        this.method = method;
        this.mode = mode;
    }

    @Override // unnamed.Instantiator
    public final Object instantiate(Class cls) throws IllegalAccessException, InvocationTargetException {
        String problem = ChainedTask.describeNonInstantiable(cls);
        if (problem == null) {
            return this.method.invoke(null, new Object[]{cls, Integer.valueOf(this.mode)});
        }
        ErrorDispatcher.throwAssertion("UnsafeAllocator is used for non-instantiable type: ".concat(problem));
        // Null is returned only if throwAssertion comes back without throwing.
        return null;
    }
}
