package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.ChainStyle

// Constraint set of the stream room control buttons
object ControlsConstraintSetBlock : (androidx.constraintlayout.compose.ConstraintSetScope) -> Unit {
    override fun invoke(constraintSet: androidx.constraintlayout.compose.ConstraintSetScope) {

        // The ids below are string keys; a typo here yields a separate reference instead of
        // failing to compile.
        val leaveButton = constraintSet.createRefFor("leaveButton")
        val videoButton = constraintSet.createRefFor("videoButton")
        val micButton = constraintSet.createRefFor("micButton")

        // The note, edit and hand buttons are gone in this set.
        constraintSet.constrain(constraintSet.createRefFor("noteButton"), ConstrainThirdLambda)
        constraintSet.constrain(constraintSet.createRefFor("editButton"), ConstrainFourthLambda)
        constraintSet.constrain(constraintSet.createRefFor("handButton"), ConstrainFifthLambda)

        val leave = constraintSet.createVerticalChain(micButton, videoButton, chainStyle = ChainStyle.SpreadInside)
        // Both groups are built before either constraint is applied, since the second constraint
        // takes leave as input.
        val link = constraintSet.createVerticalChain(leaveButton, chainStyle = ChainStyle.Spread)

        with(constraintSet) {
            constrain(leave, LinkConstraint(leaveButton))
            constrain(link, TextConstraint(leave))
        }
    }
}
