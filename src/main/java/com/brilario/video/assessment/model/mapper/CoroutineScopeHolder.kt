/*
 * Holds one value of type i0, exposed as the read-only property scope.
 */
package com.brilario.video.assessment.model.mapper

import kotlinx.coroutines.i0

class CoroutineScopeHolder(val scope: i0)
