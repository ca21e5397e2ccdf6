/*
 * Immutable UI row data for one procedure, including its video and category counts.
 */
package com.brilario.hive.procedures.model

data class ProcedureViewModel(val type: String, val uuid: String, val title: String, val videosCount: Int, val categoriesCount: Int)
