/*
 * Shows a swipeable carousel of info cards for a procedure, using values read from the launching
 * intent. onCreate wires a presenter to a hand-built library repository, then either closes with a
 * toast when there are no cards or hands the cards to showCards. showCards builds the pager
 * adapter and tabs, and attaches a CardPageChangeListener that reads this activity's pagerAdapter
 * and presenter. Back presses are routed to the web view of the current card first.
 */
package com.brilario.procedure.overview.cards

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.showToast
import com.brilario.data.library.LibraryRepositoryImpl
import com.brilario.data.library.model.gson.ProcedureGsonHolder
import com.brilario.data.library.model.room.mapper.AssetObjectDbToDomainMapper
import com.brilario.data.library.model.room.mapper.ChannelDbToDomainMapper
import com.brilario.data.library.model.room.mapper.DbToDomainMappers
import com.brilario.data.library.model.room.mapper.DeviceDbToDomainMapper
import com.brilario.data.library.model.room.mapper.LabelApiToDbMapper
import com.brilario.data.library.model.room.mapper.OverviewDbToDomainMapper
import com.brilario.data.library.model.room.mapper.PhaseDbToDomainMapper
import com.brilario.data.library.model.room.mapper.ProcedureApiMappers
import com.brilario.data.library.model.room.mapper.ProcedureApiToDbMapper
import com.brilario.data.library.model.room.mapper.ProcedureHeaderDbToDomainMapper
import com.brilario.data.library.model.room.mapper.ProcedureHeaderToProcedureMapper
import com.brilario.data.library.model.room.mapper.SpecialtyApiToDbMapper
import com.brilario.data.library.model.room.mapper.SpecialtyDbToDomainMapper
import com.brilario.data.library.model.room.mapper.SubSpecialtyApiToDbMapper
import com.brilario.data.library.utils.LibraryDeserializer
import com.brilario.data.library.utils.ThumbnailsDownloader
import com.brilario.procedure.dagger.ActivityModule
import com.brilario.procedure.dagger.ProcedureComponent
import com.brilario.procedure.databinding.ActivityInfoCardsBinding
import kotlin.LazyThreadSafetyMode.NONE
import timber.log.Timber

