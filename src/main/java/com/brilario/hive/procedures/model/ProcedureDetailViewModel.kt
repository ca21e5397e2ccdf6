/*
 * Immutable UI data for one procedure's detail: a title and its child videos.
 */
package com.brilario.hive.procedures.model

import com.brilario.hive.videos.model.VideoViewModel

data class ProcedureDetailViewModel(val title: String, val children: List<VideoViewModel>)
