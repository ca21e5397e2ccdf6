/*
 * Screen operations the edit-name presenter calls: confirm toggling, loading and locking state,
 * errors and success.
 */
package com.brilario.profile.edit.name

import com.brilario.data.api.responsehandling.ApiResponseCode

interface IEditNameView {
    fun confirmButtonEnabled(enable: Boolean)
    fun showloading()
    fun hideLoading()
    fun lockViews()
    fun unlockViews()
    fun displayError(apiResponseCode: ApiResponseCode)
    fun nameUpdated()
}
