/*
 * Callbacks a EULA dialog uses to report acceptance, loading and dismissal to its host.
 */
package com.brilario.procedure.miniOnboarding.eula;

import com.brilario.data.library.model.MiniOnboardingViewModel;

public interface IProcedureEulaResultListener {
    void acceptEulaClicked(MiniOnboardingViewModel model);

    void onEulaFragmentLoaded();

    void onEulaFragmentDiscarded();
}
