/*
 * Injection entry points for MiniOnboardingActivity, MiniOnboardingNameFragment and
 * MiniOnboardingHospitalFragment. Each call fills the target's injected fields.
 */
package com.brilario.procedure.miniOnboarding;

import com.brilario.procedure.miniOnboarding.hospital.MiniOnboardingHospitalFragment;
import com.brilario.procedure.miniOnboarding.name.MiniOnboardingNameFragment;

public interface MiniOnboardingComponent {

    void inject(MiniOnboardingActivity miniOnboardingActivity);

    void inject(MiniOnboardingNameFragment miniOnboardingNameFragment);

    void inject(MiniOnboardingHospitalFragment miniOnboardingHospitalFragment);
}
