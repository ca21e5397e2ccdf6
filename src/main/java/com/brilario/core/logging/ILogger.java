package com.brilario.core.logging;

/**
 * To be implemented by custom loggers.
 * This contract is empty for the moment.
 */
public interface ILogger {
}
