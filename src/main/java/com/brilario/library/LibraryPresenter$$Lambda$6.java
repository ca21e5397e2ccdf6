package com.brilario.library;

import com.brilario.data.api.responsehandling.ApiResponseCode;
import com.brilario.utils.AnimationState;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class LibraryPresenter$$Lambda$6 implements Consumer {
    private final LibraryPresenter presenter;

    public LibraryPresenter$$Lambda$6(LibraryPresenter libraryPresenter) {
        this.presenter = libraryPresenter;
    }

    public void accept(Object obj) {
        LibraryPresenter libraryPresenter = this.presenter;
        Throwable error = (Throwable) obj;
        // Any failure of the requirements request, whatever its cause, hides the loader and shows
        // the NO_INTERNET toast. The error is logged only as a warning.
        libraryPresenter.view.setLoadingState(AnimationState.INACTIVE_HIDDEN);
        Timber.w(error, "Error on: requestProcedureAuthRequirements()  by procedurePlayClicked(): ");
        libraryPresenter.view.displayErrorToast(ApiResponseCode.NO_INTERNET);
    }
}
