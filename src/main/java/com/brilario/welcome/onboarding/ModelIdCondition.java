/*
 * Matches onboarding models whose id equals the id fixed at construction; a null element never
 * matches instead of throwing.
 */
package com.brilario.welcome.onboarding;

import com.brilario.core.list.Condition;
import com.brilario.domain.model.user.OnBoardingModel;

final class ModelIdCondition implements Condition<OnBoardingModel> {
    private final int id;

    @Override
    public boolean isTrue(OnBoardingModel element) {
        return element != null && element.getId() == id;
    }

    ModelIdCondition(final int id) {
        this.id = id;
    }
}
