package androidx.appcompat.widget

import com.brilario.core.scheduler.SchedulerProvider

/**
 * App code that R8 moved into this package: the profile screen's storage helper, holding the
 * asset file provider whose cached files make up the storage usage ([assetFileProvider], an AssetFileProvider)
 * and the schedulers the usage is computed on ([schedulers]).
 */
class StorageUsageHelper(
    @JvmField val assetFileProvider: Any,
    @JvmField val schedulers: SchedulerProvider,
)
