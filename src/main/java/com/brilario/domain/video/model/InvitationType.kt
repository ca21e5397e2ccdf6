/*
 * Lists the two kinds of invitation: to a Curriculum or to an Account.
 */
package com.brilario.domain.video.model

enum class InvitationType {
    Curriculum, Account
}
