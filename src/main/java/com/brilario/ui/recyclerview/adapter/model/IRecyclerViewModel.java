package com.brilario.ui.recyclerview.adapter.model;

/**
 * Adapter Model
 * Provides the `viewType` of an item in a recycler view adapter
 */
public interface IRecyclerViewModel {

    /**
     * Adapters use this value to choose which kind of view holder to build.
     */
    int getViewType();
}
