package com.brilario.video.casetags

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.google.android.material.chip.Chip
import com.brilario.R
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showMessage
import com.brilario.core.views.DelegatingTouchListener
import com.brilario.profile.automaticshare.list.ViewClickHandler
import com.brilario.video.databinding.ActivityCaseTagsBinding

/**
 * Edits a video's case tags. VideoPageController opens it with video_uuid, video_status and
 * case_tags (request 1016); a successful save returns the tags under case_tags.
 */
class CaseTagsActivity : AppCompatActivity(), CaseTagsView {

    val binding: ActivityCaseTagsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCaseTagsBinding.bind(layoutInflater.inflate(R.layout.activity_case_tags, null, false))
    }

    /**
     * Deferred actions post here; every pending one is removed in onDestroy.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    var videoUuid: String = ""
    var videoStatus: String = ""

    /**
     * The tags as shown, one chip each. A chip's close icon removes it here by its text.
     */
    val caseTags = ArrayList<String>()

    /** The tags the screen opened with: Save is offered once the tags differ from them. */
    private val openedWith = ArrayList<String>()

    private val presenter: CaseTagsPresenter by lazy {
        val appComponent = l0.appComponent(applicationContext)
        CaseTagsPresenter(appComponent.getVideoRepository(), appComponent.getScheduler())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        videoUuid = intent.getStringExtra("video_uuid").orEmpty()
        videoStatus = intent.getStringExtra("video_status").orEmpty()
        intent.getStringArrayListExtra("case_tags")?.let { caseTags.addAll(it) }
        openedWith.addAll(caseTags)
        binding.caseTagsList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, caseTags)
        presenter.view = this
        notifyTagsUpdated()
        // A touch on the tags' box puts the cursor in the input; the input's focus hides the list.
        binding.inputChipGroup.setOnTouchListener(DelegatingTouchListener(this, 4))
        binding.inputField.setOnFocusChangeListener { _, hasFocus -> CaseTagsRefreshHandler(this)(hasFocus) }

        // Done on the keyboard adds the typed text as a new tag; blank text adds nothing.
        binding.inputField.setOnEditorActionListener { view, _, _ ->
            val tag = view.text.toString().trim()
            if (tag.isNotEmpty() && !caseTags.contains(tag)) {
                caseTags.add(tag)
                addChip(tag)
                tagsChanged()
            }
            view.text = ""
            true
        }
        binding.saveButton.setOnClickListener { presenter.callback.saveCaseTags(videoUuid, caseTags) }
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        presenter.callback.dispose()
        presenter.view = null
        super.onDestroy()
    }

    private fun addChip(tag: String) {
        val chip = LayoutInflater.from(this)
            .inflate(R.layout.custom_chip_entry, binding.inputChipGroup, false) as Chip
        chip.text = tag
        chip.setOnCloseIconClickListener { ViewClickHandler(this, 16).onClick(it); tagsChanged() }
        binding.inputChipGroup.addView(chip)
    }

    override fun showError(apiError: ApiErrorCode) {
        val messageRes = if (apiError == ApiErrorCode.NO_INTERNET) R.string.no_internet_connection else R.string.unknown_error
        binding.root.showMessage(messageRes)
    }

    override fun onTagsSelected() {
        binding.saveButton.isEnabled = true
    }

    override fun onTagsSaved() {
        setResult(RESULT_OK, Intent().putStringArrayListExtra("case_tags", caseTags))
        finish()
    }

    override fun onTagsCleared() {
        binding.saveButton.isEnabled = false
    }

    /**
     * Rebuilds the chips from caseTags.
     */
    override fun notifyTagsUpdated() {
        binding.inputChipGroup.removeAllViews()
        caseTags.forEach(::addChip)
        tagsChanged()
    }

    /** The list shows caseTags as they now are; the presenter hears whether they changed. */
    private fun tagsChanged() {
        (binding.caseTagsList.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        presenter.callback.onSelectionChanged(caseTags != openedWith)
    }

    override fun showLoading() {
        binding.loadingProgress.show()
    }

    override fun hideLoading() {
        binding.loadingProgress.hide()
        binding.saveButton.show()
    }

    override fun hideProgress() {
        binding.saveButton.hide()
    }
}
