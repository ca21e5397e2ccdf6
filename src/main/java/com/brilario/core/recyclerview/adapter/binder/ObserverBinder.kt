/*
 * Functional interface that binds an observer to a string ReplaySubject and returns a Disposable
 * for ending it.
 */
package com.brilario.core.recyclerview.adapter.binder

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject

fun interface ObserverBinder {
    fun bindObserver(itemsSubject: ReplaySubject<String>): Disposable
}
