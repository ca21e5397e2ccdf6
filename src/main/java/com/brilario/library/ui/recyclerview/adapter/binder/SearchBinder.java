/*
 * Binders take a stream of search strings and return a Disposable that cancels the subscription.
 */
package com.brilario.library.ui.recyclerview.adapter.binder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public interface SearchBinder {
    Disposable setSearchObservable(Observable<String> observable);
}
