/*
 * Callbacks for the three outcomes MainTextTouchListener detects: swipe down, swipe up and tap.
 */
package com.brilario.simulation.ui.widgets.maintext.listener

interface MainTextListener {
   fun contract()
   fun expand()
   fun onClick()
}
