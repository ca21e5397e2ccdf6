/*
 * Sends a drawn telestration path as a DRAWING signal on the OpenTok manager's current session,
 * encoded as JSON with the points and a #RRGGBB colour. Nothing is sent while the manager has no
 * session.
 */
package com.brilario.streamroom

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.gson.Gson
import com.brilario.streamroom.opentok.OpentokManager
import com.brilario.streamroom.telestration.PathRemoteItem

class TelestrationPathSender(
    private val receiver: OpentokManager
) : (List<Float>, Color) -> Unit {

    override fun invoke(path: List<Float>, color: Color) {
        val session = receiver.session ?: return
        val argb = color.toArgb()
        // Drops the alpha byte so the colour goes out as #RRGGBB
        val hex = Integer.toHexString(argb).uppercase().substring(2)
        session.sendSignal("DRAWING", Gson().toJson(PathRemoteItem(color = "#$hex", points = path)))
    }
}
