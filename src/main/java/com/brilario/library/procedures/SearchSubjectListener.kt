/*
 * Receives the PublishSubject created for each new search session.
 */
package com.brilario.library.procedures

import io.reactivex.subjects.PublishSubject

interface SearchSubjectListener {

    fun onSearchSubject(searchSubject: PublishSubject<String>)
}
