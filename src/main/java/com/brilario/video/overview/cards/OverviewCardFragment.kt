/*
 * Shows one overview card inside VideoOverviewActivity. It inflates the card layout and builds its
 * injector from the host activity's component, then injects itself. It registers as the
 * presenter's view and fills its title and body from the card model in its arguments. Injection
 * happens in onViewCreated, so the presenter exists only from then on. onDestroy checks for it
 * before clearing the view reference.
 */
package com.brilario.video.overview.cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.Fragment
import com.brilario.R
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.inflate
import com.brilario.simulation.ui.result.ClickHandler
import com.brilario.video.di.FragmentModule
import com.brilario.video.di.VideoFragmentInjector
import com.brilario.video.di.VideoInjector
import com.brilario.video.overview.VideoOverviewActivity
import com.brilario.video.overview.cards.model.VideoOverviewCardModel
import javax.inject.Inject

/**
 * [OverviewCardFragment] represents an individual card that is shown
 * in the [VideoOverviewActivity].
 */
class OverviewCardFragment : Fragment(), CardContract {
    private val component: VideoInjector
            by lazy {
                with(activity as AppCompatActivity) {
                    // Need to inject this fragment's dependencies because they depend on
                    // the activity's scope.
                    val fragmentModule = FragmentModule(this@OverviewCardFragment)
                    val appComponent = l0.appComponent(this.applicationContext)
                    // Casting means the fragment can only live in a VideoOverviewActivity; any
                    // other host throws here.
                    val activityComponent = (this as VideoOverviewActivity).component

                    VideoFragmentInjector(fragmentModule, appComponent, activityComponent)
                }
            }

    companion object

    //inject presenter
    @Inject
    lateinit var presenter: CardPresenter

    // Views.
    private val binding by viewBinding(CardBindingFunction)

    override fun setContent(contentString: String) {
        // titleText is bound to the card_content view, so this is the card's body text.
        binding.titleText.text = contentString
    }

    override fun setTitle(title: String) {
        // subtitleText is bound to the toolbar_title view, which shows the card heading.
        binding.subtitleText.text = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // With no container nothing is inflated, and a null view means onViewCreated never runs.
        return container?.inflate(R.layout.fragment_video_overview)
    }

    override fun onDestroy() {
        // Guarded because the presenter is injected only in onViewCreated, which may never have
        // run.
        if (::presenter.isInitialized) presenter.view = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //inject
        component.injectOverviewCards(this)

        //bind view to presenter
        presenter.view = this

        // The close button's click goes to ClickHandler, built with this fragment.
        binding.iconImage.setOnClickListener(ClickHandler(this, 10))

        //setup views
        arguments?.getParcelableCompat<VideoOverviewCardModel>(
            "Card_Model",
            VideoOverviewCardModel::class.java
        )?.let {
            // presenter.view was just set to this fragment, so both calls update its own views;
            // missing arguments leave the card blank.
            presenter.view?.run {
                setTitle(it.title)
                setContent(it.content)
            }
        }
    }
}
