package androidx.work.impl.utils

import com.brilario.domain.home.HomeContract

/** Gives the Sage home the home repository it refreshes (the shrinker moved it into this package). */
class RefreshHomeUseCase(val homeRepository: HomeContract)
