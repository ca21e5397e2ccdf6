/*
 * Contract for handing an implementer one data item of type T.
 */
package com.brilario.ui.recyclerview.adapter.binder;

public interface ItemViewBinder<T> {

    void setData(T data);
}
