package com.brilario.core;

/**
 * Mapper exposes a method 'map' to convert an object
 * of type T to type S
 */
public interface Mapper<T, S> {

    /**
     * Given an input element of type T, convert to output element of
     * type S
     * @param t input element
     * @return output element
     */
    S map(T t);
}
