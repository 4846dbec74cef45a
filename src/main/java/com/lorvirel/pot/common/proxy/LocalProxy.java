/*
 * Returns a dynamic proxy that forwards each interface call to the target by reflection. It
 * rethrows the target's own exception in place of the reflection wrapper.
 */
package com.lorvirel.pot.common.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps an op in a proxy of its interfaces that hands every call to the op.
 */
public class LocalProxy implements InvocationHandler {

	private final Object target;

	private LocalProxy(Object target) {
		this.target = target;
	}

	public static Object newInstance(Object target) {
		// Only interfaces declared directly on the target's class are implemented, not those of
		// its superclasses, so the result can be cast only to those.
		return Proxy.newProxyInstance(target.getClass().getClassLoader(),
				target.getClass().getInterfaces(), new LocalProxy(target));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
