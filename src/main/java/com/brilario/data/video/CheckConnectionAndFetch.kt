/*
 * Turns a fetched video into a Single: a video without a curriculum group slug passes through as
 * it is, and any other video takes the permissions of the user's role group with the matching
 * slug.
 */
package com.brilario.data.video

import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.data.video.model.gson.VideoResponse
import io.reactivex.Single

class CheckConnectionAndFetch(private val repository: VideoRepositoryImpl) :
	(Any?) -> Any? {
	override fun invoke(it: Any?): Any {
		val video = it as VideoResponse
		val slug = video.curriculumGroup?.nameSlug

		return if (slug == null)
			Single.just(video)
		else {
			val source = repository.apiDataSource.fetchUserRoles().singleOrError().subscribeOn(repository.schedulerProvider.io())
			// Online state is read once, when invoke runs, not on subscription.
			val single =
				if (repository.connectionManager.isOnline()) source else Single.error(NoInternetConnectionException())
			// on any failure the video is returned without group permissions
			single.map(UnwrapVideoList).map(FilterUserGroupVideo(video, slug)).onErrorReturn { video }
		}
	}
}
