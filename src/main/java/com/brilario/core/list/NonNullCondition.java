package com.brilario.core.list;

/**
 * @param <T> any type
 */
public final class NonNullCondition<T> implements Condition<T> {

    /**
     *
     * @param element to test against some arbitrary condition
     * @return true if the element is not null
     */
    @Override
    public final boolean isTrue(T element) {
        // Only null fails; empty strings, zero and other values pass.
        return element != null;
    }
}
