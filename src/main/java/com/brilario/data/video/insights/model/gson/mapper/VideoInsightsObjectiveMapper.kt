/*
 * Holds one public read-only constructor dependency, exposed as tagMapper.
 */
package com.brilario.data.video.insights.model.gson.mapper

import androidx.activity.u

class VideoInsightsObjectiveMapper(
    val tagMapper: u
)
