/*
 * Declares two callbacks, onShown and onHidden, that take no arguments and return nothing.
 */
package com.brilario.procedure.overview.ui;

public interface IOnAnimatedVisibilityListener {

    void onShown();

    void onHidden();
}
