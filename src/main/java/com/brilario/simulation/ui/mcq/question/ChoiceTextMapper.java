package com.brilario.simulation.ui.mcq.question;

import com.brilario.core.Mapper;
import com.brilario.domain.simulation.models.widgets.mcq.McqChoiceModel;

/**
 * A mapper between a McQ choice and the text that appears in the choice's TextView.
 */
final class ChoiceTextMapper implements Mapper<McqChoiceModel, String> {
    /**
     * A single shared instance is enough because the mapper holds no state and its constructor is
     * private.
     */
    static final Mapper<McqChoiceModel, String> INSTANCE = new ChoiceTextMapper();

    @Override
    public String map(final McqChoiceModel item) {
        return item.getText();
    }

    private ChoiceTextMapper() {
    }
}
