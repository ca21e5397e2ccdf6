package com.brilario.core;

import java.util.NoSuchElementException;

/**
 * A value that may be absent, for streams (such as an Rx Single) that cannot carry null.
 *
 * @param <T> the type of the value
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /**
     * @return an Optional holding the value
     * @throws NullPointerException when the value is null
     */
    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return new Optional<>(value);
    }

    /**
     * @return the Optional without a value
     */
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * @return the value
     * @throws NoSuchElementException when there is none
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
