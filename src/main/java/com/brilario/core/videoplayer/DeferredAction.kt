/*
 * Runs one of five deferred jobs as an RxJava Action. It picks the job from an integer kind and
 * casts the target and argument to the types that job expects, so a kind paired with the wrong
 * objects fails at the cast. Kind 0 fills the media cache for a range described by a DataSpec
 * builder, reading uncached gaps through a caching data source on whichever thread subscribes.
 * Kinds 1 and 2 forward to presenter navigation. Kind 3 and every other value route a user after
 * an OAuth login.
 */
package com.brilario.core.videoplayer

import com.google.android.exoplayer2.upstream.DataSourceUtil
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.ContentMetadata
import com.brilario.analytics.generated.instances.CreateAccountEvent
import com.brilario.analytics.generated.instances.LoginEvent
import com.brilario.domain.user.UserModel
import com.brilario.onboarding.steps.interests.InterestsPresenter
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import com.brilario.procedure.ProcedurePresenter
import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel
import com.brilario.welcome.login.oauth.OAuthLoginPresenter
import com.brilario.welcome.oauth.DoximityOAuthPresenter
import io.reactivex.functions.Action
import java.io.IOException

/** Size of the buffer used while writing a block to the cache. */
private const val CACHE_BUFFER_SIZE = 131072

/** Marks an unknown length or end position. */
private const val LENGTH_UNSET = -1L

/** Returned by a read when the end of the input has been reached. */
private const val END_OF_INPUT = -1

/**
 * RxJava [Action] that runs one of several deferred tasks, chosen by [kind],
 * on the given [target] with the given [argument].
 */
