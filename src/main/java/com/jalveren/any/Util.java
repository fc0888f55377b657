package com.jalveren.any;

import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls a plugin's method by class and method name. The method is looked up with exactly the given
 * parameter types; instance methods run on one shared instance per class (made with its no-arg
 * constructor), so a plugin keeps its state between calls. Every failure (missing class or method,
 * an exception inside) is logged and answered with null.
 */
public class Util {
    private static final String TAG = "any.Util";
    private static final Map<String, Object> INSTANCES = new HashMap<>();

    public static Object callAnyMethod(String className, String method, Class<?>[] types, Object[] values) {
        try {
            Class<?> cls = Class.forName(className);
            Method m = cls.getMethod(method, types);
            Object target = null;
            if (!Modifier.isStatic(m.getModifiers())) {
                synchronized (INSTANCES) {
                    target = INSTANCES.get(className);
                    if (target == null) {
                        target = cls.getDeclaredConstructor().newInstance();
                        INSTANCES.put(className, target);
                    }
                }
            }
            return m.invoke(target, values);
        } catch (Throwable e) {
            Log.w(TAG, "callAnyMethod " + className + "." + method + " failed: " + e);
            return null;
        }
    }
}
