/*
 * Builds the constraint set for the column of stream controls. The leave button is placed against
 * the parent, and the note, edit, hand, mic and video buttons form a spread vertical chain below
 * it, each linked to its neighbours. The ids passed to createRefFor must match the layout ids
 * given to the composables, or those buttons stay unconstrained.
 */
package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintSetScope

class StreamControlsConstraints : (ConstraintSetScope) -> Unit {

    // Places the leave button and chains the remaining control buttons below it
    override fun invoke(creator: ConstraintSetScope) {
        val leaveButton = creator.createRefFor("leaveButton")
        val noteButton = creator.createRefFor("noteButton")
        val editButton = creator.createRefFor("editButton")
        val handButton = creator.createRefFor("handButton")
        val videoButton = creator.createRefFor("videoButton")
        val micButton = creator.createRefFor("micButton")
        creator.constrain(leaveButton, ParentLinkConstraint)
        creator.constrain(creator.createVerticalChain(noteButton, editButton, handButton, micButton, videoButton, chainStyle = ChainStyle.Spread), ConstrainFromReference(leaveButton))
        creator.constrain(noteButton, ConstrainEdgesFromTwo(leaveButton, editButton))
        creator.constrain(editButton, ConstrainEdgesFromTwoAlt(noteButton, handButton))
        creator.constrain(handButton, ConstrainEdgesFromTwoCopy(editButton, micButton))
        creator.constrain(micButton, ConstrainEdgesFromTwo(handButton, videoButton))
        creator.constrain(videoButton) { top.linkTo(micButton.bottom); bottom.linkTo(parent.bottom) }
        // These calls run after the linking calls and set the note and hand buttons to Gone, so
        // the chain spreads only the edit, mic and video buttons.
        creator.constrain(noteButton, ConstrainThirdLambda)
        creator.constrain(handButton, ConstrainFourthLambda)
    }
}
