package com.brilario.streamroom.compose

import androidx.constraintlayout.compose.e
import androidx.constraintlayout.compose.j
import androidx.constraintlayout.compose.u

class StreamControlsConstraints : (u) -> Unit {

    // Places the leave button and chains the remaining control buttons next to it
    override fun invoke(creator: u) {
        val leaveButton = j("leaveButton")
        val noteButton = j("noteButton")
        val editButton = j("editButton")
        val handButton = j("handButton")
        val videoButton = j("videoButton")
        val micButton = j("micButton")
        creator.d(leaveButton, LeaveButtonConstraint)
        // The chain is set before the per-button constraints; mic is constrained between hand and
        // video rather than by list order.
        creator.a(creator.b(arrayOf(noteButton, editButton, handButton, micButton, videoButton), e.c), AlignRowConstraint(leaveButton))
        // Each button is given its neighbours; video refers only to mic.
        creator.d(noteButton, NoteButtonConstraint(leaveButton, editButton))
        creator.d(editButton, EditButtonConstraint(noteButton, handButton))
        creator.d(handButton, HandButtonConstraint(editButton, videoButton))
        creator.d(micButton, MicButtonConstraint(handButton, videoButton))
        creator.d(videoButton, VideoButtonConstraint(micButton))
        // Note and hand get a second constraint, applied after their neighbour constraints.
        creator.d(noteButton, ConstrainThirdLambda)
        creator.d(handButton, ConstrainFourthLambda)
    }
}
