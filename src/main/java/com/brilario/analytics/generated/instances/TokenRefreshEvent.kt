/*
 * Records a token refresh attempt, with one subclass per sign-in method. Each subclass fixes its
 * method string and takes success from the caller. The base getter turns the four abstract fields
 * into a new map on each read, skipping any that are null.
 */
package com.brilario.analytics.generated.instances

sealed class TokenRefreshEvent : TrackedEvent {
  override val type: String = eventType
  abstract val userId: String?
  abstract val success: Boolean?
  abstract val method: String?
  abstract val failureReason: String?
  override val tags: List<String> = DESTINATIONS
  override val properties: Map<String, Any>
    get() = object : HashMap<String, Any>() {
      init {
        put("type", eventType)
        with(this@TokenRefreshEvent) {
          userId?.let { put("user_id", it) }
          // success goes into the map as a boxed Boolean; a null success simply omits the key.
          success?.let { put("success", it) }
          method?.let { put("method", it) }
          failureReason?.let { put("failure_reason", it) }
        }
      }
    }

  /**
   * InAppLogin(true).properties gives type=token_refresh, success=true and method=in_app_login;
   * userId and failureReason are null here, so their keys are absent.
   */
  class InAppLogin(
    override val success: Boolean?,
  ) : TokenRefreshEvent() {
    override val userId: String? = null
    override val method: String = "in_app_login"
    override val failureReason: String? = null
  }
  class Doximity(
    override val success: Boolean?,
  ) : TokenRefreshEvent() {
    override val userId: String? = null
    override val method: String = "doximity"
    override val failureReason: String? = null
  }
  class AuthCode(
    override val success: Boolean?,
  ) : TokenRefreshEvent() {
    override val userId: String? = null
    override val method: String = "auth_code"
    override val failureReason: String? = null
  }
  class Google(
    override val success: Boolean?,
  ) : TokenRefreshEvent() {
    override val userId: String? = null
    override val method: String = "google"
    override val failureReason: String? = null
  }
  companion object {
    val DESTINATIONS: List<String> = listOf("pinpoint", "test", "console")
    private const val eventType: String = "token_refresh"
  }
}
