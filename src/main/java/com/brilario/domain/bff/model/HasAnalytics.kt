/*
 * Marks a model that carries an optional BffAnalytics payload.
 */
package com.brilario.domain.bff.model

interface HasAnalytics {
  val analytics: BffAnalytics?
}
