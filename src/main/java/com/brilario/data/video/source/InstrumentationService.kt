/*
 * Declares a Retrofit endpoint that posts one video playback event to the instrumentation proxy
 * and emits the parsed span response once.
 */
package com.brilario.data.video.source

import com.brilario.data.video.playback.PlaybackSpanResponse
import com.brilario.domain.video.playback.VideoPlaybackEvent
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface InstrumentationService {
  @POST("api/v3/proxy-instrumentation")
  fun sendInstrumentation(@Body event: VideoPlaybackEvent): Single<PlaybackSpanResponse>
}
