package com.jalveren.proxy.invoke;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class MethodProxy implements InvocationHandler {
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {// 拦截之后返回数据
		// equals compares the proxies; hashCode and toString run on this handler itself. All
		// interface methods go to run.
		if (Object.class.equals(method.getDeclaringClass())) {
			if (method.getName().equals("equals")) {
				return proxy == args[0];
			}
			try {
				return method.invoke(this, args);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			return run(method, args);
		}
		return null;
	}

	public Object run(Method method, Object[] args) {
		// Every proxied interface call gets this same string back, whatever its arguments.
		return "method call success!";
	}
}
