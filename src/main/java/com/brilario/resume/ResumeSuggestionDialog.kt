/*
 * Full-screen dialog that offers to resume or restart a simulation for one procedure. onCreate
 * takes the procedure and user token from the arguments, or logs and dismisses if either is
 * missing. onViewCreated wires both buttons and loads the procedure icon with Glide, and the load
 * listener swaps the loading indicator for the thumbnail. The hosting activity hears of the load,
 * of the chosen button and of the detach through IResumeSuggestionListener.
 */
package com.brilario.resume

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.appcompat.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brilario.ProcedureAppModel
import com.brilario.R
import com.brilario.core.safeLet
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import timber.log.Timber

class ResumeSuggestionDialog : DialogFragment() {

    /**
     * These are set only in onCreate and stay uninitialized when the arguments are missing, which
     * onViewCreated checks.
     */
    private lateinit var procedureAppModel: ProcedureAppModel
    private lateinit var userToken: String

    /**
     * It reaches views through the fragment's view, which may be null if the image arrives after
     * the view is gone, so every lookup is a safe call.
     */
    private val requestListener = object : RequestListener<Drawable> {

        // Returning false leaves failure handling to Glide. Nothing hides the loading indicator,
        // so it stays visible after a failure.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>,
            isFirstResource: Boolean): Boolean {
            return false
        }

        // Shows the thumbnail and hides the loading indicator once the image is ready.
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
            dataSource: DataSource, isFirstResource: Boolean): Boolean {
            this@ResumeSuggestionDialog.view?.findViewById<ImageView>(R.id.phase_thumbnail)?.visibility = View.VISIBLE
            val view = this@ResumeSuggestionDialog.view?.findViewById<View>(R.id.resume_suggestion_loading)
            view?.visibility = View.INVISIBLE

            this@ResumeSuggestionDialog.view?.findViewById<View>(R.id.resume_suggestion_loading)?.clearAnimation()
            return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(2131361918, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a failed onCreate this skips all setup. No click handler can then read an
        // uninitialized lateinit, and resumeDialogLoaded is not sent.
        if (!::procedureAppModel.isInitialized || !::userToken.isInitialized) return

        view.findViewById<AppCompatTextView>(R.id.resume_simulation_button)!!.setOnClickListener {
            resumes()
        }

        view.findViewById<AppCompatTextView>(R.id.restart_simulation_button)!!.setOnClickListener {
            restarts()
        }

        val thumbnail = view.findViewById<ImageView>(R.id.phase_thumbnail)
        Glide.with(thumbnail!!.context)
                .load(procedureAppModel.iconUrl)
                .transform(RoundedCornersTransformation(8, 0))
                .listener(requestListener)
                .into(thumbnail)

        getListener()?.resumeDialogLoaded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the frameless translucent
        // full-screen theme to apply.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)

        // These keys must match the ones used to build the arguments. A missing bundle or a null
        // value for either key ends in errorExit.
        arguments?.let { bundle ->
            val model = bundle.getParcelable<ProcedureAppModel>("ProcedureAppModel key")
            val token = bundle.getString("userToken")

            if (model == null || token == null) {
                errorExit()
            } else {
                procedureAppModel = model
                userToken = token
            }
        } ?: errorExit()
    }

    private fun errorExit() {
        Timber.e("ResumeSuggestionDialog: could not find the appropriate bundle arguments, exiting.")
        dismiss()
    }

    /**
     * This runs on every removal, including after a button click or errorExit, so
     * resumeDialogDiscarded also follows a resume or restart callback.
     */
    override fun onDetach() {
        getListener()?.resumeDialogDiscarded()
        super.onDetach()
    }

    /**
     * A host that does not implement the interface is logged and yields null, so callers use safe
     * calls.
     */
    private fun getListener(): IResumeSuggestionListener? {
        return try {
            activity as IResumeSuggestionListener
        } catch (e: ClassCastException) {
            Timber.e(e, "Hosting Activity of this fragment must implement IResumeSuggestionListener")
            null
        }
    }

    /**
     * The callback fires before dismiss, and the dialog is dismissed even when there is no
     * listener.
     */
    private fun resumes() {
        val listener = getListener()
        safeLet(userToken, procedureAppModel) { token, model ->
            listener?.resumeSimulationClicked(token, model)
        }
        dismiss()
    }

    private fun restarts() {
        val listener = getListener()
        safeLet(userToken, procedureAppModel) { token, model ->
            listener?.restartSimulationClicked(token, model)
        }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmField
        val TAG: String = ResumeSuggestionDialog::class.java.simpleName
    }
}
