package com.brilario;

/**
 * Base interface for View in the presenter pattern.
 * Every View need to link to the presenter through this interface.
 */
public interface IBaseView<T> {

    /**
     * T is the presenter type that this view talks to.
     */
    void setPresenter(T presenter);

}
