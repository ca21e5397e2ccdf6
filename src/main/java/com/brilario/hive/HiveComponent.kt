/*
 * Declares one inject overload per screen class, and an implementation fills in that screen's
 * presenter. Overloads are chosen by the argument's static type, so a screen must pass itself as
 * its own class to reach the matching overload.
 */
package com.brilario.hive

import com.brilario.hive.overview.VideoOverviewActivity
import com.brilario.hive.overview.cards.VideoOverviewCardsFragment
import com.brilario.hive.procedures.ProceduresFragment
import com.brilario.hive.program.MyProgramFragment
import com.brilario.hive.program_tablet.categories.CategoriesTabletFragment
import com.brilario.hive.video.VideoActivity
import com.brilario.hive.video.fullscreen.FullScreenVideoActivity
import com.brilario.hive.videos.VideosFragment

interface HiveComponent {

    fun inject(videoOverviewActivity: VideoOverviewActivity)

    fun inject(videoOverviewCardsFragment: VideoOverviewCardsFragment)

    fun inject(proceduresFragment: ProceduresFragment)

    fun inject(myProgramFragment: MyProgramFragment)

    fun inject(categoriesTabletFragment: CategoriesTabletFragment)

    fun inject(videoActivity: VideoActivity)

    fun inject(fullScreenVideoActivity: FullScreenVideoActivity)

    fun inject(videosFragment: VideosFragment)

}
