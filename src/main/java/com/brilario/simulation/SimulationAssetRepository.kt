/*
 * Holds the scheduler, sources, mappers, library repository and retry factory that simulation
 * loaders such as McqFetchFunction use. It also loads bitmaps and asset files as Singles. Both
 * bitmap loaders return None for a null model. Otherwise they log errors through a model-specific
 * logger and wrap the bitmap in Some, and their errors still reach the subscriber. fetchAssetFile
 * maps the file through ShareFileUriMapper and replaces any error with None.
 */
package com.brilario.simulation

import android.graphics.Bitmap
import arrow.core.None
import arrow.core.Option
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.asset.provider.AssetSingleSource
import com.brilario.data.asset.provider.CachedAssetSource
import com.brilario.data.simulation.WidgetConfigDeserializer
import com.brilario.data.simulation.model.gson.mapper.SimPhaseMapper
import com.brilario.data.simulation.model.gson.widgets.BaseWidget
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper
import com.brilario.data.user.utils.RetryWithBackoffFactory
import com.brilario.domain.library.LibraryRepository
import com.brilario.domain.simulation.models.SimAssetObjectModel
import com.brilario.simulation.ui.widgets.gallery.models.MediaReference
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class SimulationAssetRepository(
	val scheduler: SchedulerProvider,
	val bitmapAssetProvider: CachedAssetSource,
	val remoteAssetProvider: AssetSingleSource,
	val assetProvider: AssetFileProvider,
	val apiService: ConnectivityChecker,
	val gsonMapper: SimPhaseMapper,
	val gsonWidgetMapper: McqWidgetMapper,
	val libraryRepository: LibraryRepository,
	val userSyncHelper: RetryWithBackoffFactory,
	val strictMode: Boolean) {

	/**
	 * Parses widget JSON, such as stored MCQ lists. BaseWidget entries are decoded by
	 * WidgetConfigDeserializer, which follows strictMode.
	 */
	val gson: Gson = GsonBuilder()
		.registerTypeAdapter(
			BaseWidget::class.java,
			WidgetConfigDeserializer(strictMode)
		)
		.create()

	var pendingObserver: Disposable? = null

	fun getBitmapObservable(model: SimAssetObjectModel?): Single<Option<Bitmap>> {
		if (model == null) {
			return Single.just(None)
		}
		return assetProvider.getBitmapObservable(
				model.uuid,
				model.url,
				model.version.toString()
			)
			.doOnError(ModelBitmapErrorLogger(model))
			.map(ModelBitmapToResult)
	}


	/**
	 * Passes the media position as the third string, in the place where getBitmapObservable passes
	 * the model version; position 2 becomes "2".
	 */
	fun getGalleryBitmapObservable(model: MediaReference?): Single<Option<Bitmap>> {
		if (model == null) {
			return Single.just(None)
		}
		return assetProvider.getBitmapObservable(
				model.uuid,
				model.url,
				model.position.toString()
			)
			.doOnError(GalleryBitmapErrorLogger(model))
			.map(GalleryBitmapToResult)

	}




	/**
	 * A null phase code or file becomes an empty string, and the fourth argument is always empty.
	 * Errors are logged with the file name and then replaced by None, so the returned Single does
	 * not fail.
	 */
	internal fun fetchAssetFile(
		phaseCode: String?,
		file: String?,
		version: String) =

		assetProvider.getFileObservable(
				phaseCode ?: "",
				file ?: "",
				version,
				""
			)
				.map(ShareFileUriMapper)
				.doOnError(VideoFileDataErrorLogger(file))
				.onErrorReturnItem(None)

}
