/*
 * Declares one no-argument invoke; UserLogout implements it to run its logout steps.
 */
package com.brilario.domain.user

interface Action {
    fun invoke()
}
