/*
 * Shows one overview card full screen. newInstance stores the card model in the arguments bundle.
 * Once the activity exists, the fragment injects its presenter, registers itself as the
 * presenter's view, wires the close button to back navigation and copies the card's title and
 * content into the layout. onDestroy clears the presenter's view reference so the presenter stops
 * pointing at this fragment.
 */
package com.brilario.hive.overview.cards

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.brilario.hive.HiveLauncher
import com.brilario.hive.R
import com.brilario.core.extensions.inflate
import com.brilario.hive.overview.cards.model.VideoOverviewCardModel

import javax.inject.Inject

class VideoOverviewCardsFragment: Fragment(), IVideoOverviewCardsView {

    // region VARIABLES

    @Inject lateinit var presenter: VideoOverviewCardsPresenter

    // endregion

    // region LIFECYCLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated through the container extension, and only when a container
        // exists.
        return container?.inflate(R.layout.hive_fragment_video_overview)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection happens here rather than at construction, so presenter can be used only from
        // this point on.
        HiveLauncher.getComponent().inject(this)
        presenter.view = this

        view!!.findViewById<ImageView>(R.id.closeButton)!!.setOnClickListener {
            activity?.onBackPressed()
        }

        arguments?.let {
            // The arguments are expected to hold the card that newInstance put there; a missing
            // card throws at the !!.
            val card = it.getParcelable<VideoOverviewCardModel>(ARGUMENT_CARD_MODEL)!!
            setTitle(card.title)
            setContent(card.content)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the presenter no longer references this fragment.
        presenter.view = null
        super.onDestroy()
    }

    // endregion

    // region METHODS

    override fun setTitle(title: String) {
        // Needs the fragment's view, so it can be called only between onCreateView and
        // onDestroyView.
        view!!.findViewById<TextView>(R.id.toolbarTitle)!!.setText(title)
    }

    override fun setContent(contentString: String) {
        view!!.findViewById<TextView>(R.id.content)!!.setText(contentString)
    }

    // endregion

    // region STATIC

    companion object {

        /**
         * Bundle key shared by newInstance, which writes it, and onActivityCreated, which reads
         * it.
         */
        private val ARGUMENT_CARD_MODEL = "Card_Model"

        fun newInstance(model: VideoOverviewCardModel): VideoOverviewCardsFragment {
            val fragment = VideoOverviewCardsFragment()
            val bundle = Bundle()

            bundle.putParcelable(ARGUMENT_CARD_MODEL, model)

            fragment.arguments = bundle

            return fragment
        }

    }

    // endregion

}
