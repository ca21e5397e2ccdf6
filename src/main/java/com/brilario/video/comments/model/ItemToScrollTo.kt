/*
 * Names, by uuid, the comment the list should scroll to.
 */
package com.brilario.video.comments.model

data class ItemToScrollTo(val uuid: String)
