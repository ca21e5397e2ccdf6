package urls

/** The app's web pages are served from the API's base URL (as PrivacyActivity's EULA page is). */
fun String.getWebBaseUrl(): String = this
