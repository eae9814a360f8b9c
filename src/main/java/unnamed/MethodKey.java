/*
 * Key for a handler method and its parameter type that compares instances by a lazily built
 * string.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
	public final Method method;
	public final Oua handler;
	public final Class<?> parameterType;
	public String cachedKey;

	public MethodKey(Method method, Oua handler, Class<?> parameterType) {
		this.method = method;
		this.handler = handler;
		this.parameterType = parameterType;
	}

	/**
	 * Builds the key once under the object's lock; valueOf on java.lang.String with an int
	 * parameter gives "java.lang.String#valueOf(int".
	 */
	public final synchronized void buildKey() {
		if (cachedKey != null) {
			return;
		}

		StringBuilder builder = new StringBuilder(64);
		builder.append(method.getDeclaringClass().getName());
		builder.append('#').append(method.getName());
		builder.append('(').append(parameterType.getName());
		cachedKey = builder.toString();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof MethodKey)) {
			return false;
		}

		// Both keys are built on demand before comparing, so equals works even if buildKey was
		// never called.
		buildKey();
		MethodKey that = (MethodKey)other;
		that.buildKey();
		return cachedKey.equals(that.cachedKey);
	}

	@Override
	public int hashCode() {
		return this.method.hashCode();
	}
}
