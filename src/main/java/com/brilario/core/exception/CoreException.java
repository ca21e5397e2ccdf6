/*
 * A throwable type with no fields, message or behavior of its own.
 */
package com.brilario.core.exception;

public final class CoreException extends Throwable {}
