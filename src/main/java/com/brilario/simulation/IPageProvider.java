package com.brilario.simulation;

import androidx.annotation.Nullable;

/**
 * Implementers of this interface provide an optional Page.
 */
public interface IPageProvider
{
    /**
     * Callers must handle null, which means no page is currently available.
     */
    @Nullable
    Page getPage();
}
