package com.brilario

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.activity.Analytics
import androidx.activity.u
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.TrackerType
import com.brilario.analytics.preferences.PreferenceStore
import com.brilario.analytics.trackers.BranchTracker
import com.brilario.analytics.trackers.PinpointTracker
import com.brilario.common.MessageLogTree
import com.brilario.data.api.di.ApiModule
import com.brilario.data.configuration.local.LocalConfigurationStore
import com.brilario.data.dagger.AppComponent
import com.brilario.data.dagger.AppComponentHolder
import com.brilario.data.dagger.AppModule
import com.brilario.data.dagger.DataComponentImpl
import com.brilario.data.database.DatabaseModule
import com.brilario.data.oauth.AuthSharedPrefsManager
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.injection.DataComponentAdapter
import com.yariksoffice.lingver.Lingver
import io.embrace.android.embracesdk.Embrace
import io.intercom.android.sdk.Intercom
import io.reactivex.plugins.RxJavaPlugins
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.i0
import timber.log.Timber

/**
 * Application class: sets up dependency injection, logging, localisation, analytics and Intercom.
 */
open class MainApplication : Application(), AppComponentHolder {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Set in attachBaseContext, so it is available from the application's earliest callbacks.
         */
        private lateinit var instance: MainApplication

        @JvmStatic
        fun getInstance(): MainApplication = instance

        private const val REFERRER_ID = "referrer_id"

        /** The referral id a legacy registration carries as ?ref=, "" when there is none. */
        @JvmStatic
        fun getReferrerId(): String =
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(instance).getString(REFERRER_ID, "") ?: ""

