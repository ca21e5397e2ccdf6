package com.brilario.video.sharing.compose.screens

import androidx.compose.material.y4
import androidx.compose.runtime.h

/**
 * Preview body built from BodyLambda.
 */
private val bodyContent: Function2<h, Int, Unit> = androidx.compose.runtime.internal.b.c(-1481493394,  BodyLambda,false,)

/**
 * Snackbar slot content built from SnackbarHostLambda.
 */
internal val snackbarContent: Function3<y4, h, Int, Unit> = androidx.compose.runtime.internal.b.c(871897518,SnackbarHostLambda,false,)
