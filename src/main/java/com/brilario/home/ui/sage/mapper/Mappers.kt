package com.brilario.home.ui.sage.mapper

import com.brilario.R
import com.brilario.core.utils.ResourceProvider
import com.brilario.domain.library.model.ProcedureHeaderModel
import com.brilario.domain.user.UserModel
import com.brilario.domain.video.model.VideoModel

class DefaultMapper

class MapperHolder {
    var defaultMapper: DefaultMapper? = null
}

object TitleMapper

object SubtitleMapper

class ModelMapper {
    var titleMapper: TitleMapper? = null
    var subtitleMapper: SubtitleMapper? = null
}

/**
 * What the Sage home shows: a greeting and the library's size, the home's videos (each with its uuid), the
 * library's items and the detail of the video opened last.
 */
data class SageViewState(
    val title: String = "",
    val subtitle: String = "",
    val videos: List<Pair<String, VideoModel>> = listOf(),
    val libraryItems: List<ProcedureHeaderModel> = listOf(),
    val detail: Pair<String, VideoModel>? = null,
)

class ViewStateMapper(private val resources: ResourceProvider) {
    fun map(user: UserModel, libraryCount: Int) = SageViewState(
        resources.getString(R.string.sage_home_greeting, user.firstName),
        resources.getString(R.string.sage_home_library_count, libraryCount),
    )
}
