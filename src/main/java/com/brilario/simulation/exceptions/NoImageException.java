/*
 * Message-less throwable extending Throwable directly, so a catch of Exception does not catch it.
 */
package com.brilario.simulation.exceptions;

public final class NoImageException extends Throwable {
  public NoImageException() {
  }
}
