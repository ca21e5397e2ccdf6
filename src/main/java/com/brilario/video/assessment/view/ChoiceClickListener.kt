/*
 * When clicked, moves a question view's choice selection to a fixed index, records it in the
 * shared flow and enables submit.
 */
package com.brilario.video.assessment.view

import android.view.View

class ChoiceClickListener(
    private val questionView: QuestionView,
    private val newIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val flow = questionView.flow
        // While the flow has no UI attached, nothing happens, not even the index change.
        flow.ui?.apply {
            setChoiceUnselected(flow.selectedIndex)
            setChoiceSelected(newIndex)
            enableSubmit()
            flow.selectedIndex = newIndex
        }
    }
}
