/*
 * Carries one video's display fields, with urls held as a mutable string-to-string map.
 */
package com.brilario.hive.video.model

data class VideoViewModel(
    val uploader: String,
    val urls: HashMap<String, String>,
    val thumbnail: String,
    val title: String,
    val learningObjective: String,
    val description: String
) {
    /**
     * Fills every field with an empty string or an empty map.
     */
    constructor() : this("", hashMapOf(), "", "", "", "")
}
