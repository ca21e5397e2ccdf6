package com.brilario.welcome.login.signin.model

/**
 * How the sign-in screen goes on from the email step. SignInActivity branches on the ordinal, so
 * the order matters: creating an account, logging in, or (not chosen yet) looking the user up
 * first.
 */
enum class AuthMethod {
    IAM_CREATE_ACCOUNT,
    IAM_LOGIN,
    UNKNOWN,
}
