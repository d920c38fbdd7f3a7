/*
 * Invoker that checks the argument array with ArgumentChecks, then calls the wrapped Method
 * through callMethod with null as the receiver.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectMethodCaller extends ReflectMethodCallerBase implements Invoker {
    public ReflectMethodCaller(Method method, boolean flag, int offset) {
        super(method, flag, offset);
    }

    @Override
    public final Object invoke(Object[] args) throws IllegalAccessException, InvocationTargetException {
        ArgumentChecks.checkArguments(this, args);
        return this.callMethod(null, args);
    }
}
