/*
 * Wraps a reflected Method so ErrorLog code gets its signature from DeviceRuntime.signatureOf.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * 方法
 */
public final class MethodDescriptor extends ErrorLog {
	public final Method method;

	public MethodDescriptor(Method method) {
		super();
		this.method = method;
	}

	@Override
	public final String getSignature() {
		return DeviceRuntime.signatureOf(method);
	}
}
