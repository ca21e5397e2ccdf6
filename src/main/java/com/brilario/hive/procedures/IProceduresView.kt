/*
 * Contract for a procedures list screen: showing the list or an error, toggling a loading
 * indicator, showing a header and moving on to a procedure's videos.
 */
package com.brilario.hive.procedures

import com.brilario.hive.procedures.model.ProcedureViewModel

interface IProceduresView {

    fun setProcedures(procedures: List<ProcedureViewModel>)
    fun showError(error: Throwable)

    fun showLoading()
    fun hideLoading()

    fun showHeader(procedureId: String, title: String)
    fun goToVideos(procedureId: String, title: String, videoCount: String)
}
