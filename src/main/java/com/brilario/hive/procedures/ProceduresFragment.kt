/*
 * Shows the procedures of one category and opens a tapped procedure's videos. On big screens the
 * videos go into a side container; otherwise they open through the navigator. Setup happens in two
 * steps. onViewCreated attaches the adapter and the loading view. onActivityCreated then injects
 * the presenter, registers this fragment as its view, reads the "is_big_screen", "title",
 * "header_info" and "uuid" arguments and starts the request. The presenter calls back into the
 * loading, list and error methods. onDestroyView detaches the fragment from the presenter, and
 * onDestroy disposes the running subscription.
 */
package com.brilario.hive.procedures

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
import com.brilario.hive.procedures.model.ProcedureViewModel
import com.brilario.hive.videos.VideosFragment

import javax.inject.Inject

class ProceduresFragment(): Fragment(), IProceduresView {

    companion object {
        const val TAG = "ProceduresFragment"
    }

    @Inject
    lateinit var presenter: ProceduresPresenter
    private val loadingState = ListLoadingState()
    private lateinit var categoryId: String

    private var activityCompat: AppCompatActivity? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // The cast fails unless the host is an AppCompatActivity; the toolbar setup and big-screen
        // navigation both depend on it.
        activityCompat = context as AppCompatActivity
    }

    override fun onDetach(){
        activityCompat = null
        super.onDetach()
    }

    override fun onDestroyView(){
        // The presenter calls its view with safe calls, so clearing it here means a request that
        // is still running cannot touch a destroyed layout.
        presenter.view = null
        setLoadingView(null)
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // inject dependency graph before trying to use presenter object
        HiveLauncher.getComponent().inject(this)

        // Registering before the request matters, because the presenter's doOnSubscribe calls
        // showLoading on whatever view is set at subscribe time.
        presenter.view = this

        // Without arguments there is no header, no toolbar setup and no request.
        val args = arguments ?: return

        // On big screens a plain header replaces the toolbar; otherwise the toolbar becomes the
        // action bar with an up arrow.
        if (args.getBoolean("is_big_screen")) {
            val title = args.getString("title","")
            val headerInfo = args.getString("header_info","")
            presenter.view?.showHeader(title, headerInfo)
        } else {
            setHasOptionsMenu(true)

            val title = args.getString("title")

            val toolbar = view!!.findViewById<Toolbar>(R.id.proceduresToolbar)!!
            toolbar.setTitle(title)

            activityCompat?.let {
                it.setSupportActionBar(it.findViewById(R.id.proceduresToolbar))
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                it.supportActionBar?.setDisplayShowHomeEnabled(true)
            }
        }

        // A missing "uuid" throws here; the value is kept so the error snackbar can retry the same
        // category.
        categoryId = args.getString("uuid")!!

        presenter.retrieveCategoryDetails(categoryId)
    }

    override fun showHeader(title: String, headerInfo: String){
        // These lookups use view!!, so this only works while the layout exists, between
        // onCreateView and onDestroyView.
        view!!.findViewById<Toolbar>(R.id.proceduresToolbar)!!.visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.proceduresHeader)!!.visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.proceduresTitle)!!.text = title
        view!!.findViewById<TextView>(R.id.proceduresCount)!!.text = headerInfo
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // The up arrow behaves like the back button.
                activityCompat?.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hive_fragment_procedures, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is lazy, so it is first built here.
        view.findViewById<RecyclerView>(R.id.proceduresRecyclerView)!!.adapter = adapter
        setLoadingView(view.findViewById(R.id.root))
    }

    override fun onDestroy() {
        presenter.disposable?.dispose()
        super.onDestroy()
    }

    /**
     * The list is replaced entirely and fully rebound on each result.
     */
    override fun setProcedures(procedures: List<ProcedureViewModel>) {
        adapter.items.clear()
        adapter.items.addAll(procedures)
        adapter.notifyDataSetChanged()
    }

    override fun showError(error: Throwable) {
        // Errors other than the two connectivity types all get the server message.
        val message =  when(error){
            is NoInternetConnectionException -> R.string.procedure_list_error_no_internet
            is NoResponseException -> R.string.procedure_list_error_connectivity
            else -> R.string.procedure_list_error_server
        }

        // The snackbar action repeats the request for the stored categoryId.
        loadingState.showErrorSnackbar(message, View.OnClickListener {
            presenter.retrieveCategoryDetails(categoryId)
        })
    }

    override fun goToVideos(uuid: String, title: String, headerInfo: String) {
        // On big screens the videos fragment is stacked into right_container and added to the back
        // stack, so pressing back removes it. Its "is_big_screen" flag is recomputed from the
        // activity rather than copied from these arguments.
        arguments?.let { args ->
            if (args.getBoolean("is_big_screen")) {
                activityCompat?.let {
                    val fragmentManager = it.supportFragmentManager
                    fragmentManager?.beginTransaction()
                            ?.add(R.id.right_container,
                                    VideosFragment().apply {
                                        arguments = Bundle().apply {
                                            val isBigScreen = HiveNavigator.isBigScreen(it)
                                            putBoolean("is_big_screen", isBigScreen)
                                            putString("uuid", uuid)
                                            putString("title", title)
                                            putString("header_info", headerInfo)
                                        }
                                    }
                            )
                            ?.addToBackStack(null)
                            ?.commit()
                }
            } else {
                // On small screens only uuid and title are passed; headerInfo is not used.
                HiveNavigator.navigateToVideos(activityCompat, uuid, title)
            }
        }
    }

    private fun setLoadingView(loadingView: View?){
        loadingState.loadingView = loadingView
    }

    private val adapter: ProceduresAdapter by lazy {
        ProceduresAdapter { uuid, title, headerInfo -> onRecyclerClick(uuid, title, headerInfo) }
    }

    private fun onRecyclerClick(uuid: String, title: String, headerInfo: String) {
        // The title is uppercased before navigation, for example "knee" becomes "KNEE". Because
        // the call goes through presenter.view, taps after onDestroyView do nothing.
        presenter.view?.goToVideos(uuid, title.uppercase(), headerInfo)
    }

    override fun hideLoading() {
        loadingState.hideLoading()
    }

    override fun showLoading() {
        loadingState.showLoading()
    }
}
