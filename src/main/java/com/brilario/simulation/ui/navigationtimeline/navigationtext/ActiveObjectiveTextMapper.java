package com.brilario.simulation.ui.navigationtimeline.navigationtext;

import io.reactivex.functions.Function;

public final class ActiveObjectiveTextMapper implements Function<Object, String> {
    public static final Function<Object, String> INSTANCE = new ActiveObjectiveTextMapper();

    @Override
    public final String apply(Object v1) {
        // Hidden models map to an empty string, so stale objective text is cleared rather than
        // left behind the hidden view.
        return ((NavigationTextViewModel) v1).isVisible ? ((NavigationTextViewModel) v1).text : "";
    }

    private ActiveObjectiveTextMapper() {}
}
