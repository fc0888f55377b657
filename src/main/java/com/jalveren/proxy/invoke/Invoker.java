/*
 * Builds a dynamic proxy for the interface cls, routing its calls to a new MethodProxy.
 */
package com.jalveren.proxy.invoke;

import java.lang.reflect.Proxy;

public class Invoker {
	public Object getInstance(Class<?> cls) {
		MethodProxy methodProxy = new MethodProxy();
		return Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[] { cls }, methodProxy);
	}
}
