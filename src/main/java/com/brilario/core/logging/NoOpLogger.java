/*
 * Empty ILogger implementation that adds no behaviour of its own.
 */
package com.brilario.core.logging;

public final class NoOpLogger implements ILogger {
}
