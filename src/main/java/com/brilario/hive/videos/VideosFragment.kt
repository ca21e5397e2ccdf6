/*
 * Shows the videos of one procedure, named by the uuid argument, in a list the presenter fills
 * through IVideosView. The adapter and loading view are set in onViewCreated before
 * onActivityCreated injects and attaches the presenter. The view is detached in onDestroyView, and
 * the subscription is disposed in onDestroy. The arguments choose between a big-screen header with
 * the toolbar hidden and a toolbar used as the support action bar with an up button. Errors show a
 * snackbar whose action fetches the same procedure again.
 */
package com.brilario.hive.videos

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.exception.NoResponseException
import com.brilario.hive.HiveLauncher
import com.brilario.hive.HiveNavigator
import com.brilario.hive.R
import com.brilario.hive.common.ListLoadingState
import com.brilario.hive.videos.model.VideoViewModel

import javax.inject.Inject

class VideosFragment : Fragment(), IVideosView {

    companion object {
        const val TAG = "VideosFragment"
    }

    @Inject lateinit var presenter: VideosPresenter

    private lateinit var procedureId: String
    private val listLoadingState = ListLoadingState()
    /**
     * The adapter is lazy, so it and its callback bound to this fragment are built once, on first
     * use in onViewCreated.
     */
    private val adapter: VideosAdapter by lazy { VideosAdapter(::onRecyclerClick) }
    /**
     * This is cast in onAttach and cleared in onDetach; a host that is not an AppCompatActivity
     * makes onAttach throw ClassCastException.
     */
    private var activityCompat: AppCompatActivity? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        this.activityCompat = context as AppCompatActivity
    }

    override fun onDetach() {
        activityCompat = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // The presenter is detached first, so callbacks that arrive after the view is gone hit a
        // null view instead of dead widgets.
        presenter.view = null
        setLoadingView(null)
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        HiveLauncher.getComponent().inject(this)
        presenter.view = this
        // Without arguments the method stops here, so no procedure id is set and nothing is
        // fetched.
        val args = arguments ?: return
        if (args.getBoolean("is_big_screen")) {
            presenter.view?.showHeader(
                    args.getString("title", ""),
                    args.getString("header_info", ""))
            val titleToolbar = view!!.findViewById<Toolbar>(R.id.videosToolbar)!!
            titleToolbar.visibility = View.GONE
        } else {
            // This is needed so onOptionsItemSelected receives the home (up) item.
            setHasOptionsMenu(true)
            val title = args.getString("title")
            val videoToolbar = view!!.findViewById<Toolbar>(R.id.videosToolbar)!!
            videoToolbar.title = title

            activityCompat?.let {
                it.setSupportActionBar(it.findViewById(R.id.videosToolbar))
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                it.supportActionBar?.setDisplayShowHomeEnabled(true)
            }
        }
        // A missing uuid throws here; the id is kept so the error snackbar's retry can fetch it
        // again.
        procedureId = args.getString("uuid")!!
        presenter.retrieveProcedureDetails(procedureId)
    }

    override fun showHeader(title: String, headerInfo: String) {
        val toolbar = view!!.findViewById<Toolbar>(R.id.videosToolbar)!!
        toolbar.visibility = View.GONE
        val header = view!!.findViewById<LinearLayout>(R.id.videosHeader)!!
        header.visibility = View.VISIBLE

        val titleView = view!!.findViewById<TextView>(R.id.videosTitle)!!
        titleView.text = title
        val countView = view!!.findViewById<TextView>(R.id.videosCount)!!
        countView.text = headerInfo
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow acts as back; the super result is still returned for every item.
        if (item?.itemId == android.R.id.home) activityCompat?.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_videos, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLoadingView(view)
        val recyclerView: RecyclerView = view.findViewById(R.id.videosRecyclerView)!!
        recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        // The subscription is disposed here rather than in onDestroyView, so a fetch can finish
        // after the view is gone; its view calls are then skipped because presenter.view is null.
        presenter.disposable?.dispose()
        super.onDestroy()
    }

    override fun showLoading() {
        listLoadingState.showLoading()
    }

    override fun hideLoading() {
        listLoadingState.hideLoading()
    }

    override fun setVideos(videos: List<VideoViewModel>) {
        // This replaces the whole list and redraws everything; an empty list clears the screen.
        adapter.items.clear()
        adapter.items.addAll(videos)
        adapter.notifyDataSetChanged()
    }

    override fun startVideoActivity(uuid: String) {
        HiveNavigator.navigateToVideoActivity(context, uuid)
    }

    override fun showError(error: Throwable) {
        // Each error type maps to a message: no internet, no response, and a server error for
        // anything else.
        val errorResId = when (error) {
            is NoInternetConnectionException -> {
                // no internet connection
                R.string.video_list_error_no_internet
            }
            is NoResponseException -> {
                // no connectivity
                R.string.video_list_error_connectivity
            }
            else -> R.string.video_list_error_server
        }
        val clickListener = View.OnClickListener { presenter.retrieveProcedureDetails(procedureId) }
        listLoadingState.showErrorSnackbar(errorResId, clickListener)
    }

    private fun setLoadingView(loadingView: View?) {
        listLoadingState.loadingView = loadingView
    }

    /**
     * The tap is routed back through the view interface, so it reaches startVideoActivity with the
     * card's uuid.
     */
    private fun onRecyclerClick(uuid: String, imageUrl: String, title: String) {
        presenter.view?.startVideoActivity(uuid)
    }
}
