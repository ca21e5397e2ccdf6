/*
 * Checked exception for a failed asset download, carrying a message and cause.
 */
package com.brilario.asset.exception;

public final class AssetDownloadException extends Exception {
  public AssetDownloadException(String message, Throwable cause) {
    super(message, cause);
  }
}
