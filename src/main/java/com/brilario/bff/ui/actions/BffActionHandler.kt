/*
 * Lets callers dispatch a section action and reach a BffRepository.
 */
package com.brilario.bff.ui.actions

import com.brilario.data.bff.BffRepository
import com.brilario.domain.bff.model.SectionAction

interface BffActionHandler {
    fun dispatchAction(action: SectionAction)
    fun getRepository(): BffRepository
}
