/*
 * Enumerates the analytics event kinds: taps, page entry, account actions, paired enter and exit
 * events for learn and summative content, and video events. Each constant's text is the value that
 * event classes store under "type" in their property maps.
 */
package com.brilario.analytics.events;

/**
 * A <code>EventType</code> enum.
 */

public enum EventType {

    TAP("tap"),
    TAP_PROCEDURE("tap_procedure"),
    PAGE_ENTER("page_enter"),

    LOGIN("login"),
    CREATE_ACCOUNT("create_account"),

    ENTER_LEARN("enter_learn"),
    EXIT_LEARN("exit_learn"),

    ENTER_LEARN_STEP("enter_learn_step"),
    EXIT_LEARN_STEP("exit_learn_step"),

    ENTER_LEARN_OBJECTIVE("enter_learn_objective"),
    EXIT_LEARN_OBJECTIVE("exit_learn_objective"),

    ENTER_SUMMATIVE_ASSESSMENT("enter_summative_assessment"),
    EXIT_SUMMATIVE_ASSESSMENT("exit_summative_assessment"),

    ENTER_SUMMATIVE_OBJECTIVE("enter_summative_objective"),
    EXIT_SUMMATIVE_OBJECTIVE("exit_summative_objective"),

    ENTER_SUMMATIVE_STEP("enter_summative_step"),
    EXIT_SUMMATIVE_STEP("exit_summative_step"),

    VIDEO_PLAY("video_play"),
    VIDEO_LOAD("video_load"),
    PASS_VIDEO_FLAG("pass_video_flag");

    private final String text;

    EventType(final String toString) {
        text = toString;
    }

    /**
     * Returns the snake_case key rather than the constant name; for example, ENTER_LEARN_STEP
     * yields "enter_learn_step".
     */
    @Override
    public final String toString() {
        return text;
    }
}
