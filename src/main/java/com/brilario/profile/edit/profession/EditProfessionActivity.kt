/*
 * Shows a two-column grid of professions to pick from. onCreate inflates the binding and builds
 * the presenter's dependencies, then sets up the grid and the confirm button. It attaches itself
 * as the presenter's view before the first load. loadProfessions fetches through the presenter's
 * repository on the io scheduler and handles results on the main thread. It keeps the subscription
 * in presenter.disposables, which onDestroy disposes. A RESULT_OK coming back from a launched
 * screen is passed up and this screen finishes, while a back press reports RESULT_CANCELED.
 */
package com.brilario.profile.edit.profession

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackBar
import com.brilario.domain.user.UserProfessionModel
import com.brilario.profile.databinding.ActivityProfileEditProfessionBinding
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import com.brilario.profile.edit.profession.adapter.ProfessionAdapter
import com.brilario.profile.edit.profession.model.ProfessionViewModel
import java.util.Locale
import timber.log.Timber

class EditProfessionActivity : AppCompatActivity(), EditProfessionView {

    companion object {

        /**
         * Result reported when the user leaves by back, so the caller sees no change.
         */
        const val initialResultCode = Activity.RESULT_CANCELED
    }

    /**
     * NONE skips locking. The binding is inflated on first access, which is setContentView in
     * onCreate, and every shown access runs on the main thread.
     */
    private val bindingLazy: ActivityProfileEditProfessionBinding by lazy(LazyThreadSafetyMode.NONE) { initializeBinding() }
    private val binding get() = bindingLazy

    internal lateinit var presenter: EditProfessionPresenter
    internal val adapter = ProfessionAdapter()
    /**
     * Two spans per row; adapter.spanSizeLookup, assigned in onCreate, decides how many spans each
     * item takes.
     */
    private val layoutManager: GridLayoutManager = GridLayoutManager(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A back press sets RESULT_CANCELED before the screen closes.
        addBackPressedCallback({ setResult(initialResultCode) }, true)

        binding.editProfessionToolbar.apply {
            // The title comes from a format string filled with the profession label, lowercased in
            // the default locale.
            title = getString(
                    R.string.profile_page_edit,
                    getString(R.string.profile_page_profession).lowercase(Locale.getDefault())
            )
            setNavigationOnClickListener { onBackPressed() }
        }

        // Dependency setup
        val moduleActivity = ActivityModule(this)
        val profileComponent = ProfileDependencies(
            moduleActivity,
            l0.appComponent(applicationContext)
        )
        val userRepository = profileComponent.appComponent.getUserRepository()
        // Throws if the component returned null, so the presenter is never built with a null
        // repository or scheduler.
        dagger.internal.Preconditions.checkNotNullFromComponent(userRepository)
        val schedulerProvider = profileComponent.appComponent.getScheduler()
        dagger.internal.Preconditions.checkNotNullFromComponent(schedulerProvider)
        val profileManager = profileComponent.provideProfileFactory()
        val stateHolder = kotlinx.coroutines.i0()
        presenter = EditProfessionPresenter(userRepository, schedulerProvider, profileManager, stateHolder)

        // RecyclerView setup
        layoutManager.spanSizeLookup = adapter.spanSizeLookup
        binding.editProfileProfessionRecyclerview.apply {
            // The qualified this is needed because, inside apply, the bare names layoutManager and
            // adapter refer to the RecyclerView's own properties.
            layoutManager = this@EditProfessionActivity.layoutManager
            adapter = this@EditProfessionActivity.adapter
        }

        // Confirm button setup
        binding.editProfileConfirmProfessionButton.apply {
            // The button starts enabled only when the caller passed a current profession UUID.
            // Each load disables it and enables it again only on success.
            isEnabled = l0.hasExtra(intent, "EXTRA_CURRENT_PROFESSION_UUID")
            // A new profession goes on to its status screen (ViewClickHandler action 3).
            setOnClickListener(com.brilario.profile.automaticshare.list.ViewClickHandler(this@EditProfessionActivity, 3))
        }

        // Must precede loadProfessions, because the load touches the UI only through
        // presenter.view; while it is null, those calls are skipped.
        presenter.view = this
        loadProfessions()
    }

    override fun onDestroy() {
        // Disposing stops a pending load, so its callbacks cannot reach this activity's views
        // after destruction.
        presenter.disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Skips the screen-view event when the activity is already finishing, for example right
        // after passing a result up.
        if (!isFinishing) {
            Analytics.track(AnalyticsEvents.EditProfessionScreenViewed())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any request code with RESULT_OK is passed straight up and closes this screen; other
        // results keep it open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode)
            finish()
        }
    }

    override fun showLoading() {
        binding.editProfileProfessionRecyclerview.hide()
        binding.loadingAnimation.show()
    }

    override fun showContent() {
        binding.loadingAnimation.hide()
        binding.editProfileProfessionRecyclerview.show()
    }

    override fun enableConfirmButton() {
        binding.editProfileConfirmProfessionButton.isEnabled = true
    }

    override fun disableConfirmButton() {
        binding.editProfileConfirmProfessionButton.isEnabled = false
    }

    override fun showError(errorCode: ApiErrorCode) {
        Timber.d(errorCode.code.toString())
        // Only NO_INTERNET has its own message; UNKNOWN or any other code maps to unknown_error.
        val errorString = when (errorCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }
        // The indefinite snackbar stays until retry is tapped. Retry reruns loadProfessions, which
        // disables the button and shows loading again.
        binding.editProfessionParentLayout.showSnackBar(
                errorString,
                Snackbar.LENGTH_INDEFINITE,
                R.string.retry_action_click,
                { loadProfessions() }
        )
    }

    override fun showProfessions(professions: ArrayList<ProfessionViewModel>) {
        adapter.apply {
            // Replaces the adapter's list in place. notifyDataSetChanged redraws every row because
            // no diff is computed.
            this.professions.clear()
            this.professions += professions
            notifyDataSetChanged()
        }
    }

    private fun loadProfessions() {
        // Null when the intent has no current profession extra.
        val currentProfessionUuid: String? = l0.stringExtra(intent, "EXTRA_CURRENT_PROFESSION_UUID")
        presenter.disposables.add(presenter.userRepository
                .fetchProfessions()
                .subscribeOn(presenter.scheduler.io())
                .observeOn(presenter.scheduler.mainThread())
                .doOnSubscribe {
                    presenter.view?.let {
                        it.disableConfirmButton()
                        it.showLoading()
                    }
                }
                .subscribe({ professions: List<UserProfessionModel> ->
                    val viewModelList = professions.map { profession ->
                        with(profession) {
                            ProfessionViewModel(
                                    id,
                                    uuid,
                                    name,
                                    title,
                                    iconUrl,
                                    professionStatusLabel,
                                    specialtyLabel,
                                    subSpecialtiesLabel
                            )
                        }
                    } as ArrayList<ProfessionViewModel>
                    // Marks only the first item whose uuid equals the current one. If none match,
                    // nothing is preselected, yet the confirm button is still enabled below.
                    viewModelList.firstOrNull { it.uuid == currentProfessionUuid }?.let {
                        it.selected = true
                    }
                    // Failures go to presenter.checkError instead. It shows the error and the
                    // content but never re-enables the confirm button, so the button stays
                    // disabled until a retry succeeds.
                    presenter.view?.run {
                        showProfessions(viewModelList)
                        enableConfirmButton()
                        showContent()
                    }
                }, presenter::checkError)
        )
    }

    private fun initializeBinding(): ActivityProfileEditProfessionBinding {
        return ActivityProfileEditProfessionBinding.inflate(layoutInflater)
    }

}
