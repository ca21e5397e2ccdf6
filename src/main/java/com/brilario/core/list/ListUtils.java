package com.brilario.core.list;

import com.brilario.core.Mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers for Java callers. Each returns a new list and leaves its input unchanged; a null
 * input counts as an empty list.
 */
public final class ListUtils {

    /**
     * Something done with each element.
     *
     * @param <T> any type
     */
    public interface Action<T> {
        void apply(T element);
    }

    private ListUtils() {
    }

    /**
     * @return the results of the mapper for each element, in order
     */
    public static <T, S> List<S> map(Collection<T> input, Mapper<T, S> mapper) {
        List<S> result = new ArrayList<>();
        if (input == null) {
            return result;
        }
        for (T element : input) {
            result.add(mapper.map(element));
        }
        return result;
    }

    /**
     * @return the elements for which the condition is true, in order
     */
    public static <T> List<T> filter(Collection<T> input, Condition<T> condition) {
        List<T> result = new ArrayList<>();
        if (input == null) {
            return result;
        }
        for (T element : input) {
            if (condition.isTrue(element)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * @return the lists the mapper gives for each element, joined in order
     */
    public static <T, S> List<S> flatMap(Collection<T> input, Mapper<T, ? extends Collection<S>> mapper) {
        List<S> result = new ArrayList<>();
        if (input == null) {
            return result;
        }
        for (T element : input) {
            Collection<S> mapped = mapper.map(element);
            if (mapped != null) {
                result.addAll(mapped);
            }
        }
        return result;
    }

    /**
     * Runs the action for each element, in order.
     */
    public static <T> void foreach(Collection<T> input, Action<T> action) {
        if (input == null) {
            return;
        }
        for (T element : input) {
            action.apply(element);
        }
    }

    /**
     * @return the index of the first element for which the condition is true, or -1
     */
    public static <T> int indexOfObjectMatchingCondition(List<T> input, Condition<T> condition) {
        if (input == null) {
            return -1;
        }
        for (int i = 0; i < input.size(); i++) {
            if (condition.isTrue(input.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
