package com.brilario.core.list;

/**
 * Condition is an abstraction to test an arbitrary element against a requirement
 *
 * @param <T> any type
 */
public interface Condition<T> {
    /**
     * Test an arbitrary element against a requirement. What the requirement is depends on the implementation
     *
     * @param element to test against some arbitrary condition
     * @return test result
     */
    boolean isTrue(T element);
}
