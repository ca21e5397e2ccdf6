/*
 * Marks the plain toolbar screen as a BffAdapterHost for its presenter.
 */
package com.brilario.bff.ui.plaintoolbar

import com.brilario.bff.ui.adapter.BffAdapterHost

interface PlainToolbarView : BffAdapterHost