class InfoCardsActivity : AppCompatActivity(), InfoCardsView {
    private var isOverviewCarousel = false
    private var isDownloaded = false
    /**
     * Public so CardPageChangeListener can read the page count. It stays null when no cards were
     * shown.
     */
    var pagerAdapter: InfoCardsPagerAdapter? = null
    /**
     * Inflated on first access. onCreate touches it in setContentView before any other use, and
     * NONE skips locking because only the main thread reads it.
     */
    private val binding by lazy(NONE) { ActivityInfoCardsBinding.inflate(layoutInflater) }
    override fun showCards(procedureUuid: String, urls: List<Int>, isOverviewCarousel: Boolean, isDownloaded: Boolean) {
        pagerAdapter =
            InfoCardsPagerAdapter(supportFragmentManager, binding.infoCardsViewpager, urls, isOverviewCarousel, procedureUuid, isDownloaded)
        // The tabs are linked before the adapter is assigned. Setting the adapter afterwards fills
        // the tabs, so the margin loop below sees the final tabCount.
        binding.infoCardsTablayout.setupWithViewPager(binding.infoCardsViewpager)
        binding.infoCardsViewpager.pageMargin = resources.getDimension(R.dimen.small_spacing).toInt()
        binding.infoCardsViewpager.adapter = pagerAdapter
        // Sends analytics when the last card has been reached
        binding.infoCardsViewpager.addOnPageChangeListener(
            CardPageChangeListener(this, procedureUuid, isOverviewCarousel)
        )
        // Gives each tab a negative right margin so the tab indicators sit closer together. The
        // value is in pixels, because setMargins takes pixels.
        for (position in 0 until binding.infoCardsTablayout.tabCount) {
            val margin = -18
            // The first child of the TabLayout is the strip that holds one view per tab, in
            // position order.
            val layout = binding.infoCardsTablayout.getChildAt(0) as ViewGroup
            val tab = layout.getChildAt(position)
            val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, margin, 0)
            tab.requestLayout()
        }
    }

    override fun closeScreen() {
        finish()
    }

    override fun hideTabs() {
        binding.infoCardsTablayout.visibility = View.INVISIBLE
    }

    override fun showInstrumentsUnavailable() {
        showToast(this, R.string.library_procedure_overview_key_instruments_overview_not_available)
    }

    /**
     * Assigned in onCreate before any cards are shown, so the page listener can use it.
     */
    lateinit var presenter: InfoCardsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val sappComponent = l0.appComponent(applicationContext)
        val activityModule = ActivityModule(this)
        val proecudeComponent = ProcedureComponent(activityModule, sappComponent)
        val dataComponent = proecudeComponent.dataComponent
        // The repository is built here by hand from the data component and new mapper instances.
        // The presenter only uses its libraryLocalSource.
        val libraryRepositoryImpl = LibraryRepositoryImpl(
            dataComponent.getLibraryLocalSource(),
            dataComponent.getApiService(),
            dataComponent.getScheduler(),
            SpecialtyDbToDomainMapper(),
            ProcedureHeaderDbToDomainMapper(),
            DbToDomainMappers(
                AssetObjectDbToDomainMapper(),
                ChannelDbToDomainMapper(
                    AssetObjectDbToDomainMapper()
                ),
                DeviceDbToDomainMapper(),
                OverviewDbToDomainMapper(),
                PhaseDbToDomainMapper(
                    AssetObjectDbToDomainMapper()
                )
            ),
            PhaseDbToDomainMapper(
                AssetObjectDbToDomainMapper()
            ),
            ProcedureApiToDbMapper(),
            LibraryDeserializer(),
            ProcedureHeaderToProcedureMapper(),
            ProcedureGsonHolder(),
            dataComponent.getLibrarySource(),
            SpecialtyApiToDbMapper(),
            ProcedureApiMappers(
                SubSpecialtyApiToDbMapper(),
                LabelApiToDbMapper()
            ),
            ThumbnailsDownloader(
                proecudeComponent.provideAssetRepository(),
                dataComponent.getWorkManager()
            )
        )
        presenter = InfoCardsPresenter(libraryRepositoryImpl)
        // Missing extras give an empty list, which takes the "unavailable" branch below.
        val urls = intent.extras?.getIntegerArrayList("infocards_urls").orEmpty()
        val procedureUuid = l0.stringExtra(intent, "overview_key_instruments_procedure_id")
        // Both flags default to false when the extra or the bundle is absent.
        isOverviewCarousel = intent.extras?.getBoolean("infocards_isoverviewcarousel") ?: false
        isDownloaded = intent.extras?.getBoolean("overview_key_instruments_is_downloaded") ?: false

        // Must be set before the presenter.view calls below, since they use safe calls and would
        // silently do nothing while it is null.
        presenter.view = this

        // With no cards, a toast is shown and the activity finishes; no adapter or listener is
        // created.
        if (urls.isEmpty()) {
            presenter.view?.showInstrumentsUnavailable()
            presenter.view?.closeScreen()
            Timber.d("Attempted to start at Key Instruments tab, but there were missing information")
        } else {
            // A single card needs no tabs, so they are hidden but keep their space, because
            // INVISIBLE is used rather than GONE.
            if (urls.size == 1) {
                presenter.view?.hideTabs()
            }
            presenter.view?.showCards(procedureUuid, urls, isOverviewCarousel, isDownloaded)
        }
        addBackPressedCallback({
            // getItem returns the fragment already attached for that position, so this is the web
            // view the user sees. When no adapter exists, the callback does nothing.
            pagerAdapter?.getItem(binding.infoCardsViewpager.currentItem)?.let { currentFragment ->
                with(currentFragment.binding.webView) {
                    // If the web view has history, back navigates inside the card; otherwise the
                    // activity closes.
                    if (this.copyBackForwardList().currentIndex > 0) {
                        goBack()
                    } else {
                        finish()
                    }
                }
            }
        }, false)
    }

    override fun onDestroy() {
        // Cleared so the presenter holds no reference to a destroyed activity.
        presenter.view = null
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val decorView = window.decorView
        // The fullscreen immersive flags are set again each time the window regains focus.
        if (hasFocus) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
