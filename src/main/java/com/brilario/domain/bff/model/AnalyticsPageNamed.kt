/*
 * Marks a model that can name the analytics page it represents.
 */
package com.brilario.domain.bff.model

interface AnalyticsPageNamed {
  val analyticsPageName: String?
}
