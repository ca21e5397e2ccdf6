/*
 * Draws telestration strokes sent by other participants. The JSON in a DRAWING signal is read into
 * a PathRemoteItem, its color is matched to the app palette, and its normalized points are scaled
 * to the telestrator's last known size. The resulting path is appended to telestrator.paths and
 * its delayed removal is scheduled. Signals of other types, signals from this client's own
 * connection, and signals with empty data or no points are ignored.
 */
package com.brilario.streamroom.opentok.listeners

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.google.gson.Gson
import com.opentok.android.Connection
import com.opentok.android.Session
import com.brilario.streamroom.compose.StreamRoomColors
import com.brilario.streamroom.telestration.PathItem
import com.brilario.streamroom.telestration.PathRemoteItem
import com.brilario.streamroom.telestration.RemovePathAfterDelay
import com.brilario.streamroom.telestration.Telestrator
import kotlinx.coroutines.launch

class TelestrationSignalListener(private val telestrator: Telestrator) : Session.SignalListener {

    override fun onSignalReceived(session: Session?, type: String?, data: String?, connection: Connection?) {
        val selfId = session?.connection?.connectionId
        // Signals also come back to the client that sent them, so connection ids are compared to
        // skip this client's own strokes.
        if (type == "DRAWING" && connection?.connectionId != selfId) {
            data.takeIf { it?.isNotEmpty() == true }?.let { pathData ->
                Gson().fromJson(pathData, PathRemoteItem::class.java)?.let { remotePath ->
                    val pathColor = remotePath.color.orEmpty().let { hex ->
                        runCatching { StreamRoomColors.colors.first { it == Color(android.graphics.Color.parseColor(hex)) } }
                            .getOrDefault(StreamRoomColors.defaultColor)
                    }
                    remotePath.points.orEmpty().takeIf { it.isNotEmpty() }?.let { pathPoints ->
                        val newPath = mutableStateListOf<Offset>()
                        // Points arrive flattened as x0, y0, x1, y1, ...; an unpaired trailing value is dropped
                        val coordinates = ArrayList<Pair<Float, Float>>()
                        val pointIterator = pathPoints.iterator()
                        // For example, [0.1, 0.2, 0.5, 0.6, 0.9] yields the pairs (0.1, 0.2) and
                        // (0.5, 0.6).
                        if (pointIterator.hasNext()) {
                            var startX = pointIterator.next()
                            while (pointIterator.hasNext()) {
                                val startY = pointIterator.next().toFloat()
                                coordinates.add(Pair(startX.toFloat(), startY))
                                if (pointIterator.hasNext()) {
                                    startX = pointIterator.next()
                                }
                            }
                        }
                        // Height is derived as lastWidth / aspectRatio. For example, lastWidth
                        // 1000 and aspectRatio 2 give height 500, so the pair (0.5, 0.6) becomes
                        // Offset(500, 300).
                        newPath.addAll(
                            coordinates.map { (startX, startY) ->
                                Offset(startX * telestrator.lastWidth, startY * (telestrator.lastWidth / telestrator.aspectRatio))
                            })

                        telestrator.paths.add(PathItem(newPath, strokeColor = pathColor))
                        // last() is the path just added, and it is handed to RemovePathAfterDelay
                        // in the telestrator's scope.
                        telestrator.paths.last().let {
                            telestrator.scope.launch { RemovePathAfterDelay(it, telestrator).invoke(this) }
                        }
                    }
                }
            }
        }
    }
}
