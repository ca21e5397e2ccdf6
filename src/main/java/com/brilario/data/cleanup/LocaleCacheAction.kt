package com.brilario.data.cleanup

import io.reactivex.functions.Action

/**
 * The locale clean-up's steps as Rx actions. Kind 0 drops the cached BFF pages (the DAO's count()
 * runs the table's DELETE).
 */
class LocaleCacheAction(private val useCase: LocaleCleanupUseCase, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> useCase.bffPages.count()
        }
    }
}
