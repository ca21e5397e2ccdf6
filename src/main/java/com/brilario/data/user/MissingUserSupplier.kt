package com.brilario.data.user

import java.util.concurrent.Callable

/**
 * Supplies the error a profile-picture request fails with when no user is stored. Kind 0 is the
 * upload, any other kind the removal.
 */
class MissingUserSupplier(private val kind: Int) : Callable<Throwable> {

    override fun call(): Throwable = IllegalStateException(
        if (kind == 0) "No stored user to upload a profile picture for" else "No stored user to remove the profile picture of"
    )
}
