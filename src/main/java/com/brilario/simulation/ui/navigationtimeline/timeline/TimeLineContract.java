/*
 * Declares the contract for a navigation timeline view, which accepts a TimeLineViewModel as its
 * whole new state.
 */
package com.brilario.simulation.ui.navigationtimeline.timeline;

import com.brilario.simulation.ui.navigationtimeline.timeline.model.TimeLineViewModel;

public interface TimeLineContract {
    interface View {
        void setState(TimeLineViewModel viewModel);
    }
}
