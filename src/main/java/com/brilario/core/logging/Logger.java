package com.brilario.core.logging;

/**
 * General app logger.
 */
public final class Logger {
    // A single instance
    public static ILogger logger;
}
