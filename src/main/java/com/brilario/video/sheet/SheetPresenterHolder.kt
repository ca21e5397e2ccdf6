/*
 * Holds the current SheetView; FloatingTextSheetPresenter sets itself here when constructed.
 */
package com.brilario.video.sheet

internal class SheetPresenterHolder {
    var view: SheetView? = null
}
