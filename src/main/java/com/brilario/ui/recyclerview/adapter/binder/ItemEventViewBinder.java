/*
 * Contract for handing an implementer a listener of type T.
 */
package com.brilario.ui.recyclerview.adapter.binder;

public interface ItemEventViewBinder<T> {

    void setListener(T listener);
}
