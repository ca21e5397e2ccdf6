/*
 * Joins the stream room through the presenter's repository. On success it builds an OpenTok
 * session from the returned API key and session id, attaches the OpenTok manager's listeners,
 * connects with the token, stores the session on the manager and clears the presenter's loading
 * flag. On failure the error goes to the presenter's error handler, and no session is built or
 * stored.
 */
package com.brilario.streamroom

import arrow.core.Either
import com.opentok.android.Session
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class InitializeSessionCoroutine(
    private val presenter: StreamPresenter,
    private val roomId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = presenter.repository.joinStreamRoom(roomId)) {
            is Either.Right -> {
                val streamRoomModel = result.value
                val opentokManager = presenter.openTokManager
                val apiKey = streamRoomModel.apiKey
                val sessionId = streamRoomModel.sessionId
                val token = streamRoomModel.token
                // The token is kept out of this log line.
                Timber.d("Session info: apikey = $apiKey, sessionId = $sessionId")
                val session = Session.Builder(opentokManager.context, apiKey, sessionId).build()
                session.setSessionListener(opentokManager.streamListener)
                session.setReconnectionListener(opentokManager.subscriberListener)
                session.setStreamPropertiesListener(opentokManager.connectionListener)
                session.setSignalListener(opentokManager.sessionListener)
                session.connect(token)
                opentokManager.session = session
                presenter.isLoading.value = false
            }
            is Either.Left -> presenter.handleStreamError(result.value)
        }
    }
}
