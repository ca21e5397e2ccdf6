package com.brilario.streamroom.compose

// Constraint set of the stream room control buttons
object ControlsConstraintSetBlock : (androidx.constraintlayout.compose.u) -> Unit {
    override fun invoke(constraintSet: androidx.constraintlayout.compose.u) {

        // The three ids below are string keys; a typo here yields a separate reference instead of
        // failing to compile.
        val leaveButton = androidx.constraintlayout.compose.j("leaveButton")
        val videoButton = androidx.constraintlayout.compose.j("videoButton")
        val micButton = androidx.constraintlayout.compose.j("micButton")

        // Anchors of the note, edit and hand button references
        androidx.constraintlayout.compose.l.b("noteButton", -2)
        // Each of the three button ids gets the same four calls with the same arguments, so a new
        // button id needs all four.
        androidx.constraintlayout.compose.l.a("noteButton", 0)
        androidx.constraintlayout.compose.l.b("noteButton", -1)
        androidx.constraintlayout.compose.l.a("noteButton", 1)
        androidx.constraintlayout.compose.l.b("editButton", -2)
        androidx.constraintlayout.compose.l.a("editButton", 0)
        androidx.constraintlayout.compose.l.b("editButton", -1)
        androidx.constraintlayout.compose.l.a("editButton", 1)
        androidx.constraintlayout.compose.l.b("handButton", -2)
        androidx.constraintlayout.compose.l.a("handButton", 0)
        androidx.constraintlayout.compose.l.b("handButton", -1)
        androidx.constraintlayout.compose.l.a("handButton", 1)

        run {
            val constrainBlock = ConstrainThirdLambda
            val ref = androidx.constraintlayout.compose.i("noteButton")
            // The block must run on the reference before addAll, because addAll copies only the
            // entries present at that moment.
            constrainBlock(ref)
            constraintSet.a.addAll(ref.b)
        }

        run {
            val constrainBlock = ConstrainFourthLambda
            val ref = androidx.constraintlayout.compose.i("editButton")
            constrainBlock(ref)
            constraintSet.a.addAll(ref.b)
        }

        run {
            val constrainBlock = ConstrainFifthLambda
            val ref = androidx.constraintlayout.compose.i("handButton")
            constrainBlock(ref)
            constraintSet.a.addAll(ref.b)
        }

        val leave = constraintSet.b(arrayOf(micButton, videoButton), androidx.constraintlayout.compose.e.d)
        // Both groups are built before either constraint is applied, since the second constraint
        // takes leave as input.
        val link = constraintSet.b(arrayOf(leaveButton), androidx.constraintlayout.compose.e.c)

        with(constraintSet) {
            a(leave, LinkConstraint(leaveButton))
            a(link, TextConstraint(leave))
        }
    }
}
