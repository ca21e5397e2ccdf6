/*
 * Backs a screen for sharing a video with account members. SharingDelegate receives the UI
 * callbacks, loads sharing info through the use case, and writes the results into
 * MutableStateFlows that the UI reads through the read-only state views. Every coroutine runs in a
 * scope built on parentJob and the default dispatcher. Search candidates are the account members
 * not yet shared with and not in selectedItems. Sharing, searching and refreshing return early
 * until onMessage has stored sharingInfo.
 */
package com.brilario.video.sharing.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.brilario.core.api.ApiErrorCode
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.sharing.Role
import com.brilario.domain.video.model.AccountMember
import com.brilario.domain.video.repository.VideoRepository
import com.brilario.domain.video.usecase.GetSharingInfoUseCase
import com.brilario.domain.video.usecase.VideoSharingInfoModel
import com.brilario.video.VideoNavigator
import com.brilario.video.sharing.SharePermission
import com.brilario.video.sharing.SharedWithActivity
import com.brilario.video.sharing.compose.data.ExpansionState
import com.brilario.video.sharing.compose.data.ScreenState
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShareWithMembersPresenter(dispatchers: CoroutineDispatchers,
                                val sharingUseCase: GetSharingInfoUseCase,
                                val stateHolder: VideoRepository,
                                val navigator: VideoNavigator) {

    /**
     * Cancelling parentJob cancels every coroutine launched from scope, since scope is built on
     * it.
     */
    internal val parentJob = Job()
    private val coroutineContext = parentJob + dispatchers.defaultDispatcher
    internal val scope = CoroutineScope(coroutineContext)


    var currentJob: Job? = null

    val searchResults = MutableStateFlow(emptyList<AccountMember>())
    val selectedMembers = MutableStateFlow(emptyList<AccountMember>())
    /**
     * Stays null until the first successful load in onMessage.
     */
    val sharingInfoFlow = MutableStateFlow<VideoSharingInfoModel?>(null)
    val searchResultsState = searchResults.asStateFlow()

    val selectedMembersState = selectedMembers.asStateFlow()
    val sharingInfoState = sharingInfoFlow.asStateFlow()
    val expandState = MutableStateFlow(ExpansionState.COLLAPSED)

    /**
     * The error code is non-null only together with ERROR, and the code here only ever sets GONE.
     */
    val loadState = MutableStateFlow<Pair<ScreenState, ApiErrorCode?>>(ScreenState.IS_LOADING to null)
    /**
     * Mirrors the video's current shared-with list each time updateMembers runs.
     */
    val pendingMembers = MutableStateFlow(emptyList<AccountMember>())
    val permissionState = MutableStateFlow(SharePermission.VIEW_ONLY)
    val disposables = CompositeDisposable()
    lateinit var listener: ShareAddCallback

    // Copy-on-write, because the share job reads and clears it off the UI thread while the user
    // may still add or remove a member.
    val selectedItems = CopyOnWriteArrayList<AccountMember>()

    val delegate = SharingDelegate()

    /**
     * Matches on uuid, while onMemberAdded deduplicates by email. Example: members A, B, C, with A
     * already shared and B selected, gives [C].
     */
    private fun filterAvailableMembers(info: VideoSharingInfoModel): ArrayList<AccountMember> {
        val alreadyShared = info.videoSharedWith.map { it.uuid }
        val newSharingWith = selectedItems.map { it.uuid }
        return ArrayList(info.accountMembers.filter { !alreadyShared.contains(it.uuid) && !newSharingWith.contains(it.uuid) })
    }

    inner class SharingDelegate : ShareAddCallback.ShareAddListener {
        var sharingInfo: VideoSharingInfoModel? = null
        // The last search job; kept apart from currentJob, which holds the share error's snackbar.
        private var searchJob: Job? = null

        override fun onShareWithUser(selectedPermission: SharePermission, videoUuid: String) {
            // A share requested before sharing info has loaded is dropped.
            val info = sharingInfo ?: return

            // Convert the permission to a Role
            val role = if (selectedPermission == SharePermission.EDIT) Role.EDITOR else Role.READ_ONLY
            scope.launch {
                shareClicked(this@ShareWithMembersPresenter, videoUuid, info, role, this@SharingDelegate)
            }
        }

        override fun onSearch(videoUuid: String) {
            // A search reloads the whole sharing info, the same as onMessage.
            onMessage(videoUuid)
        }

        override fun onModeSelected(selectedItem: SharePermission) {
            scope.launch {
                permissionState.value = selectedItem
            }
        }

        override fun onMessage(videoUuid: String) {
            scope.launch {
                loadState.value = ScreenState.IS_LOADING to null
                // catch handles exceptions thrown by the flow, and the fold's left side handles
                // error results. Both show the same GONE error.
                sharingUseCase(videoUuid).catch {
                    loadState.value = ScreenState.ERROR to ApiErrorCode.GONE
                }.collect {
                    it.fold({ justError ->
                        loadState.value = (ScreenState.ERROR to ApiErrorCode.GONE)
                    }, { info ->
                        loadState.value = ScreenState.VIEW to null
                        // sharingInfo keeps the raw model, while the flow gets a copy in which a
                        // null externalSharingEnabled becomes false.
                        sharingInfo = info
                        val sharedInfo = info.copy(externalSharingEnabled = info.externalSharingEnabled
                            ?: false)
                        sharingInfoFlow.update { sharedInfo }
                        // This must come before refreshSearchResults, because it writes
                        // videoSharedWith into sharingInfo, which the filter then reads.
                        updateMembers(info.videoSharedWith)
                        refreshSearchResults()
                    })
                }
            }
        }

        override fun onConfirm(videoUuid: String, videoStatus: String) {
            // The extras carry the video uuid and status to SharedWithActivity under these keys.
            val bundle = Bundle()
            bundle.putString("PARAM_VIDEO_UUID", videoUuid)
            bundle.putString("PARAM_VIDEO_STATUS", videoStatus)
            val activity: Activity = navigator.activity
            val intent = Intent(activity, SharedWithActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent, null)
        }

        override fun onMemberAdded(selectedItem: AccountMember) {
            // A member can be selected only once
            if (selectedItems.none { it.email == selectedItem.email }) {
                selectedItems.add(selectedItem)
                selectedMembers.update {
                    it.toMutableList().apply { add(selectedItem) }
                }
            }

            // The results are recomputed even for a duplicate, so the selected member drops out of
            // the candidates.
            scope.launch {
                refreshSearchResults()
            }
        }

        override fun onMemberRemoved(selectedItem: AccountMember) {
            // Removal uses equals on the member, not the email check used when adding.
            selectedItems.remove(selectedItem)
            selectedMembers.update {
                it.toMutableList().apply { remove(selectedItem) }
            }
            scope.launch {
                refreshSearchResults()
            }
        }

        fun updateMembers(list: List<AccountMember>) {
            // When sharingInfo is still null the copy does nothing, but pendingMembers is still
            // set.
            sharingInfo = sharingInfo?.copy(videoSharedWith = list)
            pendingMembers.value = list
        }

        fun refreshSearchResults() {
            val info = sharingInfo ?: return
            searchResults.value = filterAvailableMembers(info)
        }

        override fun onEmailChanged(query: String) {
            val info = sharingInfo ?: return
            val previousJob = searchJob
            searchJob = scope.launch {
                // Waiting for the previous search to finish cancelling keeps an older query, such
                // as "an", from overwriting the results for a newer one, such as "ann".
                previousJob?.cancelAndJoin()
                // Filters against the info captured when the query arrived, not a later reload.
                val searchResultsValue = filterAvailableMembers(info)
                val filter = searchResultsValue.filter { accountMember ->
                    val fullName = "${accountMember.firstName} ${accountMember.lastName}"
                    return@filter accountMember.firstName.contains(query, true) || accountMember.lastName.contains(query, true) || fullName.contains(query, true)
                }.let { ArrayList(it) }
                searchResults.value = filter

            }
        }
    }
}
