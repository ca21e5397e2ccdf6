/*
 * Mirrors the session's reconnection state into isReconnecting and into subscriberModelsState,
 * which is rebuilt from copies of the subscriberStreams values. Both callbacks post their updates
 * through a main-dispatcher scope.
 */
package com.brilario.streamroom.opentok.listeners

import com.opentok.android.Session
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.streamroom.opentok.OpentokManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class PublisherReconnectionListener(
  dispatchers: CoroutineDispatchers
): Session.ReconnectionListener {

  var streamroom: OpentokManager? = null

  private val job = SupervisorJob()
  private val coroutineContext = dispatchers.mainDispatcher + job
  private val scope = CoroutineScope(coroutineContext)

  val isReconnecting = MutableStateFlow(false)

  override fun onReconnected(session: Session?) {
    Timber.d("Publisher is reconnected")
    scope.launch {
      isReconnecting.value = false
      // Clears isConnecting on every copy, and the empty-list fallback applies only when
      // subscriberStreams is null.
      streamroom?.subscriberModelsState?.value =
        streamroom?.subscriberStreams?.values?.map { it.copy(isConnecting = false) } ?: emptyList()
    }
  }

  override fun onReconnecting(session: Session?) {
    Timber.d("Publisher is reconnecting")
    scope.launch {
      isReconnecting.value = true
      streamroom?.subscriberModelsState?.value =
        streamroom?.subscriberStreams?.values?.map { it.copy(isConnecting = !it.isPublisher) } ?: emptyList()
    }
  }
}
