/*
 * Checked exception whose message names the missing asset id, keeping the IO failure as its cause.
 */
package com.brilario.simulation.exceptions;

import java.io.IOException;

public final class AssetNotFoundException extends Exception {
  public AssetNotFoundException(String assetId, IOException exception) {
    super("Asset not found with id " + assetId, exception);
  }
}
