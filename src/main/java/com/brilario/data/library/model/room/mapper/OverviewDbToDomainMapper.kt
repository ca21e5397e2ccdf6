/*
 * Injectable mapper; its injected constructor takes nothing and keeps no state.
 */
package com.brilario.data.library.model.room.mapper

import javax.inject.Inject

class OverviewDbToDomainMapper
@Inject constructor()
