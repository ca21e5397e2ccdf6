/*
 * Analytics hook for recording a login attempt and its outcome.
 */
package com.brilario.common;

public interface IAnswersHandler {
    void logLogin(String method, boolean success);
}
