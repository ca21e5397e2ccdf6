package com.brilario.video.sharing.compose.screens

import androidx.compose.material.h5
import androidx.compose.runtime.Composer

class TextStyleLambda(
    val style: h5,
    @JvmField val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Only the captured style reaches SnackBarHost, and a null composer throws at the cast.
        com.brilario.video.sharing.compose.screens.SnackBarHost(this.style, composer as Composer, androidx.activity.r.L0(this.changedFlags or 1))
    }
}
