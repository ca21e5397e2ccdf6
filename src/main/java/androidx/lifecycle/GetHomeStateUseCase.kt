package androidx.lifecycle

import com.brilario.domain.home.HomeContract

/** The Sage home's handler over the home repository (the shrinker moved it into this package). */
class GetHomeStateUseCase(val homeRepository: HomeContract)
