/*
 * Unchecked exception with no message or cause of its own.
 */
package com.brilario.asset.exception;

public final class AssetNotFoundException extends RuntimeException {
}
