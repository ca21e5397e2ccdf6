package com.brilario.streamroom.opentok.data

/**
 * An enum type class that defines the connection kind of opentok stream.
 */
enum class ConnectionKind(
  val value: String
) {
  /**
   * Each entry's value is its own name in lowercase snake case.
   */
  DS1("ds1"),
  OR_TABLET("or_tablet"),
  CLIENT("client"),
  EXTERNAL_CLIENT("external_client")
}
