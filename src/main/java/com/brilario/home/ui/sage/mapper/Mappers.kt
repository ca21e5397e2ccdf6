package com.brilario.home.ui.sage.mapper

import com.brilario.R
import com.brilario.core.utils.ResourceProvider
import com.brilario.domain.user.UserModel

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

/** What the Sage home shows: a greeting and the library's size. */
data class SageViewState(val title: String = "", val subtitle: String = "")

class ViewStateMapper(private val resources: ResourceProvider) {
    fun map(user: UserModel, libraryCount: Int) = SageViewState(
        resources.getString(R.string.sage_home_greeting, user.firstName),
        resources.getString(R.string.sage_home_library_count, libraryCount),
    )
}
