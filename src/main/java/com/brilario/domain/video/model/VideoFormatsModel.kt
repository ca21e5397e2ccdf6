/*
 * Value type wrapping one mutable map from string keys to paths.
 */
package com.brilario.domain.video.model

import java.util.HashMap

data class VideoFormatsModel(val paths: HashMap<String, String>)
