package com.brilario.welcome.welcome

import androidx.compose.material.b7
import androidx.compose.runtime.Composer
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType
import kotlin.jvm.internal.Lambda

class EnumLabelContent(
    val option: EnvironmentType,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Skip only when nothing relevant changed and the composer allows skipping. Examples:
        // flags 6 gives 6 and 11 = 2, so it skips. Flags 3 gives 3 and 11 = 3, so the label,
        // option.name, is drawn again.
        if (flags and 11 != 2 || !composer.skipping) {
            b7.c(
                option.name,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
