package com.brilario.welcome.welcome

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.brilario.data.sharedpreferences.EndpointSharedPreferencesManager.Endpoint

/**
 * EndpointMenuContent
 */
class EndpointMenuContentLambda(
    val endpoints : List<Endpoint>,
    val onEndpointSelected : (Endpoint) -> Unit,
    val expanded : MutableState<Boolean>,
    changed: Int
): Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Items are rebuilt unless changed reports no change and the composer can skip.
        if ((changed and 81) != 16 || !composer.skipping) {
            for (endpoint in endpoints) {
                // Each loop pass opens its own group under the same key, so every endpoint keeps
                // its own remembered click handler by position.
                composer.startReplaceableGroup(1618982084)
                // Uses or, not ||, so all three changed() calls run. Each one records its argument
                // for the next comparison even when an earlier one already returned true.
                val keysChanged = composer.changed(onEndpointSelected) or composer.changed(endpoint) or composer.changed(expanded)
                var remembered = composer.rememberedValue()
                // A handler is built on first composition, or when the selector, endpoint or
                // expanded state differs from the stored one. Otherwise the remembered instance is
                // reused.
                if (keysChanged || remembered == Composer.Empty) {
                    remembered = DismissEndpointLambda(
                        onEndpointSelected,
                        endpoint,
                        expanded
                    )
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                val function0 = remembered as Function0<Unit>
                androidx.compose.material.b.b(
                    function0,
                    null,
                    false,
                    null,
                    null,
                    androidx.compose.runtime.internal.b.b(
                        composer
                        , -1106115289
                        , { rowScope: RowScope, composer2: Composer, i: Int ->
                            if ((i and 81) == 16 && composer2.skipping) {
                                composer2.skipToGroupEnd()
                            } else {
                                // Each row is labelled with endpoint.name.
                                androidx.compose.material.b7.c(
                                    endpoint.name,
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
                                    composer2,
                                    0,
                                    0,
                                    131070
                                )
                            }
                        }
                    ),
                    composer,
                    196608,
                    30
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
