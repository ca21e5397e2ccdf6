/*
 * Lists the states a task runs through, each with a fixed int that serves as the key for requests
 * and responses; fromInt maps an int back, yielding NULL for any unknown value.
 */
package com.brilario.tsutils.thread;

/**
 * this enum will store the state of the task for state machine
 */
public enum TaskState {
    NULL(-999),
    CREATED(-3), INTERRUPTED(-2), INCOMPLETE(-1),
    INITIAL(0), RUNNING(1), COMPLETED(2), SUCCESS(3), ERROR(4), FINAL(5);

    private final int value;
    private static TaskState[] allValues = values();

    TaskState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TaskState fromInt(int n){
        for (TaskState state: allValues) {
            if (n == state.getValue()) {
                return state;
            }
        }
        return NULL;
    }



}
