package androidx.work.impl.utils

import com.brilario.domain.home.HomeContract

/** The Sage home's hold on the home repository's work (the shrinker moved it into this package). */
class RefreshHomeUseCase(val homeRepository: HomeContract)
