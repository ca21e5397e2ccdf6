/*
 * Callback with one method for requesting that more items be loaded.
 */
package com.brilario.community.utils;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
