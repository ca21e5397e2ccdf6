/*
 * Contract for binders that load an image for a given item.
 */
package com.brilario.library.ui.recyclerview.adapter.binder;

public interface ItemMediaBinder<T> {
    void loadImage(T item);
}