class DeferredAction(
        private val target: Any, private val kind: Int, private val argument: Any) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                // Writes the requested range of the media into the cache, block by block.
                val videoPlayer = target as VideoPlayerController
                val dataSpecBuilder = argument as DataSpec.Builder
                val dataSpec = dataSpecBuilder.build()
                val upstream = videoPlayer.httpFactory.createDataSource()
                val cache = videoPlayer.cacheHolder.simpleCache
                // Reads hit cached spans first, while gaps are fetched from the HTTP upstream and
                // written into the same cache through the sink, so reading a gap to its end is
                // what fills it.
                val cacheDataSource = CacheDataSource(cache, upstream, FileDataSource(), CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE), 0, null)
                val buffer = ByteArray(CACHE_BUFFER_SIZE)
                // The cache key is the spec's own key, or the URI string when none is set, as is
                // the case for the preload built in PlayerSourceSetup.
                val cacheKey = dataSpec.key ?: dataSpec.uri.toString()
                cache.getCachedBytes(cacheKey, dataSpec.position, dataSpec.length)
                var endPosition = LENGTH_UNSET
                var nextPosition = dataSpec.position
                // A known length fixes the end, so a preload at position 0 with length 17000 ends
                // at 17000. Otherwise the end comes from cached content metadata and stays unset
                // if that is unknown too.
                if (dataSpec.length != LENGTH_UNSET) {
                    endPosition = dataSpec.length + nextPosition
                } else {
                    val contentLength = ContentMetadata.getContentLength(cache.getContentMetadata(cacheKey))
                    if (contentLength != LENGTH_UNSET) {
                        endPosition = contentLength
                    }
                }
                // An unset end keeps the loop going until the last block's read sets the end from
                // the bytes actually read.
                while (endPosition == LENGTH_UNSET || nextPosition < endPosition) {
                    val cachedLength = cache.getCachedLength(cacheKey, nextPosition,
                            if (endPosition == LENGTH_UNSET) Long.MAX_VALUE else endPosition - nextPosition)
                    // A positive result is a cached run starting here, which is skipped. A
                    // non-positive result is minus the length of the uncached gap.
                    if (cachedLength > 0L) {
                        nextPosition += cachedLength
                    } else {
                        // A gap reported as Long.MAX_VALUE has no known end and is treated as
                        // unbounded.
                        var blockLength = -cachedLength
                        if (blockLength == Long.MAX_VALUE) {
                            blockLength = LENGTH_UNSET
                        }
                        // Example: the end is 17000 and bytes 0 to 3999 are cached. The gap at
                        // 4000 is 13000 long, and 4000 plus 13000 equals the end, so this is the
                        // last block.
                        val isLastBlock = nextPosition + blockLength == endPosition || blockLength == LENGTH_UNSET
                        var resolvedLength = LENGTH_UNSET
                        var opened = false
                        // The bounded open is tried first. If it throws, the source is closed and
                        // the same position is reopened with no length.
                        if (blockLength != LENGTH_UNSET) {
                            val boundedSpec = dataSpec.buildUpon()
                                    .setPosition(nextPosition)
                                    .setLength(blockLength)
                                    .build()
                            try {
                                resolvedLength = cacheDataSource.open(boundedSpec)
                                opened = true
                            } catch (e: IOException) {
                                DataSourceUtil.closeQuietly(cacheDataSource)
                            }
                        }
                        if (!opened) {
                            val unboundedSpec = dataSpec.buildUpon()
                                    .setPosition(nextPosition)
                                    .setLength(LENGTH_UNSET)
                                    .build()
                            // A failure here is not recovered: the source is closed and the error
                            // ends the action.
                            try {
                                resolvedLength = cacheDataSource.open(unboundedSpec)
                            } catch (e: IOException) {
                                DataSourceUtil.closeQuietly(cacheDataSource)
                                throw e
                            }
                        }
                        // open returns how many bytes it will deliver, and for the last block that
                        // narrows the end; a resolved 12000 from position 4000 moves the end to
                        // 16000.
                        if (isLastBlock && resolvedLength != LENGTH_UNSET) {
                            val requestedEnd = resolvedLength + nextPosition
                            if (endPosition != requestedEnd) {
                                endPosition = requestedEnd
                            }
                        }
                        var bytesRead = 0
                        var totalBytesRead = 0
                        // Reads the whole block into a scratch buffer only to push it through the
                        // cache sink; the bytes themselves are discarded.
                        while (bytesRead != END_OF_INPUT) {
                            try {
                                bytesRead = cacheDataSource.read(buffer, 0, buffer.size)
                            } catch (e: IOException) {
                                DataSourceUtil.closeQuietly(cacheDataSource)
                                throw e
                            }
                            if (bytesRead != END_OF_INPUT) {
                                totalBytesRead += bytesRead
                            }
                        }
                        // The real count read then fixes the end, so 9000 bytes read from position
                        // 4000 ends the loop at 13000.
                        if (isLastBlock) {
                            val requestedEnd = totalBytesRead + nextPosition
                            if (endPosition != requestedEnd) {
                                endPosition = requestedEnd
                            }
                        }
                        cacheDataSource.close()
                        // The source is closed before the next block is opened, and the position
                        // advances by the bytes read.
                        nextPosition += totalBytesRead.toLong()
                    }
                }
            }
            1 -> {
                val interestsPresenter = target as InterestsPresenter
                interestsPresenter.navigateNext(argument as OnBoardingProfessionViewModel)
            }
            2 -> {
                val presenter = target as ProcedurePresenter
                ProcedurePresenter.routeMiniOnboarding(presenter, argument as MiniOnboardingViewModel)
            }
            3 -> {
                val user = target as UserModel
                val presenter = argument as OAuthLoginPresenter
                // A complete profile caches the user with the flag false and goes home; an
                // incomplete one goes to onboarding.
                if (user.isProfileComplete()) {
                    presenter.userRepository.cacheUser(user, false)
                    presenter.navigator.openHomeOrMySurgeries()
                } else {
                    presenter.navigator.openOnboarding()
                }

            }
            else -> {
                val user = target as UserModel
                val presenter = argument as DoximityOAuthPresenter
                // Unlike kind 3, this branch caches the presenter's current user, when one is set,
                // rather than the target, and records a login event before going home. An
                // incomplete profile records an account creation event and tells the view that
                // login is complete.
                if (user.isProfileComplete()) {
                    presenter.currentUser?.let {
                        presenter.userRepository.cacheUser(it, false)
                    }
                    androidx.activity.Analytics.track(LoginEvent.LoginDoximityEvent(true))
                    presenter.navigator.openHomeOrMySurgeries()
                } else {
                    androidx.activity.Analytics.track(CreateAccountEvent.DoximityCreateAccountEvent(true))
                    presenter.view?.onLoginComplete()
                }
            }
        }
    }
}
