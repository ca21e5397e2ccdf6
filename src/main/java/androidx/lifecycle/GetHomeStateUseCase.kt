package androidx.lifecycle

import com.brilario.domain.home.HomeContract

/** Gives the Sage home the home repository whose state it reads (the shrinker moved it into this package). */
class GetHomeStateUseCase(val homeRepository: HomeContract)
