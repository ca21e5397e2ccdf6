package com.brilario.data.api

/**
 * The remote API client the invite screens are handed. Their calls (the account's members, an
 * invite) go through StreamRoomRepository, so this class has no members of its own.
 */
class RemoteApiClient
