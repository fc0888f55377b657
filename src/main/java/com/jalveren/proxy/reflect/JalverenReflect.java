/*
 * Wraps a class plus a target object for reflective method calls. on or onClass builds the
 * wrapper, and call derives parameter types from its arguments. exactMethod then finds the method,
 * and on(Method, ...) invokes it and wraps the result so calls can chain. get unwraps the held
 * object. Class loading and invocation failures surface as ReflectException, while a missing
 * method makes call return null.
 */
package com.jalveren.proxy.reflect;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射调用实现类
 */
public class JalverenReflect {

    public Class<?>    type;
    public Object      object;

    /**
     * Marks the type of a null argument in types(), so exact lookup never pairs it with an
     * ordinary parameter type.
     */
    private static class NULL {
        public NULL() {
        }
    }

    public JalverenReflect(Class<?> type) {
        // A class-only wrapper uses the Class object itself as the target, which works for static
        // methods because Method.invoke ignores the receiver for them.
        this(type, type);
    }

    public JalverenReflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static JalverenReflect on(String name) {
        return onClass(forName(name));
    }

    public static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    public static JalverenReflect onClass(Class<?> clazz) {
        return new JalverenReflect(clazz);
    }

    public static JalverenReflect on(Method method, Object object, Object... args){
        try {
            accessible(method);
            // For a void method the result wraps the receiver, so a chain continues on the same
            // object; otherwise the return value is wrapped, and a null return gets type Object.
            if (method.getReturnType() == void.class){
                method.invoke(object, args);
                return on(object);
            } else {
                return on(method.invoke(object, args));
            }
        } catch (Exception e){
            throw new ReflectException(e);
        }
    }

    public static JalverenReflect on(Object value) {
        return new JalverenReflect(value == null ? Object.class : value.getClass(), value);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public static Class<?>[] types(Object... values) {
        if (values == null) {
            return new Class[0];
        }
        Class<?>[] result = new Class[values.length];
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            // Activity is tested before Context because an Activity is itself a Context. Any
            // subclass maps to one of those two declared types, so methods written against them
            // match. Other values keep their runtime class, so an Integer argument does not find
            // an int parameter.
            if (value instanceof Activity) {
                result[i] = Activity.class;
            } else if (value instanceof Context) {
                result[i] = Context.class;
            } else {
                result[i] = value == null ? NULL.class : value.getClass();
            }
        }
        return result;
    }

    public static <T extends AccessibleObject> T accessible(T accessible) {
        if (accessible == null) {
            return null;
        }
        if (accessible instanceof Member) {
            Member member = (Member) accessible;
            // Public members of public classes are returned untouched; anything else has its
            // access check turned off.
            if (Modifier.isPublic(member.getModifiers()) && Modifier.isPublic(member.getDeclaringClass().getModifiers())) {
                return accessible;
            }
        }
        if (!accessible.isAccessible()) {
            accessible.setAccessible(true);
        }
        return accessible;
    }

    public JalverenReflect call(String name, Object... args) {
        Class<?>[] types = types(args);
        try {
            Method method = exactMethod(name, types);
            return on(method, object, args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }



    private Method exactMethod(String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?> klass = type();

        // getMethod matches only public methods, inherited ones included, whose parameter types
        // equal the derived types exactly.
        try {
            return klass.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            // 非public方法时沿父类链查找
            do {
                try {
                    return klass.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException ignore) {
                }
                klass = klass.getSuperclass();
            } while (klass != null);

            throw new NoSuchMethodException();
        }
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException where the caller assigns
     * the result.
     */
    public <T> T get() {
        return (T) object;
    }

    public Class<?> type() {
        return type;
    }
}
