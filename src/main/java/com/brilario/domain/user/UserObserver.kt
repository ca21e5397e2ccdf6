/*
 * Empty marker type; UserLogout stores a BffRepository as it and casts it back.
 */
package com.brilario.domain.user

interface UserObserver {
}
