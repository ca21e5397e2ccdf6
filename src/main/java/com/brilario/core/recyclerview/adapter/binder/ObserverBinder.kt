package com.brilario.core.recyclerview.adapter.binder

import io.reactivex.internal.observers.k
import io.reactivex.subjects.c

/**
 * A fun interface, so a Kotlin lambda can implement it.
 */
fun interface ObserverBinder {
    fun bindObserver(itemsSubject: c<*>): k<*>
}
