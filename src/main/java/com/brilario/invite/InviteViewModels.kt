package com.brilario.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.api.RemoteApiClient
import com.brilario.data.streamroom.repository.StreamRoomRepository
import com.brilario.invite.compose.data.InviteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** The people with access to an account (uuid: the account's uuid, from the intent). */
open class PeopleWithAccessViewModel(
    val remoteApiClient: RemoteApiClient,
    val repository: StreamRoomRepository,
    val dataSource: InviteDataSource
) : ViewModel() {
    val dispatchers = CoroutineDispatchers()
    var uuid: String? = null

    /** Loads the account's members into the data source; a failed load keeps the last list. */
    suspend fun loadMembers() {
        val result = repository.getAccountMembers(uuid ?: return)
        if (result is Either.Right) dataSource.members.value = result.value
    }
}

/** Invites people by e-mail to an account, showing who already has access. */
class InviteViewModel(remoteApiClient: RemoteApiClient, repository: StreamRoomRepository, dataSource: InviteDataSource) :
    PeopleWithAccessViewModel(remoteApiClient, repository, dataSource) {

    /** Invites the typed address, then reloads the members; a refusal keeps the server's message for the screen. */
    fun invite() {
        val email = dataSource.email.value.trim()
        viewModelScope.launch(dispatchers.io) {
            val result = repository.inviteMember(uuid ?: return@launch, email)
            dataSource.refusal.value = (result as? Either.Left)?.value
            if (result is Either.Right) {
                dataSource.invited.value = email
                loadMembers()
            }
        }
    }
}

class InviteLoadCoroutine(private val viewModel: InviteViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadMembers()
}

class PeopleWithAccessLoadCoroutine(private val viewModel: PeopleWithAccessViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadMembers()
}

class InviteViewModelFactory(
    private val remoteApiClient: RemoteApiClient,
    private val repository: StreamRoomRepository,
    private val dataSource: InviteDataSource
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = InviteViewModel(remoteApiClient, repository, dataSource) as T
}

class PeopleWithAccessViewModelFactory(
    private val remoteApiClient: RemoteApiClient,
    private val repository: StreamRoomRepository,
    private val dataSource: InviteDataSource
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PeopleWithAccessViewModel(remoteApiClient, repository, dataSource) as T
}
