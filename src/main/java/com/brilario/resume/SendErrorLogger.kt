/*
 * Error callback for one record's send. It logs the throwable at warning level with the record's
 * string form, before ResumeDataSaveFunction turns the failure into completion.
 */
package com.brilario.resume

import com.brilario.domain.resume.model.ResumeProcedureDataModel
import io.reactivex.functions.Consumer
import timber.log.Timber

class SendErrorLogger(private val resumeProcedureData: ResumeProcedureDataModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.w(throwable, "sendUserResumeInformation Api call for ${resumeProcedureData} error.")
    }
}
