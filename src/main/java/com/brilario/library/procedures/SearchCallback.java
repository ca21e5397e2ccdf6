/*
 * Callback that receives a stream of search query strings; ProcedurePresenter implements it.
 */
package com.brilario.library.procedures;

import io.reactivex.Observable;

public interface SearchCallback {
    void onSearch(Observable<String> searchObservable);
}
