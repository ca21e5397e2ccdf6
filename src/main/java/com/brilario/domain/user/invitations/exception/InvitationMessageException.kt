package com.brilario.domain.user.invitations.exception

/**
 * Exception class to hold the raw message from normal failed responses from the API
 *
 * @property errorMessage is the raw message a normal non 200 response from the API
 */
class InvitationMessageException(val errorMessage: String) : Throwable()
