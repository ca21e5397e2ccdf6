package com.brilario;

/**
 * Presenter contract for a view of type T, attached with bindView and detached with unBindView.
 */
public interface IBasePresenter<T> {

    void onStart();
    void unBindView();
    void bindView(T view);
}
