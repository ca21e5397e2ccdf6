package androidx.compose.ui.text.input

import com.brilario.launch.LaunchActivity

/**
 * Navigation step posted by the launch screen once the deep link is known (switch id 25; no other
 * id is used). An empty link continues as a normal launch. A full URL goes through the
 * presenter's host check; a Branch path is opened under the app's own URL.
 */
class DeepLinkRunnable(private val target: Any, private val switchId: Int, private val value: Any?) : Runnable {

    override fun run() {
        when (switchId) {
            25 -> {
                val delegate = (target as LaunchActivity).delegate ?: return
                val deepLink = value as String
                when {
                    deepLink.isEmpty() -> delegate.navigateNext(false)
                    deepLink.startsWith("http://") || deepLink.startsWith("https://") ->
                        delegate.handleDeepLink(deepLink, false)
                    else -> delegate.openDeepLink(deepLink, false)
                }
            }
            else -> throw IllegalArgumentException("Unknown switch id $switchId")
        }
    }
}
