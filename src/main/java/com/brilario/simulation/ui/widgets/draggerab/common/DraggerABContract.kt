package com.brilario.simulation.ui.widgets.draggerab.common

import com.brilario.simulation.utils.coordinates.Coordinate

interface DraggerABContract {

    /**
     * Positions passed in are top-left corners, because DraggerABBinder has already subtracted the
     * radius.
     */
    interface View {

        /**
         * Sets the dragger A position.
         */
        fun setDraggerAPosition(coordinate: Coordinate)

        /**
         * Sets the dragger B position.
         */
        fun setDraggerBPosition(coordinate: Coordinate)

        /**
         * Helper method to set up the dragger A touch listener, which determines
         * the user's intent to match the two draggers.
         */
        fun setDraggerATouchListener(startPointOffset: Coordinate, endPointOffset: Coordinate, radius: Float)

        /**
         * DraggerAB applies this to View.rotation, so it is in degrees.
         */
        fun setDraggerAStartRotation(rotation: Float)

    }
}
