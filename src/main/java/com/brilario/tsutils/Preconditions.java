package com.brilario.tsutils;

import java.lang.reflect.Constructor;

/**
 * Argument and state checks that fail fast with the exception the caller names.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @return the reference, when it is not null
     * @throws NullPointerException when it is null
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * @return the reference, when it is not null
     * @throws NullPointerException with the message when it is null
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * Throws an exception of the given class, made with the message, when the condition is false.
     * A class that has no constructor taking a message gives an IllegalStateException instead.
     */
    public static void checkCondition(boolean condition, Class<? extends RuntimeException> exceptionClass, String message) {
        if (condition) {
            return;
        }
        RuntimeException exception;
        try {
            Constructor<? extends RuntimeException> constructor = exceptionClass.getConstructor(String.class);
            exception = constructor.newInstance(message);
        } catch (ReflectiveOperationException e) {
            exception = new IllegalStateException(message, e);
        }
        throw exception;
    }
}