        /** Forgets the referral id once a registration has used it. */
        @JvmStatic
        fun removeReferrerId() {
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(instance).edit().remove(REFERRER_ID).apply()
        }
    }

    /**
     * Setup Dagger and its injections
     */
    private val dataComponentLazy = lazy<AppComponent> {
        // Modules are passed by position and built only when appComponent is first read; no module
        // is created at class load.
        DataComponentImpl(
                AppModule(this@MainApplication),
                DatabaseModule(),
                ApiModule(),
                com.google.firebase.b(15),
                com.google.firebase.b(14),
                Analytics(),
                u(8, 0),
                u(9, 0),
                i0(0),
                i0(0),
                com.google.firebase.b(13)
        )
    }

    /**
     * The first read creates the component; componentInstanceLazy reads it too, so either access
     * builds it.
     */
    override val appComponent: AppComponent by dataComponentLazy

    /**
     * Injector built from the data component.
     */
    private val componentInstanceLazy = lazy<com.brilario.injection.AppComponent> {

        Timber.d("Init Dagger")
        // This first access builds the adapter and, through appComponent, the data component as
        // well.
        DataComponentAdapter(appComponent)
    }

    @get:JvmName("getAppComponentInstance")
    val componentInstance: com.brilario.injection.AppComponent by componentInstanceLazy

    /**
     * The middle generation's app-wide graph, built on first read over the data component. Its
     * screens read it from Java as getComponentInstance().
     */
    private val applicationComponentLazy = lazy<ApplicationComponent> {
        // The graph's data sources keep their data in Realm; its session interceptor restarts the app
        // from the activity this tracks.
        io.realm.Realm.init(this)
        com.brilario.analytics.Foreground.get(this)
        val builder = DaggerApplicationComponent.builder()
        builder.mainApplicationModule = MainApplicationModule(this)
        builder.dataComponent = appComponent as DataComponentImpl
        builder.apiModule = builder.dataComponent.apiModule
        DaggerApplicationComponent(builder, 0)
    }

    /** The token of the sign-in last copied into the middle generation's store. */
    private var copiedToken: String? = null

    fun getComponentInstance(): ApplicationComponent = applicationComponentLazy.value.also { graph ->
        // Its screens read the signed-in user from their own store: the user this generation has signed in now,
        // copied on each read where that sign-in (its token) is not the one copied last.
        // That store keeps the bare token, as its own login does; this one keeps the header value.
        val token = appComponent.getOauthClient().getAccessToken()?.removePrefix("Bearer ")
        appComponent.getUserRepository().getCachedUser()?.takeIf { token != copiedToken }?.let { user ->
            copiedToken = token
            (graph.getUserRepository() as com.brilario.data.user.UserRepository).persistUserData(
                com.brilario.domain.model.user.UserModel.Builder().apply {
                    userId = user.userId
                    email = user.email
                    firstName = user.firstName
                    lastName = user.lastName
                    accessToken = token ?: ""
                }.build())
        }
    }

    @Inject
    lateinit var userRepository: UserRepositoryImpl

    @Inject
    lateinit var settingsPreferenceManager: LocalConfigurationStore

    @Inject
    lateinit var secureSharedPrefsManager: AuthSharedPrefsManager

    @Inject
    lateinit var cleanUpAllFilesUseCase: com.brilario.cleanup.CleanUpAllFilesCompletableUseCase

    @Inject
    lateinit var cleanUpCacheUseCase: com.brilario.cleanup.CleanUpCacheCompletableUseCase

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
        // This must run in attachBaseContext, before onCreate, so that classes in secondary dex
        // files can be loaded.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        com.google.crypto.tink.aead.AeadConfig.register()
        // This must come first: the lateinit fields used below throw
        // UninitializedPropertyAccessException until injection fills them.
        componentInstance.inject(this)
        // The legacy HTTP layer builds its URLs from the environment the app is set to.
        com.brilario.G.Urls.load()
        Embrace.getInstance().start(this)

        // The Dagger log line is written during injection, so it runs before this tree is planted.
        Timber.plant(MessageLogTree())

        io.branch.referral.Branch.getAutoInstance(this)

        // Lingver applies the app's locale; US English is the default
        val locale: Locale = Locale.US
        // Lingver.init must precede every Lingver.getInstance() call below.
        Lingver.init(this, locale)
        if (settingsPreferenceManager.spanishPortugueseTranslationEnabled) {
            // Translations enabled: follow the system locale
            Lingver.getInstance().setFollowSystemLocale(this)
        } else {
            Lingver.getInstance().setLocale(this, locale)
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(AnalyticsManager)
        AnalyticsManager.trackers[TrackerType.PINPOINT] = PinpointTracker(this)
        AnalyticsManager.trackers[TrackerType.BRANCH] = BranchTracker(this)
        val preferenceStore = PreferenceStore(this)
        // Preferences are set before identifyUser runs, further down.
        AnalyticsManager.preferences = preferenceStore

        // Store the install date on first launch
        val prefs: SharedPreferences = preferenceStore.prefs
        // Zero marks "not stored yet". The date is epoch milliseconds, so once written it is
        // non-zero and never replaced. apply() writes in the background.
        if (prefs.getLong("install_date", 0L) == 0L) {
            prefs.edit()
                    .putLong("install_date", Date().time)
                    .apply()
        }

        // With no cached user, nobody is identified.
        userRepository.getCachedUser()?.let { user -> AnalyticsManager.identifyUser(u.toAnalyticsUser(user), false)  }

        // Without a handler, RxJava passes errors it cannot deliver to the thread's uncaught
        // exception handler. Switch id 0 matters only to apply; the error path calls accept.
        RxJavaPlugins.setErrorHandler(RxFunctionAdapter(UndeliverableErrorHandler, 0))

        // Initialize the Intercom SDK
        Intercom.initialize(
                this,
                secureSharedPrefsManager.decrypt("YW5kcm9pZF9zZGstYTNkYWI4MWIyMzMyMWM4Y2I1MmQxMjBkMzgyNWE0Mjk3OGExMGUzOA=="),
                secureSharedPrefsManager.decrypt("cWtubzJhdHo=")
        )

        // Delete the files matched by the filter; directories are emptied first
        val files = filesDir.listFiles(com.google.firebase.crashlytics.internal.common.NameFilter(1))
        // listFiles returns null when filesDir can't be listed, and then nothing is deleted.
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    // Only direct children are removed. delete() returns false, unchecked, for a
                    // non-empty directory, so the parent goes only if every child did.
                    val children = file.listFiles()
                    if (children != null) {
                        for (child in children) {
                            child.delete()
                        }
                    }
                    file.delete()
                } else {
                    file.delete()
                }
            }
        }
    }
}
