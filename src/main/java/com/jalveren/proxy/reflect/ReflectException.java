/*
 * Unchecked exception used by the reflection helpers to wrap checked reflection errors, so callers
 * need no throws clauses.
 */
package com.jalveren.proxy.reflect;

public class ReflectException extends RuntimeException{
    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectException() {
        super();
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
